/*
 * Maps dialog button presses to the permission callback: the positive button allows the request
 * and retains the decision, and the negative button denies it without retaining anything.
 */
package com.alrivik.feature.suggest.geolocation;

import com.alrivik.ui.dialog2.BaseDialog;
import com.alrivik.ui.dialog2.DialogKeyListener;

final class PermissionKeyListener implements DialogKeyListener {
    final GeoPermissionDialog dialog;

    PermissionKeyListener(GeoPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(int viewId) {
        // Any other view id leaves responded false, so a later stop action still sends a denial.
        // With no callback, nothing is sent.
        if (dialog.permissionCallback != null) {
            if (BaseDialog.positiveId == viewId) {
                // 允许权限,并且记录
                dialog.permissionCallback.invoke(dialog.origin, true, true);
                dialog.responded = true;
            } else if (BaseDialog.negativeId == viewId) {
                // 不允许，不记录
                dialog.permissionCallback.invoke(dialog.origin, false, false);
                dialog.responded = true;
            }
        }
        // Returns false in every case, so the click is never reported as consumed.
        return false;
    }
}
