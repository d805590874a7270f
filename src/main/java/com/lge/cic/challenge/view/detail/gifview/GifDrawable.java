/*
 * Turns a GIF raw resource into an AnimationDrawable. GifView decodes and scales the frames,
 * makeAniDrawable adds each frame as a BitmapDrawable with its delay, and the bounds are set to
 * the first frame's size. The public constructors choose no scaling (ratio 1.0), scaling by a
 * ratio, or fitting into a width and height. recycleBitmaps frees the frame bitmaps that the added
 * BitmapDrawables still point to, so it belongs after the drawable is no longer drawn.
 */
package com.lge.cic.challenge.view.detail.gifview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

public class GifDrawable extends AnimationDrawable {
	ArrayList<GifFrame> mFrameList;
	Rect mRect = new Rect();

	/**
	 * Width and height of -1 both select ratio mode; any other pair makes GifView fit each frame
	 * into that size.
	 */
	private GifDrawable(Resources res, int resId, int resizeWidth, int resizeHeight, float resizeRatio, boolean isOneShot, int totalDelay) {
		GifView gif = null;
		if (resizeWidth == -1 && resizeHeight == -1) {
			gif = new GifView(res, resId, resizeRatio, totalDelay);
		} else {
			gif = new GifView(res, resId, resizeWidth, resizeHeight, totalDelay);
		}

		makeAniDrawable(res, gif);

		this.setOneShot(isOneShot);
		// mRect stays empty when there are no frames or the first frame's image is null, giving
		// empty bounds.
		this.setBounds(mRect);
	}

	public GifDrawable(Resources res, int resId, boolean isOneShot, int totalDelay) {
		this(res, resId, -1, -1, 1.0f, isOneShot, totalDelay);
	}

	public GifDrawable(Resources res, int resId, float resizeRatio, boolean isOneShot, int totalDelay) {
		this(res, resId, -1, -1, resizeRatio, isOneShot, totalDelay);
	}

	public GifDrawable(Resources res, int resId, int resizeWidth, int resizeHeight, boolean isOneShot, int totalDelay) {
		this(res, resId, resizeWidth, resizeHeight, -1.0f, isOneShot, totalDelay);
	}

	private void makeAniDrawable(Resources res, GifView gif) {
		if (gif == null) return;

		mFrameList = gif.getFrameList();
		// When decoding failed or every frame was skipped, the drawable ends up with no frames.
		if (mFrameList == null || mFrameList.isEmpty()) return;

		for (GifFrame frame : mFrameList) {
			addFrame(new BitmapDrawable(res, frame.image), frame.delay);
		}

		Bitmap image = mFrameList.get(0).image;
		if (image != null) {
			mRect.set(0, 0, image.getWidth(), image.getHeight());
		}
	}

	public void recycleBitmaps() {
		if (mFrameList != null) {
			for (GifFrame frame : mFrameList) {
				if (frame.image != null) {
					frame.image.recycle();
				}
			}
			// mFrameList is the same list object GifView returned, so clearing it also empties
			// that GifView's frame list.
			mFrameList.clear();

			mFrameList = null;
		}
	}
}
