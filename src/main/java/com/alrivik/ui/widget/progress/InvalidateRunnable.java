/*
 * Invalidates its ShimmerProgressBar; the bar posts it after each draw to request the next frame.
 */
package com.alrivik.ui.widget.progress;

final class InvalidateRunnable implements Runnable {

    final ShimmerProgressBar progressBar;

    InvalidateRunnable(ShimmerProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        progressBar.invalidate();
    }
}
