/*
 * Sends object event 10000, with no params, to the presenter's handler whenever the controls root
 * is clicked.
 */
package com.alrivik.feature.video.player;

import android.view.View;

final class RootClickListener implements View.OnClickListener {
    final ControlsPresenter presenter;

    RootClickListener(ControlsPresenter controlsPresenter) {
        this.presenter = controlsPresenter;
    }

    @Override
    public void onClick(View v) {
        presenter.handler.onObjectEvent(10000,
                null, null);
    }
}
