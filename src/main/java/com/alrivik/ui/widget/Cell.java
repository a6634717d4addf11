/*
 * Holds one ColumnLayout child view and its column index.
 */
package com.alrivik.ui.widget;

import android.view.View;

final class Cell {
  View view;
  int column;

  final ColumnLayout owner;
  
  Cell(ColumnLayout owner) {
    this.owner = owner;
  }

}
