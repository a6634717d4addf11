/* Stand-in for the media engine's player types: which player plays a video view. */
package com.uc.media.interfaces;

public enum PlayerType {
    APOLLO,
    UNKNOWN
}
