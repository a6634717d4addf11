/*
 * Renders pages from a NavigatorBase into bitmaps. getBitmap keeps one fixed-size RGB_565 bitmap
 * per page index in a sparse cache, while renderPage makes an uncached bitmap at the page's own
 * size. Both paint through drawPage.
 */
package com.alrivik.feature.multiwindow;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.SparseArray;
import android.view.View;

import com.uc.util.BitmapUtils;
import com.alrivik.ui.window.stack.BaseLayout;
import com.alrivik.ui.window.stack.NavigatorBase;

/**
 * 获取页面的绘制结果(截图),并按索引缓存.
 */
public final class PageBitmapRenderer implements BitmapProvider {

    /**
     * 截图尺寸(生成图片大小)
     */
    int width, height;

    /**
     * 缓存结构
     */
    SparseArray<Bitmap> bitmaps;

    /**
     * 绘图来源
     */
    private final NavigatorBase source;

    public PageBitmapRenderer(NavigatorBase source) {
        this.bitmaps = new SparseArray<Bitmap>(15);
        this.source = source;
    }

    @Override
    public Bitmap getBitmap(int index, boolean redraw) {
        Bitmap bitmap = bitmaps.get(index);
        if (bitmap != null) {
            if (redraw) {
                // A cached bitmap is repainted in place when redraw is set, so callers already
                // holding it see the new content.
                drawPage(index, bitmap);
            }
            return bitmap;
        }

        bitmap = BitmapUtils.createBitmap(width, height, Bitmap.Config.RGB_565);
        // A new bitmap is cached only if drawing succeeded; with no layout for the index it is
        // dropped and null is returned.
        if (drawPage(index, bitmap)) {
            bitmaps.put(index, bitmap);
            return bitmap;
        }
        return null;
    }

    @Override
    public Bitmap renderPage(int index) {
        Bitmap bitmap = null;

        BaseLayout layout = source.getLayout(index);
        if (layout != null) {
            bitmap = BitmapUtils.createBitmap(layout.getWidth(), layout.getHeight(),
                    Bitmap.Config.RGB_565);
        }
        // drawPage returns false for a null bitmap, so with no layout this returns null.
        drawPage(index, bitmap);

        return bitmap;
    }

    private boolean drawPage(int index, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        BaseLayout layout = source.getLayout(index);

        if (layout != null) {
            Canvas canvas = new Canvas(bitmap);

            int pageWidth = layout.getWidth();
            // Scaling fits the page width to the bitmap and keeps it centered: a 720 px page in a
            // 360 px bitmap gives scale 0.5 and shift -180, which maps page x 0..720 onto 0..360.
            final float scale = (float)bitmap.getWidth() / pageWidth;
            if (scale != 1) {
                canvas.translate((bitmap.getWidth() - pageWidth) / 2, 0);
                canvas.scale(scale, scale, pageWidth / 2, 0);
            }

            // 先绘制 overlay 视图
            View overlay = source.getOverlayView();
            if (overlay != null) {
                // The overlay is drawn first, inside save and restore, so its canvas changes do
                // not affect the layout drawn over it.
                canvas.save();
                overlay.draw(canvas);
                canvas.restore();
            }
            layout.draw(canvas);
            return true;
        }

        return false;
    }
}
