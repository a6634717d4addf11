package com.alrivik.ui.widget.dragsort;

/**
 * The type of a list's optional drag helper; no list sets one.
 */
public final class DragSortHelper {
}
