/*
 * Turns numeric result codes posted to this handler into feedback on a bug-report screen. Each
 * msg.what decides which event name the activity sends, which string is toasted, and whether
 * sending is re-enabled, the form reset, the activity finished or a follow-up dialog opened. All
 * of it runs on the looper passed in, so threads elsewhere reach the activity only through
 * messages. Null messages and codes with no case are dropped silently.
 */
package com.uc.woodpecker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.uc.woodpecker.utils.AppContextHolder;

public final class FeedbackHandler extends Handler {

    /**
     * Activity that every case acts on; its context field supplies the toast strings.
     */
    final BugsreportActivity activity;

    public FeedbackHandler(BugsreportActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    /**
     * Toasts use the application context, not the activity, so a toast queued just before finish()
     * stays on screen after the activity closes.
     */
    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle;
        String product;
        String feedbackId;
        if (msg != null) {
            switch (msg.what) {

                // Codes 1 and 16 only unlock the send control, with no toast or event.
                case 1:
                    activity.enableSend();
                    break;

                // Plain success: the form is reset before finish() so nothing of this report is
                // left, and finish runs last, after the toast is queued.
                case 2:
                    activity.sendEvent("FEEDBACK_SUCCESS");
                    activity.enableSend();
                    activity.resetForm();
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.feedbackSuccess), Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;

                // Success that carries a feedback id in msg.obj, which must be a String or the
                // cast throws. Unlike code 2 the activity stays open and a dialog offers two
                // choices; only the positive listener receives the id.
                case 3:
                    activity.sendEvent("FEEDBACK_SUCCESS");
                    activity.enableSend();
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.feedbackSuccess), Toast.LENGTH_LONG).show();
                    activity.resetForm();
                    feedbackId = (String) msg.obj;
                    // The dialog is built on the context held by AppContextHolder, not on the
                    // activity.
                    Context dialogContext = AppContextHolder.context;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                    builder.setMessage(dialogContext.getString(StringIds.feedbackDialogMessage));
                    builder.setTitle(dialogContext.getString(StringIds.feedbackDialogTitle));

                    builder.setPositiveButton(StringIds.feedbackDialogPositive, new FeedbackDialogPositiveListener(activity, feedbackId));

                    builder.setNegativeButton(StringIds.feedbackDialogNegative, new FeedbackDialogNegativeListener(activity));
                    builder.show();
                    break;

                // Server failure here and network failure in code 5 both re-enable sending so the
                // user can retry; they differ only in event name and message.
                case 4:
                    activity.sendEvent("FEEDBACK_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.feedbackFailed), Toast.LENGTH_LONG).show();
                    activity.enableSend();
                    break;

                case 5:
                    activity.sendEvent("FEEDBACK_NETWORK_FAILED");
                    activity.enableSend();
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.feedbackNetworkFailed), Toast.LENGTH_LONG).show();
                    break;

                case 16:
                    activity.enableSend();
                    break;

                case 17:
                    bundle = msg.getData();
                    if (bundle != null) {
                        bundle.getString("key");
                        bundle.getInt("value");
                        product = AppConfig.getInstance().appName;
                        if (product != null) {
                        }
                    }
                    break;

                // Code 7 only toasts; it sends no event and leaves the send control as it is.
                case 7:
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.toastForCode7), Toast.LENGTH_LONG).show();
                    break;

                // Codes 8 to 12 share one event name but each toasts its own string, so the user
                // sees which cookie step failed; none of them re-enable sending.
                case 9:
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.cookieFailedCode9), Toast.LENGTH_LONG).show();
                    break;

                case 8:
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.cookieFailedCode8), Toast.LENGTH_LONG).show();
                    break;

                case 10:
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.cookieFailedCode10), Toast.LENGTH_LONG).show();
                    break;

                case 11:
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.cookieFailedCode11), Toast.LENGTH_LONG).show();
                    break;

                case 12:
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.cookieFailedCode12), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
