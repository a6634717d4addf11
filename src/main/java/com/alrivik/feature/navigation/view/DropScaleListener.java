/*
 * Binds one drag session to SnapshotUpdateListener and overrides nothing.
 */
package com.alrivik.feature.navigation.view;

final class DropScaleListener extends SnapshotUpdateListener {
    DropScaleListener(DragSession session) {
        super(session);
    }
}
