package com.alrivik.feature.plugin;

/**
 * The web core's plugin handler (set on WebCoreManager at start-up).
 */
public class PluginHandler {
}
