/* Stand-in for the media engine's media player error listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnErrorListener {
}
