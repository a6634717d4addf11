/*
 * Bottom dialog made of two rows: an icon with title and body text, padded above and below, then
 * the default No and Yes buttons. Callers fill the public icon and text fields after construction.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

public class DownloadDialog extends ActionDialog {
    public ImageView icon = null;
    public ATTextView titleText = null;
    public ATTextView contentText = null;
    private int marginTop = 0;
    private int marginBottom = 0;

    public DownloadDialog(Context context) {
        super(context);

        // Read before initContent, which applies them to the first row's padding.
        marginTop = (int) ThemeResources.getDimension(R.dimen.download_dialog_item_margin_top);
        marginBottom = (int) ThemeResources.getDimension(R.dimen.download_dialog_item_margin_bottom);

        initContent();
    }
    public void initContent() {
        addButtonRow();
        buttonRow.setPadding(0, marginTop, 0, marginBottom);
        // With attachToRoot true the call returns buttonRow itself, so the view lookups search the
        // whole row.
        View content = getLayoutInflater().inflate(R.layout.base_dialog_icon_with_two_text, buttonRow, true);
        icon = content.findViewById(R.id.dialog_iv_icon);
        titleText = content.findViewById(R.id.dialog_tv_content_title);
        contentText = content.findViewById(R.id.dialog_tv_content_text);
        buttonRow.setBackgroundColor(ThemeResources.getColor("dialog_bg_color"));

        // The button row gets the same background color as the content row above it.
        addButtonRow().addDefaultButtons();
        buttonRow.setBackgroundColor(ThemeResources.getColor("dialog_bg_color"));
    }
}
