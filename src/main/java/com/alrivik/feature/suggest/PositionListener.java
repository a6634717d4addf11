/*
 * Callbacks for a position that changes and later settles.
 */
package com.alrivik.feature.suggest;

interface PositionListener {

    void onPositionChanged(int position);

    void onPositionSettled(int position);
}
