/*
 * Runnable that, when the dispatcher runs it, passes its record's id, type and info map to
 * WebCoreSettings.reportBusinessInfo.
 */
package com.alrivik.f.websetting;

/**
 * Carries one record to WebCoreSettings on a ThreadDispatcher thread.
 */
final class BatchRunnable implements Runnable {
    final BusinessRecord record;
    final WebSettingBatch batch;

    BatchRunnable(WebSettingBatch webSettingBatch, BusinessRecord businessRecord) {
        this.batch = webSettingBatch;
        this.record = businessRecord;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // reportBusinessInfo checks core readiness when this runs, not when the task was posted.
        WebCoreSettings.reportBusinessInfo(this.record.businessId, this.record.businessType, this.record.businessInfo);
    }
}
