/*
 * Soft assertion helpers that report failures without throwing. Each public check reduces its
 * input to one boolean and passes it to reportAssertion. When the boolean is false,
 * reportAssertion writes a header line and the current thread's stack to the Android error log
 * under one fixed tag.
 */
package com.alrivik.util.debug;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

public class AssertUtil {
    private static boolean debugEnabled = false;
    private static volatile boolean asserting = false;
    private static HashMap<byte[], Object> byteKeyCache = new HashMap<>();

    public static final void assertTrue(boolean expr) {
        reportAssertion(expr, null);
    }

    /**
     * A true expr returns at once, so passing checks log nothing.
     */
    private static void reportAssertion(boolean expr, Object message) {
        if (false == expr) {
            // Takes the class lock to mark that an assertion has failed; nothing here clears the
            // flag again.
            synchronized (AssertUtil.class) {
                asserting = true;
            }
            // A null message, or one whose toString is null, becomes "", so the header then reads
            // msglen = 0.
            String info = message == null ? null : message.toString();
            if (info == null) {
                info = "";
            }
            String failureInfo =
                    "com.uc.base.util.assistant.UCAssert: msglen = " + info.length()
                            + ", Caused by:" + info
                            + ", Stack type:current stack";
            // The top frames of this stack belong to getStackTrace and this method, not to the
            // caller.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(out);
            Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\n");
            // Splitting on newlines logs a multi-line message as one entry per line.
            String[] failureLines = failureInfo.split("\n");
            for (String failureString : failureLines) {
                Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", failureString);
            }
            for (int i = 0; i < stack.length; i++) {
                Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\tat " + stack[i].toString());
            }
            Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\n");
            ps.close();
        }
    }

    public static void assertNotNull(Object o) {
        reportAssertion(o != null, null);
    }

    public static void assertFailure(String msg) {
        reportAssertion(false, msg);
    }

    public static void assertNotNull(Object o, String msg) {
        reportAssertion(o != null, msg);
    }

    /**
     * Inverts the value, so a true argument is reported as a failure.
     */
    public static void assertFalse(boolean expr) {
        reportAssertion(!expr, null);
    }

    public static void assertFalse(boolean expr, String msg) {
        reportAssertion(!expr, msg);
    }

    /**
     * Both null and "" fail, so a single space passes.
     */
    public static void assertNotEmpty(String s) {
        reportAssertion(s != null && s.length() > 0, null);
    }
}
