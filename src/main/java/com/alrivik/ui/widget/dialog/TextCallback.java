/*
 * Receives the text confirmed in a TextInputDialog; ConfirmClickListener calls it.
 */
package com.alrivik.ui.widget.dialog;

public interface TextCallback {
    void onTextConfirmed(String text);
}
