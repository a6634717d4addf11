/*
 * Dialog action button colored and backed from theme resources. It is styled once when built, and
 * again on each refreshTheme call through its dialog's themeables list, which addButton registers
 * it in.
 */
package com.alrivik.ui.dialog2;

import android.content.Context;

import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.util.drawable.ToolbarDrawables;
import com.alrivik.ui.widget.Button;

public final class DialogButton  extends Button implements ThemeRefreshable {

    final BaseDialog owner;

    public DialogButton(BaseDialog dialog, Context context) {
        super(context);
        owner = dialog;
        refreshTheme();
    }

    @Override
    public final void refreshTheme() {
        setTextColor(ThemeResources.getColor("dialog_button_text_default_color"));
        setBackgroundDrawable(ToolbarDrawables.createToolbarItemBackground());
    }
}
