package com.alrivik.services.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.uc.woodpecker.thread.ThreadDispatcher;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Site icons for list rows: the site's /favicon.ico, fetched on the background queue and kept per
 * host for the process (a failed fetch is kept as null).
 */
public final class ImageLoader {
    private final HashMap<String, Bitmap> icons = new HashMap<>();

    public static final class Holder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    /** Calls back with the icon of url's site, at once when it is known, else once fetched. */
    public void loadImage(Context context, String url, ImageLoadCallback callback, Object tag) {
        Uri uri = Uri.parse(url);
        // Relative or opaque urls have no site; the callback fires at once with null.
        if (uri.getScheme() == null || uri.getHost() == null) {
            callback.onImageLoaded(url, null, tag);
            return;
        }
        // The key is scheme plus authority, so http and https, or different ports, of one host are
        // cached apart.
        String site = uri.getScheme() + "://" + uri.getAuthority();
        // containsKey rather than get, so a stored null from a failed fetch counts as known and is
        // not fetched again.
        if (icons.containsKey(site)) {
            callback.onImageLoaded(url, icons.get(site), tag);
            return;
        }
        // Loads for the same site that come before the first delivery each start their own fetch.
        FetchTask task = new FetchTask(this, site, url, callback, tag);
        ThreadDispatcher.post(0, task, task.delivery);
    }

    /** Fetches on the background queue; its delivery stores the result and calls back on main. */
    static final class FetchTask implements Runnable {
        final ImageLoader owner;
        final String site;
        final String url;
        final ImageLoadCallback callback;
        final Object tag;
        final Runnable delivery = new Runnable() {
            @Override
            public void run() {
                // Stores null too, so a site whose fetch failed stays without an icon for the
                // process.
                owner.icons.put(site, bitmap);
                callback.onImageLoaded(url, bitmap, tag);
            }
        };
        /**
         * Volatile because run writes it on the background queue and delivery reads it on another
         * thread.
         */
        volatile Bitmap bitmap;

        FetchTask(ImageLoader owner, String site, String url, ImageLoadCallback callback, Object tag) {
            this.owner = owner;
            this.site = site;
            this.url = url;
            this.callback = callback;
            this.tag = tag;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(site + "/favicon.ico").openConnection();
                // 5 s each for connect and read; a timeout throws and leaves bitmap null.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Any status other than 200 leaves bitmap null; decodeStream also gives null for
                // data it cannot decode.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                }
            } catch (Exception e) {
                bitmap = null;
            } finally {
                if (connection != null) {
                    // In finally so the connection is released on every path.
                    connection.disconnect();
                }
            }
        }
    }
}
