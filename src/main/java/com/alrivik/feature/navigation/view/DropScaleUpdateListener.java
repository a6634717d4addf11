/*
 * A SnapshotUpdateListener for one drag session, with no members of its own.
 */
package com.alrivik.feature.navigation.view;

final class DropScaleUpdateListener extends SnapshotUpdateListener {
    DropScaleUpdateListener(DragSession session) {
        super(session);
    }
}
