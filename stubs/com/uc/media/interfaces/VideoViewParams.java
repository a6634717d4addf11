/* Stand-in for the media engine's video view parameters: what a page passes when it creates a video view. */
package com.uc.media.interfaces;

/**
 * Parameters of a video view a web page asks for.
 */
public class VideoViewParams {
}
