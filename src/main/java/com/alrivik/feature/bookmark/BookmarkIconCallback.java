/*
 * Takes favicon loads started by BookmarkListAdapter and puts each result into the row that asked
 * for it. A result is used only while the row still shows the same URL, so a recycled row never
 * gets another bookmark's icon. A failed load with a null bitmap falls back to the adapter's
 * default icon.
 */
package com.alrivik.feature.bookmark;

import android.graphics.Bitmap;

import com.alrivik.services.imageloader.ImageLoadCallback;

final class BookmarkIconCallback implements ImageLoadCallback {

    final BookmarkListAdapter adapter;

    BookmarkIconCallback(BookmarkListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoaded(String url, Bitmap bitmap, Object target) {
        if (target instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) target;
            if (url != null && url.equals(bookmarkItemView.node.url)) {
                if (bitmap == null) {
                    bookmarkItemView.setFavIcon(adapter.getDefaultIcon());
                } else if (!(bookmarkItemView.favIcon == null || bitmap == null)) {
                    bookmarkItemView.favIcon.setImageBitmap(bitmap);
                }
            }
        }
    }
}
