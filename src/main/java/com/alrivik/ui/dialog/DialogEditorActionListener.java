/*
 * Empty marker interface, the type of BaseDialog's editor action field.
 */
package com.alrivik.ui.dialog;

public interface DialogEditorActionListener {

}
