package com.alrivik.f.websetting;

/**
 * Carries one record to WebCoreSettings on a ThreadDispatcher thread.
 */
final class BatchRunnable implements Runnable {
    final BussinessRecord record;
    final WebSettingBatch batch;

    BatchRunnable(WebSettingBatch webSettingBatch, BussinessRecord bussinessRecord) {
        this.batch = webSettingBatch;
        this.record = bussinessRecord;
    }

    /**
     * The record's fields are read at run time, so changes made after posting are seen.
     */
    @Override // java.lang.Runnable
    public final void run() {
        WebCoreSettings.reportBussinessInfo(this.record.bussinessId, this.record.bussinessType, this.record.bussinessInfo);
    }
}
