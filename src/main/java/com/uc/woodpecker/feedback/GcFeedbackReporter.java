package com.uc.woodpecker.feedback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends each picture through the feedback form upload, then the fields as a form; both go over
 * https only. A JSON answer whose "status" is "success" is a sent report.
 */
public final class GcFeedbackReporter extends BaseUploader {
    public GcFeedbackReporter(UploaderCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected Message upload(Handler handler, String url, ArrayList<FormField> fields, ArrayList<String> files,
            ArrayList<String> logs) {
        // The first picture that fails stops the upload with 5, and no fields are posted.
        for (String file : files) {
            if (HttpUploader.uploadFeedback(url, file) == null) {
                return handler.obtainMessage(5);
            }
        }
        JSONObject answer = HttpUploader.postFormJson(url, fields);
        if (answer == null) {
            return handler.obtainMessage(5);
        }
        // Any other status, or none at all, counts as refused (4).
        return handler.obtainMessage("success".equals(answer.optString("status")) ? 2 : 4);
    }
}
