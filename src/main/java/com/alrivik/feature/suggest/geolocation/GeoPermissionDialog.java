/*
 * Builds a two-button dialog asking whether a site may use geolocation, and reports the answer
 * through the WebView permission callback as origin, allow and retain. The key listener answers
 * permit or refuse from the buttons. The action listener denies on a stop action if no answer was
 * given yet, and both listeners set the shared responded flag.
 */
package com.alrivik.feature.suggest.geolocation;

import android.content.Context;

import com.browser.pro.R;
import com.uc.webview.export.GeolocationPermissions;
import com.alrivik.ui.dialog2.TwoTextDialog;
import com.alrivik.ui.theme.ThemeResources;

/**
 * 地理位置权限申请二次弹窗对话框
 */
public final class GeoPermissionDialog {
    public TwoTextDialog dialog = null;
    private Context context = null;
    String origin = null;
    GeolocationPermissions.Callback permissionCallback = null;

    /**
     * 标志用户已经答复。
     */
    boolean responded = false;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param origin  发起请求的网站
     * @param callback 回调函数
     */
    public GeoPermissionDialog(Context context, String origin, GeolocationPermissions.Callback callback) {
        this.context = context;
        this.origin = origin;
        this.permissionCallback = callback;

        dialog = new TwoTextDialog(context);
        dialog.icon.setImageDrawable(ThemeResources.getDrawable("dialog_type_location_icon.svg"));

        dialog.titleText.setText(ThemeResources.getString(R.string.browser_geolocation_permissions_title));

        String fmt = this.context != null ?
            ThemeResources.getString(R.string.browser_geolocation_permissions_message) : null;
        // The message is the origin followed directly by the resource text, with nothing between
        // them; with a null context the message is null.
        dialog.contentText.setText(this.context != null ? origin + fmt : null);

        final String ok = ThemeResources.getString(R.string.browser_geolocation_permissions_permit);
        final String no = ThemeResources.getString(R.string.browser_geolocation_permissions_refuse);

        dialog.getPositiveButton().setText(ok);
        dialog.getNegativeButton().setText(no);

        dialog.setKeyListener(new PermissionKeyListener(this));

        dialog.setActionListener(new PermissionDismissListener(this));
    }

}
