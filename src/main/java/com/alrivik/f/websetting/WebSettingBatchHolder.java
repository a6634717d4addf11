/*
 * Keeps the one WebSettingBatch made at class load and returns it.
 */
package com.alrivik.f.websetting;

public final class WebSettingBatchHolder {
    private static WebSettingBatch instance = new WebSettingBatch((byte) 0);

    public static WebSettingBatch getInstance() {
        return instance;
    }
}
