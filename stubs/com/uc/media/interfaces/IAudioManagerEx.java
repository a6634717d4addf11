/* Stand-in for the media engine's audio manager of a video view. */
package com.uc.media.interfaces;

public interface IAudioManagerEx {
}
