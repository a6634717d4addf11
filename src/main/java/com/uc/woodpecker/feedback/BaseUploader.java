package com.uc.woodpecker.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uc.woodpecker.AppConfig;
import com.uc.woodpecker.thread.ThreadDispatcher;
import com.uc.woodpecker.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A reporter: it turns the screen's report into an upload to AppConfig's uploadUrl on the
 * background queue, and hands the result to the screen's handler as a code (2 sent, 3 sent with
 * a feedback id in obj, 4 refused, 5 no answer).
 */
public abstract class BaseUploader {
    protected final UploaderCallbacks callbacks;

    protected BaseUploader(UploaderCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Reads the screen's fields and files now, uploads them in the background, then sends the
     * result code to the screen.
     */
    public void submit(String description, String userName, Bundle params) {
        // Copied on the calling thread, so later changes to the screen's lists do not reach the
        // upload.
        final ArrayList<FormField> fields = new ArrayList<FormField>(callbacks.getFormParams());
        // Added after the screen's own fields; a screen field with the same name is sent as well
        // and is not replaced.
        fields.add(new FormField("content", description));
        fields.add(new FormField("username", userName));
        // Values are read with getString, so a value that is not a String is sent as null.
        for (String key : params.keySet()) {
            fields.add(new FormField(key, params.getString(key)));
        }
        final ArrayList<String> files = new ArrayList<String>(callbacks.getFilePaths());
        final ArrayList<String> logs = new ArrayList<String>(callbacks.getLogPaths());
        // Crash files go with the logs, as cfile[] parts.
        logs.addAll(callbacks.getCrashPaths());
        // Read when submitting, so a later change to the address applies only to the next report.
        final String url = AppConfig.getInstance().uploadUrl;
        final Handler handler = callbacks.getHandler();
        ThreadDispatcher.post(0, new Runnable() {
            @Override
            public void run() {
                Message result;
                try {
                    result = upload(handler, url, fields, files, logs);
                } catch (Exception e) {
                    // an answer that cannot be read counts as refused
                    ErrorLogger.log(e);
                    result = handler.obtainMessage(4);
                }
                // Every run ends in exactly one message, and that message is 4 if anything throws.
                handler.sendMessage(result);
            }
        });
    }

    /** Runs on the background queue; answers the result message, for code 3 with the feedback id. */
    protected abstract Message upload(Handler handler, String url, ArrayList<FormField> fields, ArrayList<String> files,
            ArrayList<String> logs) throws Exception;

    /** The multipart upload of fields, files (ufile[]) and logs (cfile[]), by the address's scheme. */
    protected static HashMap<String, String> uploadMultipart(String url, ArrayList<FormField> fields,
            ArrayList<String> files, ArrayList<String> logs) {
        // The prefix test is case-sensitive: "HTTPS:" takes the plain http path.
        if (url.startsWith("https:")) {
            return HttpUploader.uploadHttpsMultipart(url, fields, files, logs);
        }
        return HttpUploader.uploadHttpMultipart(url, fields, files, logs);
    }
}
