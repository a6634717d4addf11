package com.alrivik.feature.bookmark;

import android.graphics.Bitmap;

import com.alrivik.services.imageloader.ImageLoadCallback;

final class BookmarkIconCallback implements ImageLoadCallback {

    final BookmarkListAdapter adapter;

    BookmarkIconCallback(BookmarkListAdapter BookmarkListAdapter) {
        this.adapter = BookmarkListAdapter;
    }

    /**
     * Late results are dropped when the row has since been rebound to a different URL. A null
     * bitmap falls back to the default icon.
     */
    @Override
    public final void onImageLoaded(String str, Bitmap bitmap, Object obj) {
        if (obj instanceof BookmarkItemView) {
            BookmarkItemView bookmarkItemView = (BookmarkItemView) obj;
            if (str != null && str.equals(bookmarkItemView.node.url)) {
                if (bitmap == null) {
                    bookmarkItemView.setFavIcon(adapter.getDefaultIcon());
                } else if (!(bookmarkItemView.favIcon == null || bitmap == null)) {
                    bookmarkItemView.favIcon.setImageBitmap(bitmap);
                }
            }
        }
    }
}
