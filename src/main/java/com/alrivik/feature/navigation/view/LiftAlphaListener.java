package com.alrivik.feature.navigation.view;

final class LiftAlphaListener extends SnapshotUpdateListener {
    /**
     * Behaves exactly as SnapshotUpdateListener for the given session.
     */
    LiftAlphaListener(DragSession session) {
        super(session);
    }
}
