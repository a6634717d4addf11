package com.alrivik.feature.navigation.view;

final class LiftAlphaUpdateListener extends SnapshotUpdateListener {
    /**
     * Behaves exactly as SnapshotUpdateListener for the given session.
     */
    LiftAlphaUpdateListener(DragSession session) {
        super(session);
    }
}
