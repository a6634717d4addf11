package com.alrivik.ui.widget.dragsort;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a {@link DragSortListView}: each row is made from its item.
 */
public abstract class DragSortAdapter extends BaseAdapter {

    protected abstract View createItemView(int position, View convertView, Object item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, getItem(position));
    }
}
