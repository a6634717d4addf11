/* Stand-in for the media engine's media player seek-complete listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnSeekCompleteListener {
}
