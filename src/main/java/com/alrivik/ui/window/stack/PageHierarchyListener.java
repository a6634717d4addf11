/*
 * Asserts through AssertUtil that no child is added to or removed from the PageContainer while its
 * dispatchDraw is running, using the container's drawing flag.
 */
package com.alrivik.ui.window.stack;

import android.view.View;
import android.view.ViewGroup;

import com.alrivik.util.debug.AssertUtil;

final class PageHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final PageContainer container;

    PageHierarchyListener(PageContainer pageContainer) {
        container = pageContainer;
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        AssertUtil.assertTrue(!container.drawing);
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        AssertUtil.assertTrue(!container.drawing);
    }
}
