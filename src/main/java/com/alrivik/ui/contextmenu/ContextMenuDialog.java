/*
 * Pop-up dialog that shows a ContextMenuAdapter in a ListView wrapped in a padded, themed
 * LinearLayout. ContextMenuManager sets the adapter and listener fields before show; onStart reads
 * the adapter, so it must be set by then. onStart measures the list, places the window at the
 * adapter's offset and shifts it back on screen when it would overflow. A click dismisses the
 * dialog and then reports the item with the adapter's tag to the listener, and start and stop are
 * reported as menu show and hide.
 */
package com.alrivik.ui.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.browser.pro.R;
import com.alrivik.ui.dialog.ContextDialog;
import com.alrivik.ui.theme.ThemeResources;
import com.ui.edittext.MenuItemData;

public final class ContextMenuDialog extends ContextDialog implements AdapterView.OnItemClickListener {
    
    ContextMenuAdapter adapter;
    ContextMenuListener listener;
    private String backgroundName;
    
    private LinearLayout container;
    ListView listView;
    public ContextMenuDialog(Context context) {
        super(context,R.style.contextmenu);
        Context dialogContext = getContext();
        container = new LinearLayout(dialogContext);
        listView = new ListView(dialogContext);
        container.addView(listView);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
        // Transparent cache hint, zero dividers and a transparent selector leave all row visuals
        // to the row backgrounds set by the adapter.
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDividerHeight(0);
      
        container.setBackgroundDrawable(ThemeResources.getDrawable("context_menu_bg.9.png"));
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        int left = (int) ThemeResources.getDimension(R.dimen.contextmenu_margin_left);
        int top = (int) ThemeResources.getDimension(R.dimen.contextmenu_margin_top);
        // Left and right share one padding value and top and bottom another, which is why onStart
        // can double getPaddingLeft and getPaddingTop.
        container.setPadding(left, top, left, top);
        if (backgroundName != null) {
            container.setBackgroundDrawable(ThemeResources.getDrawable(backgroundName));
        }
        setContentView(container);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.contextmenu_anim);
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed before the listener runs, so the listener can open another
        // dialog without this one on top.
        dismiss();
        if (listener != null) {
            MenuItemData data = (MenuItemData) adapter.getItem(position);
            listener.onMenuItemClick(data, adapter.getTag());
        }
    }
    @Override
    public final void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onContextMenuShow();
        }
        // Width is fixed to the widest item; height may grow up to the display height.
        int width = (int) adapter.measureWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        int winWidth = display.getWidth();
        int winHeight = display.getHeight();
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(winHeight, View.MeasureSpec.AT_MOST));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Point offset = adapter.offset;
        attributes.x = offset.x;
        attributes.y = offset.y;
        // Outer size of the menu: the list plus the container padding on both sides.
        int lw = container.getPaddingLeft() * 2 + listView.getMeasuredWidth();
        int lh = container.getPaddingTop() * 2 + listView.getMeasuredHeight();
        // attributes.x and attributes.y are absolute from the top-left corner.
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        // Example: on a 720px-wide display with x at 650 and lw 200, 850 overflows, so the menu
        // opens to the left at x 450. With x 150 and lw 700 that gives -550, so x becomes 20,
        // flush with the right edge.
        if (attributes.x + lw > winWidth) {
            attributes.x -= lw;
            if (attributes.x < 0) {
                attributes.x = winWidth - lw;
            }
        }
        // Example: y 1200 and lh 300 on a 1280px display overflow to 1500, so y becomes 980 and
        // the menu ends at the bottom edge.
        if (attributes.y + lh > winHeight) {
        	attributes.y = winHeight - lh;
        }
    }
    @Override
    protected final void onStop() {
        if (listener != null) {
            listener.onContextMenuHide();
        }
    }
}
