/* Stand-in for the media engine's media player completion listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnCompletionListener {
}
