/* Stand-in for the media engine's listener of a video view's media controller. */
package com.uc.media.interfaces;

public interface IMediaControllerListener {
}
