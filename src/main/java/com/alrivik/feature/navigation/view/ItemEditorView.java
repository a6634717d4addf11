/*
 * Builds the site editor bar as a vertical stack: a title input, a url input, then a confirm
 * button at the end side. On a confirm tap the url is trimmed. An empty url, or a missing
 * listener, ends the tap with nothing reported. Otherwise the listener gets the bound item with
 * the trimmed title and url. The item and the listener are fields that this class never sets, and
 * the inputs are read only at the moment of the tap.
 */
package com.alrivik.feature.navigation.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.alrivik.ui.widget.EditText;

/**
 * The editor bar of one site: title and url inputs and a confirm button. An empty url is not
 * confirmed.
 */
final class ItemEditorView extends LinearLayout implements View.OnClickListener {
    /**
     * Null until it is set; a confirm tap with no listener reports nothing.
     */
    ItemEditListener editListener;
    /**
     * Passed back unchanged on confirm; null means the inputs describe a new site.
     */
    WidgetInfo item;
    final InputField titleInput;
    final InputField urlInput;
    final TextView confirmButton;

    ItemEditorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(ThemeResources.getColor("navigation_item_editor_bg_color"));
        titleInput = new InputField(context, R.string.navigation_edit_title_hint);
        addView(titleInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        urlInput = new InputField(context, R.string.navigation_edit_url_hint);
        // The URI text variation asks for a keyboard suited to typing addresses.
        urlInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        addView(urlInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        confirmButton = new TextView(context);
        confirmButton.setText(ThemeResources.getString(R.string.dialog_yes_text));
        confirmButton.setTextColor(ThemeResources.getColor("cardview_button_color"));
        int paddingX = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_finish_button_padding_x);
        int paddingY = (int) ThemeResources.getDimension(R.dimen.navigation_card_view_finish_button_padding_y);
        confirmButton.setPadding(paddingX, paddingY, paddingX, paddingY);
        confirmButton.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(confirmButton, params);
    }

    @Override
    public void onClick(View view) {
        // Trimming comes first, so a url of only spaces, such as "   ", counts as empty and is
        // refused.
        String url = urlInput.getInputText().toString().trim();
        if (url.length() == 0 || editListener == null) {
            return;
        }
        // The title is trimmed too but may be empty; only the url is required.
        editListener.onEditDone(item, titleInput.getInputText().toString().trim(), url);
    }

    /** A single-line input of the editor. */
    static final class InputField extends EditText {
        InputField(Context context, int hint) {
            super(context);
            setSingleLine();
            setHint(hint);
        }

        void setInputText(CharSequence text) {
            setText(text);
        }

        CharSequence getInputText() {
            return getText();
        }

        void setCursorPosition(int position) {
            setSelection(position);
        }
    }
}
