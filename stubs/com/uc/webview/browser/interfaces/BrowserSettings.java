/* Stand-in for the web engine's settings: global values kept in maps and applied to android.webkit WebSettings. */
package com.uc.webview.browser.interfaces;

import android.webkit.WebSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The engine's global settings. Group 2 of the core-care keys lists the switches this engine
 * applies to the {@link WebSettings} of its views: to views made later when they are created, and
 * to live views when a value changes. Other keys are only stored.
 */
public class BrowserSettings {
    private static final List<String> WEB_SETTINGS_KEYS = Arrays.asList("EnableJavaScript", "SupportZoom",
            "BuiltInZoomControls", "DisplayZoomControls", "UseWideViewport", "LoadWithOverviewMode",
            "JavaScriptCanOpenWindowsAutomatically", "SupportMultipleWindows");
    private static final HashMap<String, Integer> intValues = new HashMap<>();
    private static final HashMap<String, Float> floatValues = new HashMap<>();
    private static final HashMap<String, Boolean> boolValues = new HashMap<>();
    private static final HashMap<String, String> stringValues = new HashMap<>();
    private static final Set<WebSettings> liveSettings = Collections.newSetFromMap(new WeakHashMap<WebSettings, Boolean>());
    private final HashMap<String, String> businessInfo = new HashMap<>();

    public static void setGlobalIntValue(String key, int value) {
        intValues.put(key, value);
    }

    public static void setGlobalFloatValue(String key, float value) {
        floatValues.put(key, value);
    }

    public static void setGlobalBoolValue(String key, boolean value) {
        boolValues.put(key, value);
        for (WebSettings settings : liveSettings) {
            apply(settings, key, value);
        }
    }

    /** False for a key never set. */
    public static boolean getGlobalBoolValue(String key) {
        Boolean value = boolValues.get(key);
        return value != null && value;
    }

    public static void setGlobalStringValue(String key, String value) {
        stringValues.put(key, value);
    }

    /** A new mutable list for each call; groups other than 2 are empty. */
    public static List<String> getCoreCareSettingKeys(int group) {
        List<String> keys = new ArrayList<>();
        if (group == 2) {
            keys.addAll(WEB_SETTINGS_KEYS);
        }
        return keys;
    }

    /** Applies the stored switches to the settings of a new view and keeps them up to date. */
    public static void applyTo(WebSettings settings) {
        liveSettings.add(settings);
        for (String key : boolValues.keySet()) {
            apply(settings, key, boolValues.get(key));
        }
    }

    /** Stores one business-info value under its business id and type. */
    public void updateBusinessInfo(int businessId, int businessType, String key, String value) {
        businessInfo.put(businessId + "/" + businessType + "/" + key, value);
    }

    private static void apply(WebSettings settings, String key, boolean value) {
        switch (key) {
            case "EnableJavaScript":
                settings.setJavaScriptEnabled(value);
                break;
            case "SupportZoom":
                settings.setSupportZoom(value);
                break;
            case "BuiltInZoomControls":
                settings.setBuiltInZoomControls(value);
                break;
            case "DisplayZoomControls":
                settings.setDisplayZoomControls(value);
                break;
            case "UseWideViewport":
                settings.setUseWideViewPort(value);
                break;
            case "LoadWithOverviewMode":
                settings.setLoadWithOverviewMode(value);
                break;
            case "JavaScriptCanOpenWindowsAutomatically":
                settings.setJavaScriptCanOpenWindowsAutomatically(value);
                break;
            case "SupportMultipleWindows":
                settings.setSupportMultipleWindows(value);
                break;
            default:
                break;
        }
    }
}
