/* Stand-in for the media engine's video view interface: the video view a web page plays in. */
package com.uc.media.interfaces;

/**
 * A video view created for a web page.
 */
public interface IVideoView {
}
