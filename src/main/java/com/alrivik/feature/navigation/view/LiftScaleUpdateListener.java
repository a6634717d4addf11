package com.alrivik.feature.navigation.view;

final class LiftScaleUpdateListener extends SnapshotUpdateListener {
    /**
     * Behaves exactly as SnapshotUpdateListener for the given session.
     */
    LiftScaleUpdateListener(DragSession session) {
        super(session);
    }
}
