/*
 * On a stop action with no earlier answer, denies the request without retaining it, and sets
 * responded so that this denial is sent at most once.
 */
package com.alrivik.feature.suggest.geolocation;

import com.alrivik.ui.dialog2.DialogActionListener;

final class PermissionDismissListener implements DialogActionListener {
    final GeoPermissionDialog dialog;

    PermissionDismissListener(GeoPermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAction(int actionId) {
        // 用户尚未答复时
        if (dialog.permissionCallback != null &&
            ACTION_STOP == actionId && !dialog.responded) {
            // 不允许激活定位,并且不记录
            dialog.permissionCallback.invoke(dialog.origin, false, false);
            dialog.responded = true;
        }
    }
}
