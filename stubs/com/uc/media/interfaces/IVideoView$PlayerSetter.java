/* Stand-in for the media engine's setter of a video view's player options. */
package com.uc.media.interfaces;

public interface IVideoView$PlayerSetter {
}
