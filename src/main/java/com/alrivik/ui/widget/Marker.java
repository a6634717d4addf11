/*
 * Empty interface; implementing it only tags a type.
 */
package com.alrivik.ui.widget;

public interface Marker {
}
