package com.alrivik.ui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.browser.pro.R;
import com.alrivik.ui.dialog.ContextDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.Button;
import com.alrivik.ui.widget.EditText;

/**
 * Dialog with one text field and yes/no buttons; yes hands the text to {@link #textCallback}.
 * The keyboard is put away after the dialog closes.
 */
public final class TextInputDialog extends ContextDialog {

    public TextCallback textCallback;
    public EditText inputView;

    /**
     * The text field starts with data. What the flag selects is not known; it is kept.
     */
    public TextInputDialog(final Context context, final boolean flag, final String data) {
        super(context, 0);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) ThemeResources.getDimension(R.dimen.titlebar_padding);
        layout.setPadding(padding, padding, padding, padding);

        inputView = new EditText(context);
        inputView.setText(data);
        layout.addView(inputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button noButton = new Button(context);
        noButton.setText(ThemeResources.getString(R.string.dialog_no_text));
        noButton.setOnClickListener(new DismissClickListener(this));
        buttons.addView(noButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button yesButton = new Button(context);
        yesButton.setText(ThemeResources.getString(R.string.dialog_yes_text));
        yesButton.setOnClickListener(new ConfirmClickListener(this));
        buttons.addView(yesButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler(Looper.getMainLooper()).post(new HideKeyboardRunnable(TextInputDialog.this, context));
            }
        });
    }

    /**
     * Hides the soft keyboard that the text field opened.
     */
    static void hideKeyboard(final Context context) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
