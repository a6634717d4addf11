/*
 * Builds the header view for a group position, given the previous header.
 */
package com.alrivik.ui.widget;

import android.view.View;

public interface HeaderViewProvider {
  View getHeaderView(View oldView, int position);
}
