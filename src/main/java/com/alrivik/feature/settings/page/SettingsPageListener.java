/*
 * Page-level listener that adds nothing to ItemClickListener, so items can report clicks to it
 * directly.
 */
package com.alrivik.feature.settings.page;

import com.alrivik.feature.settings.item.ItemClickListener;

public interface SettingsPageListener extends ItemClickListener {
}
