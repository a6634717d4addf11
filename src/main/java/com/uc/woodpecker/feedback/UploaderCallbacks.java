package com.uc.woodpecker.feedback;

import android.os.Handler;

import java.util.List;

/**
 * What a reporter reads from the screen: its own form fields, the files to attach, and the
 * handler that takes the result code.
 */
public interface UploaderCallbacks {
    List<FormField> getFormParams();

    List<String> getFilePaths();

    List<String> getLogPaths();

    List<String> getTraceLogPaths();

    List<String> getDumpPaths();

    List<String> getCrashPaths();

    /**
     * Results reach this handler's thread as codes 2 to 5.
     */
    Handler getHandler();
}
