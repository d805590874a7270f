/*
 * Static helpers for scaling GIF frame bitmaps: one computes a ratio that keeps the aspect ratio
 * while fitting a box, the other scales a bitmap and recycles the source.
 */
package com.lge.lifetracker.ui.gifview;

import android.graphics.Bitmap;

public class GIFViewUtils {
    public static float getAdjustedResizeRatio(int original_w, int original_h, int reuested_w, int reuested_h) {
        // The smaller ratio makes both sides fit, so 400x200 into 100x100 gives min(0.25, 0.5) =
        // 0.25, which is 100x50.
        return Math.min((float)reuested_w / original_w, (float)reuested_h / original_h);
    }
    
    public static Bitmap resizeBitmapAndRecycle(final Bitmap image, final int width, final int height, final boolean filter) {
        if (image == null || width <= 0 || height <= 0) { return null; }
        // The same instance is returned without recycling; otherwise the input is recycled, so
        // callers must use only the returned bitmap.
        if (image.getWidth() == width && image.getHeight() == height) { return image; }
        
        final Bitmap temp = Bitmap.createScaledBitmap(image, width, height, filter);
        if (image != null && !image.isRecycled()) { image.recycle(); }
        return temp;
    }
}
