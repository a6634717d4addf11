package com.alrivik.feature.video;

import android.os.Message;

import com.alrivik.base.controller.BaseController;
import com.alrivik.base.message.AppConfig;
import com.alrivik.base.message.MessageDef;
import com.alrivik.base.message.MessageIds;
import com.alrivik.feature.video.player.message.ObjectEventHandler;
import com.uc.media.interfaces.VideoViewParams;

/**
 * Handles VIDEO_PLAY and VIDEO_FULLSCREEN: the video player.
 */
public class VideoController extends BaseController {
    private VideoViewProxy lastProxy;

    /**
     * MSG_CREATE_VIDEO_VIEW's obj is {videoHost, params, result}: the new player goes into the
     * result slot. VIDEO_FULLSCREEN with arg1 0 takes the last player out of full screen.
     */
    @Override
    public void handleMessage(int id, Message msg) {
        if (id == MessageIds.MSG_CREATE_VIDEO_VIEW) {
            // obj must be an Object[] of at least three slots, or the casts and the store below
            // throw.
            Object[] args = (Object[]) msg.obj;
            // Only the newest proxy is kept, so an earlier one no longer gets the full-screen exit
            // or the pause.
            lastProxy = new VideoViewProxy(activity, (ObjectEventHandler) args[0], (VideoViewParams) args[1]);
            // The player is handed back by writing into the sender's array, not by a return value.
            args[2] = lastProxy;
        } else if (id == MessageDef.VIDEO_FULLSCREEN && msg.arg1 == 0 && lastProxy != null) {
            // VIDEO_FULLSCREEN before any player exists is ignored.
            lastProxy.onObjectEvent(10032, null, null);
        }
    }

    @Override
    public void handleSystemMessage(int id, Message msg) {
        // Leaving the app pauses only the last player created.
        if (id == AppConfig.ON_PAUSE && lastProxy != null) {
            lastProxy.pause();
        }
    }
}
