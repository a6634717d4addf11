/* Stand-in for the media engine's media player prepared listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnPreparedListener {
}
