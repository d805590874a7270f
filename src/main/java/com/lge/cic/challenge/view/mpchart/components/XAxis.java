package com.lge.cic.challenge.view.mpchart.components;

import android.graphics.Bitmap;

/**
 * The x-axis: one label a bar. The last label can sit on a bitmap, and a listener learns where
 * that label was drawn.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /**
     * Told where the last label was drawn: its top (y) first, then its left (x), in the chart's
     * pixels.
     */
    public interface OnDrawLastLabelListener {
        void OnDrawLastLabel(float y, float x);
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private OnDrawLastLabelListener mOnDrawLastLabelListener;
    private Bitmap mLabelBitmap;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setOnDrawLastLabelListener(OnDrawLastLabelListener listener) {
        mOnDrawLastLabelListener = listener;
    }

    public OnDrawLastLabelListener getOnDrawLastLabelListener() {
        return mOnDrawLastLabelListener;
    }

    public void setLabelBitmap(Bitmap bitmap) {
        mLabelBitmap = bitmap;
    }

    public Bitmap getLabelBitmap() {
        return mLabelBitmap;
    }
}
