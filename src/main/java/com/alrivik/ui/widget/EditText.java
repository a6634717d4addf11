package com.alrivik.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.contextmenu.ContextMenuController;
import com.alrivik.ui.contextmenu.ContextMenuListener;
import com.ui.edittext.MenuItemData;

/**
 * Edit text whose long press opens the app's paste/select/input-method menu (see
 * EditTextLongClickListener). The menu comes from the controller set once with setCallback.
 */
public class EditText extends android.widget.EditText implements ContextMenuListener {

  private static ContextMenuController menuController;

  /** What paste also offers: 1 paste-and-search, 2 paste-and-go, 3 either, by whether the clip is a URL. */
  public int mode;
  public boolean allSelected;
  public boolean readOnly;

  public EditText(Context context) {
    super(context);
    setOnLongClickListener(new EditTextLongClickListener(this));
  }

  public EditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnLongClickListener(new EditTextLongClickListener(this));
  }

  /**
   * Sets the menu controller that every EditText's long press uses.
   */
  public static void setCallback(ContextMenuController controller) {
    menuController = controller;
  }

  public ContextMenuController getMenuFactory() {
    return menuController;
  }

  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    allSelected = length() > 0 && Math.min(selStart, selEnd) == 0 && Math.max(selStart, selEnd) == length();
  }

  /**
   * Replaces the selection (or inserts at the cursor) with the text.
   */
  private void insertText(String text) {
    Editable editable = getText();
    int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
    int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
    editable.replace(start, end, text);
  }

  /**
   * Selects the word around the cursor and shows the keyboard.
   */
  private void selectWord() {
    CharSequence text = getText();
    int start = Math.max(0, getSelectionStart());
    int end = start;
    while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
      start--;
    }
    while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
      end++;
    }
    requestFocus();
    setSelection(start, end);
    post(new ToggleImeTask(this));
  }

  @Override
  public void onMenuItemClick(MenuItemData item, Object tag) {
    if (item == null) {
      return;
    }
    switch (item.id) {
      case 20041: // paste
        insertText(ClipboardService.getHelper().watcher.pendingText);
        break;
      case 20042: // paste and go
        setText(ClipboardService.getHelper().watcher.pendingText);
        onEditorAction(EditorInfo.IME_ACTION_GO);
        break;
      case 20084: // paste and search
        setText(ClipboardService.getHelper().watcher.pendingText);
        onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        break;
      case 20043: // select
        selectWord();
        break;
      case 20044: // select all
        requestFocus();
        selectAll();
        break;
      case 20069: // copy all
        ClipboardService.getHelper().setPendingText(getText().toString());
        break;
      case 20046: // input method
        post(new ShowImePickerTask(this));
        break;
      default:
        // 20045, the clipboard add-on: no add-on is installed
        break;
    }
  }

  @Override
  public void onContextMenuShow() {
  }

  @Override
  public void onContextMenuHide() {
  }
}
