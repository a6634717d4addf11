/*
 * Routes web-core settings by key and by core readiness, with setters and getters asserting the
 * main thread. Before the core is ready each setter parks its value in a pending map, and
 * flushPending later replays those through the same setters. Once the core is ready, a key found
 * in any of the four core-care groups is global and goes straight to BrowserSettings, while other
 * keys stay in this class's own maps. isGlobalSetting reads the lazily loaded groups without
 * loading them, so preload or the getters must run first. reportBusinessInfo forwards business
 * maps entry by entry.
 */
package com.alrivik.f.websetting;

import android.os.Looper;

import com.uc.webview.browser.interfaces.BrowserSettings;
import com.alrivik.webcore.WebCoreManager;
import com.alrivik.util.debug.AssertUtil;
import com.ucweb.common.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebCoreSettings {
    private static String TAG = "WebCoreSetting";
    /**
     * Values for non-global keys, written only after the core is ready; setting a key again
     * overwrites its value.
     */
    private static ConcurrentHashMap<String, Integer> intSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Float> floatSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Boolean> boolSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> stringSettings = new ConcurrentHashMap<>();
    // Values set before the core is ready; applied by flushPending()
    private static ConcurrentHashMap<String, Integer> pendingIntSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Float> pendingFloatSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, Boolean> pendingBoolSettings = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String, String> pendingStringSettings = new ConcurrentHashMap<>();
    /**
     * Core-care key groups 1 to 4, filled on first use by the getters below; a key in any of them
     * counts as global.
     */
    private static List<String> coreCareKeys1 = new ArrayList<>();
    private static List<String> coreCareKeys3 = new ArrayList<>();
    private static List<String> coreCareKeys2 = new ArrayList<>();
    private static List<String> coreCareKeys4 = new ArrayList<>();
    /**
     * Lets preload load the four groups only once; nothing resets it.
     */
    private static boolean initialized = false;

    /**
     * Empty keys are ignored. Once the core is ready and the groups are loaded, a key in no group
     * lands in intSettings, while a key in group 2 goes to BrowserSettings.setGlobalIntValue and
     * is not kept here.
     */
    public static void setIntValue(String key, int value) {
        checkMainThread();
        if (!StringUtils.isEmpty(key)) {
            if (!WebCoreManager.getInstance().isCoreReady()) {
                pendingIntSettings.put(key, Integer.valueOf(value));
            } else if (!isGlobalSetting(key)) {
                intSettings.put(key, Integer.valueOf(value));
            } else {
                BrowserSettings.setGlobalIntValue(key, value);
            }
        }
    }

    public static void setFloatValue(String key, float value) {
        checkMainThread();
        if (!StringUtils.isEmpty(key)) {
            if (!WebCoreManager.getInstance().isCoreReady()) {
                pendingFloatSettings.put(key, Float.valueOf(value));
            } else if (!isGlobalSetting(key)) {
                floatSettings.put(key, Float.valueOf(value));
            } else {
                BrowserSettings.setGlobalFloatValue(key, value);
            }
        }
    }

    /**
     * Same routing as setIntValue; after preload, setBoolValue("NetworkProxyRules", true) is
     * global because getCoreCareKeys1 adds that proxy key to group 1.
     */
    public static void setBoolValue(String key, boolean value) {
        checkMainThread();
        if (!StringUtils.isEmpty(key)) {
            if (!WebCoreManager.getInstance().isCoreReady()) {
                pendingBoolSettings.put(key, Boolean.valueOf(value));
            } else if (!isGlobalSetting(key)) {
                boolSettings.put(key, Boolean.valueOf(value));
            } else {
                BrowserSettings.setGlobalBoolValue(key, value);
            }
        }
    }

    /**
     * Returns false for an empty key or a key never set. Before the core is ready, it reads the
     * pending value instead.
     */
    public static boolean getBoolValue(String key) {
        checkMainThread();
        boolean value = false;
        if (!StringUtils.isEmpty(key)) {
            if (!WebCoreManager.getInstance().isCoreReady()) {
                return Boolean.TRUE.equals(pendingBoolSettings.get(key));
            }
            if (!isGlobalSetting(key)) {
                value = Boolean.TRUE.equals(boolSettings.get(key));
            } else {
                // A global key is read back from the core, since its setter never stored it in
                // boolSettings.
                value = BrowserSettings.getGlobalBoolValue(key);
            }
        }
        return value;
    }

    /**
     * For pending or non-global keys a null value throws, because ConcurrentHashMap rejects null
     * values.
     */
    public static void setStringValue(String key, String value) {
        checkMainThread();
        if (!StringUtils.isEmpty(key)) {
            if (!WebCoreManager.getInstance().isCoreReady()) {
                pendingStringSettings.put(key, value);
            } else if (!isGlobalSetting(key)) {
                stringSettings.put(key, value);
            } else {
                BrowserSettings.setGlobalStringValue(key, value);
            }
        }
    }

    /**
     * Loads group 2 when the list is null or empty, so an empty result triggers a fresh load on
     * every call.
     */
    public static List<String> getCoreCareKeys2() {
        checkMainThread();
        if (coreCareKeys2 == null || coreCareKeys2.size() == 0) {
            coreCareKeys2 = loadCoreCareKeys(2);
        }
        return coreCareKeys2;
    }

    public static List<String> getCoreCareKeys1() {
        checkMainThread();
        if (coreCareKeys1 == null || coreCareKeys1.size() == 0) {
            // Group 1 also gets the proxy keys from WebSettingKeys appended, so they route as
            // global too.
            coreCareKeys1 = loadCoreCareKeys(1);
            coreCareKeys1.addAll(WebSettingKeys.getProxyKeys());
        }
        return coreCareKeys1;
    }

    public static List<String> getCoreCareKeys3() {
        checkMainThread();
        if (coreCareKeys3 == null || coreCareKeys3.size() == 0) {
            coreCareKeys3 = loadCoreCareKeys(3);
        }
        return coreCareKeys3;
    }

    public static List<String> getCoreCareKeys4() {
        checkMainThread();
        if (coreCareKeys4 == null || coreCareKeys4.size() == 0) {
            coreCareKeys4 = loadCoreCareKeys(4);
        }
        return coreCareKeys4;
    }

    /**
     * Loads the groups in the order 2, 3, 1, 4, and each getter asserts the main thread, so call
     * it there. Run it before any setter runs with the core ready, or keys are classed non-global.
     */
    public static void preload() {
        if (!initialized) {
            getCoreCareKeys2();
            getCoreCareKeys3();
            getCoreCareKeys1();
            getCoreCareKeys4();
            initialized = true;
        }
    }

    /**
     * Has no main-thread check, and BatchRunnable calls it from a dispatcher thread. Null or empty
     * maps, null entries and empty keys are skipped; each remaining entry becomes its own
     * updateBusinessInfo call, so a map of three keys makes three calls.
     */
    public static void reportBusinessInfo(int businessId, int businessType, Map<String, String> businessInfo) {
        AssertUtil.assertTrue(WebCoreManager.getInstance().isCoreReady());
        if (WebCoreManager.getInstance().isCoreReady() && businessInfo != null && businessInfo.size() > 0) {
            for (Map.Entry<String, String> entry : businessInfo.entrySet()) {
                if (entry != null && !StringUtils.isEmpty(entry.getKey())) {
                    WebCoreManager.getInstance().coreSettings.updateBusinessInfo(businessId, businessType, entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Replays pending values through the public setters so they get the normal global or
     * non-global routing, then empties all four pending maps. Call it only after the core is
     * ready: the setters check readiness again, and the clears at the end drop pending values
     * either way.
     */
    public static void flushPending() {
        if (!pendingIntSettings.isEmpty()) {
            for (String key : pendingIntSettings.keySet()) {
                setIntValue(key, pendingIntSettings.get(key).intValue());
            }
        }
        if (!pendingFloatSettings.isEmpty()) {
            for (String key : pendingFloatSettings.keySet()) {
                setFloatValue(key, pendingFloatSettings.get(key).floatValue());
            }
        }
        if (!pendingBoolSettings.isEmpty()) {
            for (String key : pendingBoolSettings.keySet()) {
                setBoolValue(key, pendingBoolSettings.get(key).booleanValue());
            }
        }
        if (!pendingStringSettings.isEmpty()) {
            for (String key : pendingStringSettings.keySet()) {
                setStringValue(key, pendingStringSettings.get(key));
            }
        }
        checkMainThread();
        pendingIntSettings.clear();
        pendingFloatSettings.clear();
        pendingBoolSettings.clear();
        pendingStringSettings.clear();
    }

    /**
     * Reads the group fields without loading them, so before preload every key counts as
     * non-global; an empty key is never global.
     */
    private static boolean isGlobalSetting(String key) {
        boolean global = true;
        checkMainThread();
        if (StringUtils.isEmpty(key) || (!coreCareKeys3.contains(key) && !coreCareKeys2.contains(key) && !coreCareKeys1.contains(key) && !coreCareKeys4.contains(key))) {
            global = false;
        }
        return global;
    }

    /**
     * Groups outside 1 to 4 give null; the getters pass only 1 to 4.
     */
    private static List<String> loadCoreCareKeys(int group) {
        if (group <= 0 || group >= 5) {
            return null;
        }
        return BrowserSettings.getCoreCareSettingKeys(group);
    }

    /**
     * Compares the current thread's looper with the main looper, so the assertion fails off the
     * main thread.
     */
    private static void checkMainThread() {
        AssertUtil.assertTrue(Looper.getMainLooper() == Looper.myLooper());
    }
}
