/*
 * Binds a drag session to SnapshotUpdateListener without overriding anything.
 */
package com.alrivik.feature.navigation.view;

final class MoveUpdateListener extends SnapshotUpdateListener {
    MoveUpdateListener(DragSession session) {
        super(session);
    }
}
