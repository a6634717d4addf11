/*
 * Builds and shows the edit field's long-press context menu from clipboard and field state. Paste
 * items appear when the clipboard has text and selection items when the field has text. A
 * clipboard item appears when enabled, and an input-method item always comes last. Every path
 * returns true, so the long press is always consumed, even when no menu factory exists.
 */
package com.alrivik.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.browser.pro.R;
import com.uc.base.net.util.UrlInfo;
import com.alrivik.config.FeatureFlags;
import com.alrivik.services.clipboard.ClipboardService;
import com.alrivik.ui.contextmenu.ContextMenuAdapter;
import com.alrivik.ui.theme.ThemeResources;

final class EditTextLongClickListener implements View.OnLongClickListener {
  final EditText editText;

  EditTextLongClickListener(EditText editText) {
    this.editText = editText;
  }

  @Override
  public final boolean onLongClick(View v) {
    if (editText.getMenuFactory() == null) {
      return true;
    }
    ContextMenuAdapter adapter = editText.getMenuFactory().getAdapter(editText.getContext());
    // The adapter is refilled from scratch each time, so items from an earlier press don't remain.
    adapter.clear();
    // The clipboard is synced before pendingText is read, so the paste items reflect the current
    // content.
    ClipboardService.getHelper().syncClipboard();
    String clipText = ClipboardService.getHelper().watcher.pendingText;
    // When resources are null, nothing is added and no menu is shown.
    if (editText.getResources() != null) {
      if (!TextUtils.isEmpty(clipText)) {
        adapter.addItem(ThemeResources.getString(R.string.edittext_paste), 20041);
        // The mode picks the paste action: 1 gives search, 2 gives go, and 3 decides from the
        // clipboard text. Other modes offer plain paste only.
        if (editText.mode == 1) {
          adapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
        } else if (editText.mode == 2) {
          adapter.addItem(ThemeResources.getString(R.string.edittext_paste_go), 20042);
        } else if (editText.mode == 3) {
          UrlInfo urlInfo = null;
          try {
            urlInfo = new UrlInfo(clipText);
          } catch (Exception e) {
            // not parsable as a URL; offered as search text below
          }
          if (urlInfo != null) {
            // Go is offered only for an IP, or for a non-blank host that contains a dot and passes
            // the IP or domain check. A dotless host such as localhost gets search unless UrlInfo
            // marks it as an IP.
            boolean validUrl = false;
            if (urlInfo.isIp) {
              validUrl = true;
            } else {
              String host = urlInfo.host;
              if (!(host == null || host.trim().length() == 0)) {
                if (urlInfo.host.contains(".")) {
                  if (UrlInfo.isValidIp(urlInfo.host)) {
                    validUrl = true;
                  } else if (UrlInfo.isValidDomain(urlInfo.host)) {
                    validUrl = true;
                  }
                }
              }
            }
            if (validUrl) {
              adapter.addItem(ThemeResources.getString(R.string.edittext_paste_go), 20042);
            } else {
              adapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
            }
          } else {
            adapter.addItem(ThemeResources.getString(R.string.edittext_paste_search), 20084);
          }
        }
      }
      if (editText.length() > 0) {
        adapter.addItem(ThemeResources.getString(R.string.edittext_select), 20043);
        // Once everything is selected, select-all is replaced by copy-all.
        if (editText.allSelected) {
          adapter.addItem(ThemeResources.getString(R.string.edittext_copyall), 20069);
        } else {
          adapter.addItem(ThemeResources.getString(R.string.edittext_selectall), 20044);
        }
      }
      // The clipboard item needs both a writable field and the feature flag.
      if (!editText.readOnly) {
        if (FeatureFlags.isEnabled("flag_addon_clipboard_enabled")) {
          adapter.addItem(ThemeResources.getString(R.string.edittext_clipboard), 20045);
        }
      }
      adapter.addItem(ThemeResources.getString(R.string.edittext_inputmethod), 20046);
      editText.getMenuFactory().show(editText.getContext(), editText);
    }
    return true;
  }
}
