/*
 * Supplies the rows of a context menu list. Callers add titled items with ids through addItem, and
 * getView builds one TextView-based row per position, themed from ThemeResources and with an
 * optional left icon. Row views are kept in itemViews and reused by position. getItemViewType opts
 * these rows out of the ListView's own recycling. measureWidth sizes the list from its widest
 * item, and the offset and tag fields carry the screen position and caller data that
 * ContextMenuDialog reads when it shows and when an item is clicked.
 */
package com.alrivik.ui.contextmenu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.browser.pro.R;
import com.alrivik.ui.theme.ThemeResources;
import com.ucweb.common.util.ViewUtils;
import com.ui.edittext.MenuItemData;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuAdapter extends BaseAdapter {

    /**
     * Icon size and spacing in pixels, loaded by applyStyles and used both when measuring widths
     * and when attaching icons in getView.
     */
    protected int iconWidth = 0;
    protected int iconHeight = 0;
    protected int iconPadding = 0;
    protected int textPaddingLeft = 0;

    protected Context context;
    
    /**
     * Screen position of the menu's top-left corner. ContextMenuManager.show writes it and
     * ContextMenuDialog.onStart places the window there.
     */
    Point offset;
    /**
     * Row views cached by position. clear() keeps them, unlike items.
     */
    protected List<ContextMenuItemView> itemViews;
    /**
     * Caller data handed back with the clicked item to the listener; clear() resets it to null.
     */
    protected Object tag;
    protected List<MenuItemData> items;


    
    public ContextMenuAdapter(Context context) {
        this.context = context;
        offset = new Point(0,0);
        items = new ArrayList<MenuItemData>();
        itemViews = new ArrayList<ContextMenuItemView>();
        applyStyles();
    }
    
    /**
     * Reads the dimension resources into the pixel fields; the int casts drop any fractional
     * pixel.
     */
    private void applyStyles() {
        textPaddingLeft = (int) context.getResources().getDimension(R.dimen.contextmenu_item_text_padding_left);

        for (ContextMenuItemView itemView : itemViews) {
            itemView.setTextColor(ThemeResources.getColorStateList("context_menu_text_color_selector.xml"));
            itemView.setBackgroundDrawable(ThemeResources.getDrawable("contextmenu_item_bg_selector.xml"));
            itemView.setPadding(textPaddingLeft, 0, 0, 0);
        }
        iconWidth = (int) context.getResources().getDimension(R.dimen.contextmenu_icon_width);
        iconHeight = (int) context.getResources().getDimension(R.dimen.contextmenu_icon_height); 
        iconPadding = (int) context.getResources().getDimension(R.dimen.contextmenu_icon_padding);
    }
    
    /**
     * Returns the pixel width the list needs: the widest item's text plus padding and icon space,
     * but never less than the default item width.
     */
    public final float measureWidth() {
        float width = (int) context.getResources().getDimension(R.dimen.contextmenu_item_width);
        float textSize = (int) context.getResources().getDimension(R.dimen.contextmenu_item_textsize);
        float maxWidth = width;
      
        if (items != null) {
        	// Starting from zero lets the loop find a width narrower than the default, which the
        	// check after the loop then raises back to the default.
        	maxWidth = 0; // reset maxWidth;
            for (MenuItemData item : items) {
                boolean hasIcon = !TextUtils.isEmpty(item.iconName);
                ContextMenuItemView itemView = new ContextMenuItemView(context);
                itemView.setText(item.title);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                // A throwaway view with the same text and size is measured without constraints to
                // get the title's natural width.
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // Example: a 100px title with 10px text padding gives 120; an icon 24px wide with
                // 4px padding adds 32 for 152, and with a 160px default item width the method
                // returns 160.
                float w = itemView.getMeasuredWidth() + textPaddingLeft * 2;
                if (hasIcon) {
                    w += iconWidth  + iconPadding * 2; 
                }
                maxWidth = Math.max(maxWidth, w);
            }
            if (maxWidth < width) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }
    
    public final void addItem(String title, int id) {
        MenuItemData item = new MenuItemData();
        item.title = title;
        item.id = id;
        items.add(item);
    }
    
    /**
     * Cached row views are kept, so the next fill of the menu reuses them.
     */
    public final void clear() {
        items.clear();
        tag = null;
    }
    
    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
    	// Positions outside the list give 0, which cannot be told apart from an item whose id is
    	// 0.
    	long id = 0;
    	if ((position < items.size()) && (position >= 0)) {
    	    id = items.get(position).id; 
    	}
        return id; 
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	ContextMenuItemView view = null;
    	// convertView is not used; a cached view at this index is reused, otherwise a new one is
    	// created and appended to the cache.
    	if (position<itemViews.size()) {
    	    view = itemViews.get(position);
    	}
        int textPadding = 0;
        if (view == null) { // create a new one
            textPadding = (int) context.getResources().getDimension(R.dimen.contextmenu_item_text_padding_left);
            int textSize = (int) context.getResources().getDimension(R.dimen.contextmenu_item_textsize);
            int height = (int) context.getResources().getDimension(R.dimen.contextmenu_item_height);
            
            // The body runs once, building one styled, single-line row of fixed height.
            for (int j = 0; j <= 0; j++) {
                view = new ContextMenuItemView(context);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                view.setSingleLine();
                view.setTextColor(ThemeResources.getColorStateList("context_menu_text_color_selector.xml"));
                view.setBackgroundDrawable(ThemeResources.getDrawable("contextmenu_item_bg_selector.xml"));
                view.setPadding(textPadding, 0, 0, 0);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                itemViews.add(view);
            }
        }
        ViewUtils.resetView(view);
        MenuItemData item = (MenuItemData) getItem(position);
        if ((item != null) && (view != null)) {
            view.setText(item.title);
            // A non-null icon name whose drawable resolves is scaled to iconWidth by iconHeight
            // and placed left of the text.
            if (item.iconName != null) {
                Drawable icon = ThemeResources.getDrawable(item.iconName);
                if (icon != null) {
                    icon.setBounds(0, 0, iconWidth, iconHeight);
                    view.setCompoundDrawables(icon, null, null, null);
                    view.setCompoundDrawablePadding(iconPadding);
                }
            } else {
                view.setCompoundDrawables(null, null, null, null);
            }
            view.setEnabled(item.enabled);
        }
        return view;
    }

    @Override
    public final int getItemViewType(int position) {
        // IGNORE keeps AbsListView from recycling these rows into other positions, which the
        // itemViews cache depends on.
        return AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }
}
