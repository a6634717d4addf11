/* Stand-in for the media engine's state of a video view the page reports. */
package com.uc.media.interfaces;

public interface IVideoView$VideoViewState {
}
