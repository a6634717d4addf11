/*
 * Supplies the color DialogButtonBase paints over a pressed button.
 */
package com.alrivik.ui.widget.dialog;

interface MaskColorProvider {
    int getMaskColor();
}
