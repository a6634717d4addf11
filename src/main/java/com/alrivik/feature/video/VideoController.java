package com.alrivik.feature.video;

import com.alrivik.base.controller.BaseController;

/**
 * Handles VIDEO_PLAY and VIDEO_FULLSCREEN: the video player.
 */
public class VideoController extends BaseController {
}
