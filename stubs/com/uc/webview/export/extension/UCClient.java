/* Stand-in for the web engine's client callbacks: only the cursor-move result type is used. */
package com.uc.webview.export.extension;

/**
 * Engine client; holds the result type of a cursor move to a text input.
 */
public class UCClient {

    /**
     * Result of moving the cursor to the next or previous text input.
     */
    public static class MoveCursorToTextInputResult {
    }
}
