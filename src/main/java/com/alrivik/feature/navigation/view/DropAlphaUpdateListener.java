/*
 * Adds no behaviour to SnapshotUpdateListener; it only binds the given drag session.
 */
package com.alrivik.feature.navigation.view;

final class DropAlphaUpdateListener extends SnapshotUpdateListener {
    DropAlphaUpdateListener(DragSession session) {
        super(session);
    }
}
