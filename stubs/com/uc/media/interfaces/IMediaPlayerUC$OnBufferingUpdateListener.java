/* Stand-in for the media engine's media player buffering-update listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnBufferingUpdateListener {
}
