/*
 * Bottom dialog showing an icon and a message in one row above the default No and Yes buttons in
 * another. Callers set the warning icon, message and button labels through the setters.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.auto.theme.ATTextView;

public final class WarningDialog extends ActionDialog {
    private ImageView icon = null;
    private ATTextView messageText = null;

    public WarningDialog(Context context) {
        super(context);

        View content = getLayoutInflater().inflate(R.layout.common_dialog, null);
        icon = content.findViewById(R.id.bm_iv_tips);
        messageText = content.findViewById(R.id.bm_tv_tips);

        addButtonRow().addView(content);
        addButtonRow().addDefaultButtons();
        // Only the button row, the one most recently added, gets this background color.
        buttonRow.setBackgroundColor(ThemeResources.getColor("dialog_bg_color"));
    }
    
    public final void setWarningIcon() {
        icon.setImageDrawable(ThemeResources.getDrawable("dialog_type_warning_icon.svg"));
    }

    public final void setMessage(CharSequence text) {
        messageText.setText(text);
    }

    public final void setButtonTexts(String positive, String negative) {
        // The constructor adds both default buttons, so these lookups find them.
        getPositiveButton().setText(positive);
        getNegativeButton().setText(negative);
    }
}
