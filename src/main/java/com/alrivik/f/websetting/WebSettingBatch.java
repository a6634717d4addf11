/*
 * Holds business records and extras. flush hands one BatchRunnable per non-null record to
 * ThreadDispatcher.post, so each record is reported asynchronously.
 */
package com.alrivik.f.websetting;

import com.uc.woodpecker.thread.ThreadDispatcher;

import java.util.HashMap;
import java.util.List;

public final class WebSettingBatch {
    public List<BusinessRecord> records;
    public HashMap<String, String> extras;

    WebSettingBatch(byte ignored) {
        this();
    }

    private WebSettingBatch() {
    }

    /**
     * A null or empty list posts nothing; records are not removed, so a second flush posts them
     * all again.
     */
    public final void flush() {
        if (this.records != null && this.records.size() > 0) {
            for (BusinessRecord businessRecord : this.records) {
                if (businessRecord != null) {
                    ThreadDispatcher.post(2, new BatchRunnable(this, businessRecord));
                }
            }
        }
    }
}
