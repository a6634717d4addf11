/* Stand-in for the media engine's listener told when a video view's url is set. */
package com.uc.media.interfaces;

public interface IVideoView$OnVideoUrlSettedListener {
}
