/*
 * Bottom dialog showing an icon, a title and a body text above the default No and Yes buttons,
 * each in its own row; callers fill the public fields after construction.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

public final class TwoTextDialog extends ActionDialog {
    public ImageView icon = null;
    public ATTextView titleText = null;
    public ATTextView contentText = null;

    public TwoTextDialog(Context context) {
        super(context);

        // Inflated without a parent, so addView gives it full width and its content height.
        View content = getLayoutInflater().inflate(R.layout.common_two_text_dialog, null);
        icon = content.findViewById(R.id.bm_iv_tips);
        titleText = content.findViewById(R.id.bm_tv_title);
        contentText = content.findViewById(R.id.bm_tv_content);

        addButtonRow().addView(content);
        addButtonRow().addDefaultButtons();
        // Only the button row, the one most recently added, gets this background color.
        buttonRow.setBackgroundColor(ThemeResources.getColor("dialog_bg_color"));
    }

}
