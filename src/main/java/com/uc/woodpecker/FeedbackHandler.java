package com.uc.woodpecker;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.uc.woodpecker.utils.AppContextHolder;

/**
 * Turns feedback-submission result codes into UI reactions on the bug-report screen; every call
 * goes through the activity passed in.
 */
public final class FeedbackHandler extends Handler {

    final BugsreportActivity activity;

    public FeedbackHandler(BugsreportActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle bundle;
        String product;
        String feedbackId;
        if (msg != null) {
            switch (msg.what) {

                // Code 1 only unlocks the send button so the user can try again.
                case 1: // '\001'
                    activity.enableSend();
                    break;

                // Success: the form is cleared and the screen closed, so the toast uses the
                // application context to outlive the activity.
                case 2: // '\002'
                    activity.sendEvent("FEEDBACK_SUCCESS");
                    activity.enableSend();
                    activity.resetForm();
                    Toast.makeText(activity.getApplicationContext(), activity.context.getString(StringIds.feedbackSuccess), Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;

                // Success that carries a feedback id in msg.obj; unlike code 2 the activity stays
                // open and a follow-up dialog is shown.
                case 3:
                    activity.sendEvent("FEEDBACK_SUCCESS");
                    activity.enableSend();
                    Context context = activity.getApplicationContext();
                    String s1 = activity.context.getString(StringIds.feedbackSuccess);
                    android.widget.Toast toast3 = Toast.makeText(context, s1, Toast.LENGTH_LONG);
                    toast3.show();
                    activity.resetForm();
                    feedbackId = (String) msg.obj;
                    // The dialog is built on AppContextHolder.context, not on the activity.
                    Context context2 = AppContextHolder.context;
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context2);
                    String s5 = context2.getString(StringIds.feedbackDialogTitle);
                    CharSequence charsequence = context2.getString(StringIds.feedbackDialogMessage);
                    builder.setMessage(charsequence);
                    builder.setTitle(s5);

                    // The id is passed to the positive listener, so msg.obj must be a String for
                    // this code.
                    builder.setPositiveButton(StringIds.feedbackDialogPositive, new FeedbackDialogPositiveListener(activity, feedbackId));

                    builder.setNegativeButton(StringIds.feedbackDialogNegative, new FeedbackDialogNegativeListener(activity));
                    builder.show();
                    break;

                // Failure and network failure both re-enable sending, so the user can resubmit.
                case 4: // '\004'
                    activity.sendEvent("FEEDBACK_FAILED");
                    Context context1 = activity.getApplicationContext();
                    String s = activity.context.getString(StringIds.feedbackFailed);
                    android.widget.Toast toast2 = Toast.makeText(context1, s, Toast.LENGTH_LONG);
                    toast2.show();
                    activity.enableSend();
                    break;

                case 5: // '\005'
                    activity.sendEvent("FEEDBACK_NETWORK_FAILED");
                    activity.enableSend();
                    Context context3 = activity.getApplicationContext();
                    String s2 = activity.context.getString(StringIds.feedbackNetworkFailed);
                    android.widget.Toast toast1 = Toast.makeText(context3, s2, Toast.LENGTH_LONG);
                    toast1.show();
                    break;

                case 16: // '\020'
                    activity.enableSend();
                    break;

                // Reads the bundle and app name, but nothing is done with the values.
                case 17: // '\021'
                    bundle = msg.getData();
                    if (bundle != null) {
                        bundle.getString("key");
                        bundle.getInt("value");
                        product = AppConfig.getInstance().appName;
                        if (product != null) {
                        }
                    }
                    break;

                // Code 7 only shows a toast; it sends no event and leaves the send button as it
                // is.
                case 7: // '\007'
                    Context context4 = activity.getApplicationContext();
                    String s4 = activity.context.getString(StringIds.toastForCode7);
                    android.widget.Toast toast = Toast.makeText(context4, s4, Toast.LENGTH_LONG);
                    toast.show();
                    break;

                // Codes 8 to 12 all report FEEDBACK_COOKIE_FAILED and differ only in the message
                // shown.
                case 9: // '\t'
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Context context5 = activity.getApplicationContext();
                    String s6 = activity.context.getString(StringIds.cookieFailedCode9);
                    android.widget.Toast toast4 = Toast.makeText(context5, s6, Toast.LENGTH_LONG);
                    toast4.show();
                    break;

                case 8: // '\b'
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Context context6 = activity.getApplicationContext();
                    String s7 = activity.context.getString(StringIds.cookieFailedCode8);
                    android.widget.Toast toast5 = Toast.makeText(context6, s7, Toast.LENGTH_LONG);
                    toast5.show();
                    break;

                case 10: // '\n'
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Context context7 = activity.getApplicationContext();
                    String s8 = activity.context.getString(StringIds.cookieFailedCode10);
                    android.widget.Toast toast6 = Toast.makeText(context7, s8, Toast.LENGTH_LONG);
                    toast6.show();
                    break;

                case 11: // '\013'
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Context context8 = activity.getApplicationContext();
                    String s9 = activity.context.getString(StringIds.cookieFailedCode11);
                    android.widget.Toast toast7 = Toast.makeText(context8, s9, Toast.LENGTH_LONG);
                    toast7.show();
                    break;

                case 12: // '\f'
                    activity.sendEvent("FEEDBACK_COOKIE_FAILED");
                    Context context9 = activity.getApplicationContext();
                    String s10 = activity.context.getString(StringIds.cookieFailedCode12);
                    android.widget.Toast toast8 = Toast.makeText(context9, s10, Toast.LENGTH_LONG);
                    toast8.show();
                    break;
            }
        }
    }
}
