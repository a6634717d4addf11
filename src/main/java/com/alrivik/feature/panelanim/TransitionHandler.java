/*
 * Runs the synthetic tap loop on the main looper. Each message 1 taps once and posts again after
 * repeatDelay while repeatCount is at most maxRepeats. With the field values 3 and 100, that gives
 * four taps 100 ms apart.
 */
package com.alrivik.feature.panelanim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TransitionHandler extends Handler {
    final BaseTransitionController owner;

    TransitionHandler(BaseTransitionController owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // Setting stopped ends the loop at the next message and removes any pending one.
            if (this.owner.stopped) {
                this.owner.repeatHandler.removeMessages(1);
                return;
            }
            this.owner.simulateTap();
            this.owner.repeatCount++;
            if (this.owner.repeatCount <= this.owner.maxRepeats) {
                this.owner.repeatHandler.sendEmptyMessageDelayed(1, this.owner.repeatDelay);
            }
        }
    }
}
