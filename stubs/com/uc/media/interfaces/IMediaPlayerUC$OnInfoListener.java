/* Stand-in for the media engine's media player info listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnInfoListener {
}
