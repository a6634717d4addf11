/*
 * The mask provider that DialogButtonBase's public constructor always uses.
 */
package com.alrivik.ui.widget.dialog;

final class DefaultClickMask extends ClickMaskBase
{
    DefaultClickMask() {
    }
}
