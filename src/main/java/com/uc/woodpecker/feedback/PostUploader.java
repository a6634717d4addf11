/*
 * Sends the report as one multipart upload and turns the server's answer into the screen's result
 * code: 5 when there is no answer, 2 when the code is 200, and 4 otherwise.
 */
package com.uc.woodpecker.feedback;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Posts the report as one multipart upload; an answer of 200 is a sent report.
 */
public final class PostUploader extends BaseUploader {
    public PostUploader(UploaderCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected Message upload(Handler handler, String url, ArrayList<FormField> fields, ArrayList<String> files,
            ArrayList<String> logs) {
        HashMap<String, String> response = uploadMultipart(url, fields, files, logs);
        // A null map means no answer came back at all.
        if (response == null) {
            return handler.obtainMessage(5);
        }
        // The code is compared as the string "200". A missing code or any other value, such as
        // "500", gives 4.
        return handler.obtainMessage("200".equals(response.get("responseCode")) ? 2 : 4);
    }
}
