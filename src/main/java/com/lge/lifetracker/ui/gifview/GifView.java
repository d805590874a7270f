/*
 * Decodes a raw GIF resource into a list of scaled frames whose delays split the given duration
 * evenly. The constructor stores the target box or scale and reads the stream through GifDecoder.
 * The frame list is built only when read returns 0. Otherwise getFrameList returns null and the
 * index accessors return null or 0.
 */
package com.lge.lifetracker.ui.gifview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.lge.cic.challenge.view.detail.gifview.GifDecoder;
import com.lge.cic.challenge.view.detail.gifview.GifFrame;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifView {
    private GifDecoder mGifDecoder;
    private ArrayList<GifFrame> mFrames;
    private int mWidth;
    private int mHeight;
    private float mResizeRatio;
    private int mTotalDelay;

    public GifView(Resources resources, int id, int duration) {
        this(resources, id, -1, -1, 1.0f, duration);
    }

    public GifView(Resources resources, int id, float scale, int duration) {
        this(resources, id, -1, -1, scale, duration);
    }

    public GifView(Resources resources, int id, int width, int height, int duration) {
        this(resources, id, width, height, -1.0f, duration);
    }

    private GifView(Resources resource, int id, int width, int height, float scale, int duration) {
        super();

        mWidth = width;
        mHeight = height;
        mResizeRatio = scale;
        mTotalDelay = duration;

        if (initGifDecoder(resource, id) == 0) {
            makeFrameList();
        }
    }

    private int initGifDecoder(Resources resource, int id) {
        // This value is returned unchanged if openRawResource gives null, so makeFrameList is
        // skipped.
        int state = 2;
        InputStream is = resource.openRawResource(id);

        if (is != null) {
            mGifDecoder = new GifDecoder();
            state = mGifDecoder.read(is);

            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    private void makeFrameList() {
        if (mFrames == null) { mFrames = new ArrayList<GifFrame>(); }

        for(int i = 0; i < mGifDecoder.getFrameCount(); ++i) {
            Bitmap b = mGifDecoder.getFrame(i);
            if (b != null) {
                // With a target box the ratio is recomputed for each frame, and mWidth/mHeight are
                // then overwritten, so later frames fit the first frame's output size. For
                // example, 200x100 into 100x100 gives 0.5 and 100x50, and the next 200x100 frame
                // gets 0.5 again.
                if (mWidth != -1 && mHeight != -1) {
                    mResizeRatio = GIFViewUtils.getAdjustedResizeRatio(b.getWidth(), b.getHeight(), mWidth, mHeight);
                }

                // A ratio of 0 or below leaves mWidth/mHeight as they were. If they are still -1,
                // resizeBitmapAndRecycle returns null and the frame is skipped.
                if (mResizeRatio > 0.0f) {
                    mWidth = (int) (b.getWidth() * mResizeRatio);
                    mHeight = (int) (b.getHeight() * mResizeRatio);
                }

                b = GIFViewUtils.resizeBitmapAndRecycle(b, mWidth, mHeight, true);

                if (b != null) {
                    // The total duration is split evenly with integer division, so 1000 over 3
                    // frames gives 333 each.
                    GifFrame frame = new GifFrame(b, mTotalDelay / mGifDecoder.getFrameCount());
                    mFrames.add(frame);
                }
            }
        }
    }

    public ArrayList<GifFrame> getFrameList() {
        return mFrames;
    }

    public Bitmap getFrameBitmap(int i) {
        if (mFrames == null || i < 0 || i >= mFrames.size()) {
            return null;
        } else {
            return mFrames.get(i).image;
        }
    }

    public int getFrameDelay(int i) {
        if (mFrames == null || i < 0 || i >= mFrames.size()) {
            return 0;
        } else {
            return mFrames.get(i).delay;
        }
    }
}
