/*
 * Decodes a GIF raw resource with GifDecoder and turns each frame into a scaled bitmap paired with
 * an equal share of a total delay. The constructor reads the stream and builds frames only when
 * read returns 0; otherwise the frame list stays null. Scaling either fits each frame into a
 * target width and height or multiplies its size by a positive ratio. The accessors return null or
 * 0 when there are no frames or the position is out of range.
 */
package com.lge.cic.challenge.view.detail.gifview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifView {
	private GifDecoder mGifDecoder;
	private ArrayList<GifFrame> mFrames;
	private float mResizeRatio;
	private int mTotalDelay;

	private int mWidth;
	private int mHeight;

	public GifView(Resources res, int resId, int totalDelay) {
		this(res, resId, -1, -1, 1.0f, totalDelay);
	}

	public GifView(Resources res, int resId, float resizeRatio, int totalDelay) {
		this(res, resId, -1, -1, resizeRatio, totalDelay);
	}

	public GifView(Resources res, int resId, int width, int height, int totalDelay) {
		this(res, resId, width, height, -1.0f, totalDelay);
	}

	private GifView(Resources res, int resId, int width, int height, float resizeRatio, int totalDelay) {
		mWidth = width;
		mHeight = height;
		mResizeRatio = resizeRatio;
		mTotalDelay = totalDelay;
		int status = initGifDecoder(res, resId);
		if (status == 0) {
			makeFrameList();
		}
	}

	private int initGifDecoder(Resources res, int resId) {
		InputStream is = res.openRawResource(resId);

		// 스트림을 열 수 없을 때의 상태 값
		int status = 2;
		if (is != null) {
			mGifDecoder = new GifDecoder();
			status = mGifDecoder.read(is);

			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return status;
	}

	private void makeFrameList() {
		if (mFrames == null) {
			mFrames = new ArrayList<GifFrame>();
		}

		Bitmap frameBitmap, resizeBitmap;
		GifFrame gifFrame;

		for (int i=0; i < mGifDecoder.getFrameCount(); i++) {
			frameBitmap = mGifDecoder.getFrame(i);

			if (frameBitmap == null) continue;

			// In fit mode mWidth and mHeight are overwritten with the scaled size, so later frames
			// are fitted into the first result. For example, 200x100 into 100x100 gives ratio 0.5
			// and 100x50, and a later 200x100 frame fits 100x50 with the same ratio.
			if (mWidth != -1 && mHeight != -1) {
				mResizeRatio = GIFViewUtils.getAdjustedResizeRatio(frameBitmap.getWidth(), frameBitmap.getHeight(), mWidth, mHeight);
			}
			// With ratio -1 and no target size, mWidth stays -1, so resizeBitmapAndRecycle returns
			// null and every frame is skipped.
			if (mResizeRatio > 0.0f) {
				mWidth = (int)(frameBitmap.getWidth() * mResizeRatio);
				mHeight = (int)(frameBitmap.getHeight() * mResizeRatio);
			}

			resizeBitmap = GIFViewUtils.resizeBitmapAndRecycle(frameBitmap, mWidth, mHeight, true);
			
			if (resizeBitmap == null) continue;

			// Integer division by the decoder's frame count, including any skipped frames. For
			// example, a total delay of 1000 over 3 frames gives 333 each.
			gifFrame = new GifFrame(resizeBitmap, mTotalDelay/mGifDecoder.getFrameCount());
			mFrames.add(gifFrame);
		}
	}

	/**
	 * Returns the live list, not a copy, or null when decoding did not return 0.
	 */
	public ArrayList<GifFrame> getFrameList() {
		return mFrames;
	}

	public Bitmap getFrameBitmap(int position) {
		if (mFrames == null) return null;

		if ((0 <= position) && (position < mFrames.size())) {
			return mFrames.get(position).image;
		} else {
			return null;
		}
	}

	public int getFrameDelay(int position) {
		if (mFrames == null) return 0;

		if ((0 <= position) && (position < mFrames.size())) {
			return mFrames.get(position).delay;
		} else {
			return 0;
		}
	}
}
