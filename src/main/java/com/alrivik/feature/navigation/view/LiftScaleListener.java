package com.alrivik.feature.navigation.view;

final class LiftScaleListener extends SnapshotUpdateListener {
    /**
     * Behaves exactly as SnapshotUpdateListener for the given session.
     */
    LiftScaleListener(DragSession session) {
        super(session);
    }
}
