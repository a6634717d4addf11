/*
 * Static key lists, of which only proxyKeys is filled, with one entry at class load. getProxyKeys
 * hands out that same list, which getCoreCareKeys1 appends to group 1.
 */
package com.alrivik.f.websetting;

import java.util.ArrayList;
import java.util.List;

public final class WebSettingKeys {
    private static List<String> proxyKeys = new ArrayList<>();
    private static List<String> pageKeys = new ArrayList<>();
    private static List<String> networkKeys = new ArrayList<>();
    private static List<String> securityKeys = new ArrayList<>();

    static {
        proxyKeys.add("NetworkProxyRules");
    }

    public static List<String> getProxyKeys() {
        return proxyKeys;
    }
}
