/* Stand-in for the media engine's poster image of a video view. */
package com.uc.media.interfaces;

public interface IVideoView$Poster {
}
