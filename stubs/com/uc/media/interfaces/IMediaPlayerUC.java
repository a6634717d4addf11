/* Stand-in for the media engine's media player interface: it holds the player's listener types. */
package com.uc.media.interfaces;

public interface IMediaPlayerUC {
    /* Stand-in for the media engine's media player buffering-update listener. */
    interface OnBufferingUpdateListener {
    }

    /* Stand-in for the media engine's media player completion listener. */
    interface OnCompletionListener {
    }

    /* Stand-in for the media engine's media player duration-update listener. */
    interface OnDurationUpdateListener {
    }

    /* Stand-in for the media engine's media player error listener. */
    interface OnErrorListener {
    }

    /* Stand-in for the media engine's media player info listener. */
    interface OnInfoListener {
    }

    /* Stand-in for the media engine's media player prepared listener. */
    interface OnPreparedListener {
    }

    /* Stand-in for the media engine's media player seek-complete listener. */
    interface OnSeekCompleteListener {
    }
}
