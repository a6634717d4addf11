/*
 * Holds two string-to-string maps in a static array, the four entries put below and
 * IconNameTable.nameMap, filled once when the class is first loaded and returned by
 * getCacheTables.
 */
package com.alrivik.svg.resource.cache;

import java.util.HashMap;

public final class ImageResourceTable {
    static final HashMap<String, String> iconNames = new HashMap(4);
    public static final HashMap<String, String>[] cacheTables = new HashMap[2];

    public static HashMap<String, String>[] getCacheTables() {
        return cacheTables;
    }

    static {
        cacheTables[0] = iconNames;
        cacheTables[1] = IconNameTable.nameMap;
        iconNames.put("dialog_title_select_icon", "");
        iconNames.put("radio_btn_checked", "");
        iconNames.put("dialog_title_setting_icon", "");
        iconNames.put("radio_btn_normal", "");
    }
}
