/* Stand-in for the maker's view helper: unique view ids, dp conversion, list edge/scrollbar drawables. */
package com.ucweb.common.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public final class IdGenerator {

    /** A view id unique in this process. */
    public static int generateId() {
        return View.generateViewId();
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Sets a list's over-scroll header and footer drawables and turns the over-scroll glow off;
     * callers pass transparent drawables to hide the edges.
     */
    public static void applyEdgeDrawables(AbsListView listView, Drawable top, Drawable bottom) {
        if (listView instanceof ListView) {
            ((ListView) listView).setOverscrollHeader(top);
            ((ListView) listView).setOverscrollFooter(bottom);
        }
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void applyScrollbarDrawable(View view, Drawable thumb) {
        view.setVerticalScrollbarThumbDrawable(thumb);
    }
}
