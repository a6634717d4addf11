/*
 * Holds the DialogManager singleton, created when getInstance first loads this class.
 */
package com.alrivik.ui.dialog;

final class DialogManagerHolder {
    public static DialogManager instance = new DialogManager((byte) 0);

}
