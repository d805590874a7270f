/*
 * Builds a frame animation from a GIF resource. A GifView decodes and scales the frames, each
 * frame becomes a BitmapDrawable with its own delay, and the bounds are sized to the first frame.
 * The frame list is kept so that recycleBitmaps can release the bitmaps once the animation is no
 * longer shown.
 */
package com.lge.lifetracker.ui.gifview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.lge.cic.challenge.view.detail.gifview.GifFrame;

import java.util.ArrayList;

public class GifDrawable extends AnimationDrawable {
    ArrayList<GifFrame> mFrameList;
    Rect mRect;

    public GifDrawable(Resources resources, int id, boolean oneshot, int duration) {
        this(resources, id, -1, -1, 1.0f, oneshot, duration);
    }

    public GifDrawable(Resources resources, int id, float scale, boolean oneshot, int duration) {
        this(resources, id, -1, -1, scale, oneshot, duration);
    }

    public GifDrawable(Resources resources, int id, int width, int height, boolean oneshot, int duration) {
        this(resources, id, width, height, -1.0f, oneshot, duration);
    }

    /**
     * Width and height of -1 select the scale path. The width/height constructor passes scale -1,
     * so GifView derives the ratio from the requested box instead.
     */
    private GifDrawable(Resources resources, int id, int width, int height, float scale, boolean oneshot, int duration) {
        super();

        mRect = new Rect();
        GifView gifView;
        if (width == -1 && height == -1) {
            gifView = new GifView(resources, id, scale, duration);
        } else {
            gifView = new GifView(resources, id, width, height, duration);
        }
        makeAniDrawable(resources, gifView);
        setOneShot(oneshot);

        // mRect stays at (0,0,0,0) when no frames were decoded.
        setBounds(mRect);
    }

    private void makeAniDrawable(Resources res, GifView gifView) {
        if(gifView == null) {
            return;
        }

        mFrameList = gifView.getFrameList();
        Bitmap b;

        if (mFrameList == null || mFrameList.isEmpty()) {
            return;
        }

        for(GifFrame frame : mFrameList) {
            addFrame(new BitmapDrawable(res, frame.image), frame.delay);
        }

        b = mFrameList.get(0).image;
        if (b != null) {
            mRect.set(0, 0, b.getWidth(), b.getHeight());
        }
    }

    /**
     * Recycles the bitmaps that the BitmapDrawable frames still draw from, so call it only once
     * this drawable will not be drawn again. Later calls do nothing because the list is set to
     * null.
     */
    public void recycleBitmaps() {
        if (mFrameList != null) {
            Bitmap b;
            for(GifFrame frame:mFrameList) {
                b = frame.image;
                if (b != null) {
                    b.recycle();
                }
            }
            mFrameList.clear();
            mFrameList = null;
        }
    }
}
