/*
 * Writes a bitmap as a low-quality JPEG into a fixed folder on external storage and returns its
 * path, or "" on any failure, so callers check the result instead of catching. The folder path is
 * fixed once, when the class loads. Also supplies a timestamp that fits in file names and a
 * network check that tells the user by toast when offline.
 */
package com.uc.woodpecker;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.uc.woodpecker.utils.AppContextHolder;
import com.uc.woodpecker.utils.DimenUtils;
import com.uc.woodpecker.utils.ErrorLogger;
import com.uc.woodpecker.utils.StringHelper;
import com.uc.woodpecker.utils.UriUtils;
import com.ucweb.common.util.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ScreenshotUtil {
    private static final String separator;
    private static final String screenshotDir;

    /**
     * The pattern yyyy-MM-dd_HH_mm_ss uses underscores rather than colons, so the result can sit
     * in a file name.
     */
    public static String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date datetime = calendar.getTime();

        SimpleDateFormat format = DimenUtils.getDateFormat("yyyy-MM-dd_HH_mm_ss");
        return format.format(datetime);
    }

    /**
     * 保存截图到本地
     */
    public static String saveScreenshot(Bitmap bitmap, String prefix) {
        // "" when the path is never built or writing fails; callers then attach nothing.
        String path = "";
        FileOutputStream out = null;
        try {

            // The mkdirs result is not checked; a folder that still does not exist shows up later
            // as an exception from createNewFile or the stream, which the catch below handles.
            if (!StringHelper.isEmpty(screenshotDir)) {
                File dirFile = new File(screenshotDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
            }

            // With prefix "a_" the file is <storage>/CatchBugsBird/a_ScreenShot.jpg; an existing file
            // of that name is overwritten.
            path = screenshotDir
                    + File.separator
                    + prefix
                    + "ScreenShot."
                    + "jpg";
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            // Quality 30 of 100 gives small files at a visible loss of detail. If compress reports
            // failure the path is cleared, but the stream is still flushed and closed.
            if (!bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    30, out)) {
                path = "";
            }

            out.flush();
            out.close();
        } catch (final Throwable t) {
            Log.w("jdoe", "SaveBitmapToFile Exception:");

            ErrorLogger.logError(t);
            path = "";
        } finally {
            // Closes the stream on the exception path too, where the close inside the try was
            // skipped.
            IOUtils.closeQuietly(out);
        }
        return path;
    }

    static {
        separator = File.separator;
        screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + separator + "CatchBugsBird";
    }

    /**
     * Returns false and shows a short toast when UriUtils reports no network; otherwise returns
     * true with no UI.
     */
    public static boolean checkNetwork() {
        boolean connected = true;
        if (!UriUtils.isNetworkAvailable()) {
            Toast.makeText(AppContextHolder.getContext(), StringIds.noNetwork, Toast.LENGTH_SHORT).show();
            connected = false;
        }
        return connected;
    }
}
