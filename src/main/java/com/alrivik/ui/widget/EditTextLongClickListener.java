package com.alrivik.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.browser.pro.R;
import com.uc.base.net.util.UrlInfo;
import com.alrivik.config.FeatureFlags;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.alrivik.ui.theme.ThemeResources;

/**
 * Builds and shows the paste, select and input-method menu for an EditText on long press.
 */
final class EditTextLongClickListener implements View.OnLongClickListener {
  final EditText editText;

  EditTextLongClickListener(EditText edittext) {
    this.editText = edittext;
  }

  @Override
  public final boolean onLongClick(View v) {
    EditText edittext = editText;
    // Without a menu factory the long press is still consumed so that no other long press handling
    // runs.
    if (edittext.getMenuFactory() == null) {
      return true;
    }
    ContextMenuAdapter contextmenuadapter = edittext.getMenuFactory().getAdapter(edittext.getContext());
    contextmenuadapter.clear();
    // The clipboard is refreshed first so the paste items reflect its current contents.
    ClipboardService.getHelper().syncClipboard();
    String clipText = ClipboardService.getHelper().watcher.pendingText;
    if (edittext.getResources() != null) {
      if (!TextUtils.isEmpty(clipText)) {
        contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste), 20041);
        // Mode 1 offers paste-and-search, mode 2 offers paste-and-go, and mode 3 picks between
        // them by testing whether the clip is a usable URL.
        if (edittext.mode == 1) {
          contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
        } else if (edittext.mode == 2) {
          contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste_go), 20042);
        } else if (edittext.mode == 3) {
          UrlInfo urlinfo = null;
          try {
            urlinfo = new UrlInfo(clipText);
          } catch (Exception e) {
            // not parsable as a URL; offered as search text below
          }
          if (urlinfo != null) {
            boolean validUrl = false;
            if (urlinfo.isIp) {
              validUrl = true;
            } else {
              String host = urlinfo.host;
              if (!(host == null || host.trim().length() == 0)) {
                // A host without a dot is treated as not a URL, so the clip is offered as a
                // search.
                if (urlinfo.host.contains(".")) {
                  if (UrlInfo.isValidIp(urlinfo.host)) {
                    validUrl = true;
                  } else if (UrlInfo.isValidDomain(urlinfo.host)) {
                    validUrl = true;
                  }
                }
              }
            }
            if (validUrl) {
              contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste_go), 20042);
            } else {
              contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
            }
          } else {
            contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
          }
        }
      }
      // Select items appear only when there is text; copy-all replaces select-all once everything
      // is selected.
      if (edittext.length() > 0) {
        contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_select), 20043);
        if (edittext.allSelected) {
          contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_copyall), 20069);
        } else {
          contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_selectall), 20044);
        }
      }
      if (!edittext.readOnly) {
        if (FeatureFlags.isEnabled("flag_addon_clipboard_enabled")) {
          contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_clipboard), 20045);
        }
      }
      // The input-method item is always added, even when the menu has no other entries.
      contextmenuadapter.addItem(ThemeResources.getString(R.string.edittext_inputmethod), 20046);
      edittext.getMenuFactory().show(edittext.getContext(), edittext);
    }
    return true;
  }
}
