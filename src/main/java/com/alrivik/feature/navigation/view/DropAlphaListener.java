/*
 * A SnapshotUpdateListener bound to one drag session, adding nothing of its own.
 */
package com.alrivik.feature.navigation.view;

final class DropAlphaListener extends SnapshotUpdateListener {
    DropAlphaListener(DragSession session) {
        super(session);
    }
}
