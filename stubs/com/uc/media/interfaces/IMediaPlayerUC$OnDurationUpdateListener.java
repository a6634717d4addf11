/* Stand-in for the media engine's media player duration-update listener. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC$OnDurationUpdateListener {
}
