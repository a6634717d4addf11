package com.uc.woodpecker.feedback;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Files an issue as one multipart upload; the server's answer of 200 carries the feedback id
 * ("id" in its JSON body), which the screen then offers to copy.
 */
public final class IssueReporter extends BaseUploader {
    public IssueReporter(UploaderCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    protected Message upload(Handler handler, String url, ArrayList<FormField> fields, ArrayList<String> files,
            ArrayList<String> logs) throws Exception {
        HashMap<String, String> response = uploadMultipart(url, fields, files, logs);
        if (response == null) {
            return handler.obtainMessage(5);
        }
        // Compared as text, so the map has to hold "200" and not a number.
        if (!"200".equals(response.get("responseCode"))) {
            return handler.obtainMessage(4);
        }
        // A body that is not JSON or has no "id" throws, and submit turns that into 4.
        return handler.obtainMessage(3, new JSONObject(response.get("responseResult")).getString("id"));
    }
}
