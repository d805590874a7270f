/*
 * Helpers for scaling decoded GIF frames: one resizes a bitmap and frees its source, the other
 * computes an aspect-preserving scale that fits a source size inside a target box.
 */
package com.lge.cic.challenge.view.detail.gifview;

import android.graphics.Bitmap;

public class GIFViewUtils {
	/**
	 * Returns null for a null source or a non-positive size, leaving the source untouched. If the
	 * size already matches, the same bitmap comes back unrecycled; otherwise the source is
	 * recycled and must not be used afterwards.
	 */
	public static Bitmap resizeBitmapAndRecycle(Bitmap original, int newWidth, int newHeight, boolean filter) {
		if (original == null || newWidth <= 0 || newHeight <= 0) {
			return null;
		}

		int width = original.getWidth();
		int height = original.getHeight();

		if (width == newWidth && height == newHeight) {
			return original;
		}

		Bitmap resized = Bitmap.createScaledBitmap(original, newWidth, newHeight, filter);
		if (original != null && !original.isRecycled()) {
			original.recycle();
		}

		return resized;
	}

	/**
	 * Taking the smaller ratio keeps the whole image inside the box. For example, 200x100 into
	 * 100x100 gives ratios 0.5 and 1.0, so 0.5, producing 100x50.
	 */
	public static float getAdjustedResizeRatio(int srcWidth, int srcHeight, int desiredWidth, int desiredHeight)  {
		final float widthRatio = (float)(desiredWidth) / (float)(srcWidth);
		final float heightRatio = (float)(desiredHeight) / (float)(srcHeight);

		return Math.min(widthRatio, heightRatio);
	}
}
