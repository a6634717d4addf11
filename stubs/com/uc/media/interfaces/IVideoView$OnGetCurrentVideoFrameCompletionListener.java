/* Stand-in for the media engine's listener that receives a captured video frame. */
package com.uc.media.interfaces;

public interface IVideoView$OnGetCurrentVideoFrameCompletionListener {
}
