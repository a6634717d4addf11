/*
 * Builds the report's description field in code: a FrameLayout of fixed height holds an EditText
 * that fills it. The caller adds container to its layout, and reads or sets the text through
 * getContent and setContent.
 */
package com.uc.woodpecker.bugedit;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.uc.woodpecker.R;

/**
 * The description field: a multi-line EditText in a container of the bug_edit_height.
 */
public final class FeedbackInputView {
    public final ViewGroup container;
    public final EditText editText;

    public FeedbackInputView(Context context) {
        container = new FrameLayout(context);
        // The width follows the parent, but the height is fixed by bug_edit_height, so long text
        // scrolls inside the box instead of growing it.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.bug_edit_height)));
        editText = new EditText(context);
        // TOP | START puts the first line at the top-left of the tall box.
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setHint(R.string.bugreport_description_hint);
        container.addView(editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setContent(String content) {
        editText.setText(content);
        // Moves the cursor after the new text, so further typing is added at the end. With an
        // empty string, the cursor sits at 0.
        editText.setSelection(editText.length());
    }

    public String getContent() {
        // The text is returned exactly as typed, untrimmed; an empty field gives "".
        return editText.getText().toString();
    }
}
