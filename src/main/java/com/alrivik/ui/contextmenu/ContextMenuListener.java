/*
 * Callback type for the context menu dialog; it declares nothing beyond MenuActionListener.
 */
package com.alrivik.ui.contextmenu;

import com.ui.edittext.MenuActionListener;

public interface ContextMenuListener extends MenuActionListener {
}
