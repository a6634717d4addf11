/* Stand-in for the crypto library's codec interface: the two directions of a byte codec. */
package com.ucweblib.crypto.codec;

public interface Codec {
    byte[] encode(byte[] data);

    byte[] decode(byte[] data);
}
