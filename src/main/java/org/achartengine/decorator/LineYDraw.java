/*
 * Converts one data point (an x value plus one y value per series) from chart units to pixel
 * positions inside the plot rectangle. It also loads resource bitmaps and sets up the paint for
 * bold, centered white text, then calls the subclass's childDraw. setAttribute must run before
 * draw, because it sizes the point and bitmap arrays. The bitmaps are decoded on every draw and
 * recycled afterwards, so they are usable only inside childDraw.
 */
package org.achartengine.decorator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.List;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class LineYDraw implements Decorator {

	public float mPointX;
	public float mPointY[];
	public boolean mIsShowAvg;
	public int mCount;
	public Bitmap mBitmap[];
	public String mType;
	public Attribute mAttr;
	public int mDisplayType;

	public static class Attribute {
		public Context context;
		public Resources res;
		public int[] id; // resource id
		public int[] now_id;
		public int bg_id;
		public int color;
		public float top_size;
		public List<Double> valueY;
		public double valueX;
		public String average_str;
		public boolean disappear;
	}

	public abstract void childDraw(Canvas canvas, Paint paint, Rect rect, XYMultipleSeriesRenderer renderer);

	@Override
	public void setAttribute(Object attr) {
		mAttr = (Attribute) attr;
		// draw fills these arrays by index, so their sizes follow the attribute given here.
		mPointY = new float[mAttr.valueY.size()];
		mBitmap = new Bitmap[mAttr.id.length];
	}

	public Attribute getAttribute() {
		return mAttr;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect rect, XYMultipleSeriesRenderer renderer) {
		// The disappear flag skips exactly one draw and then clears itself, so the next draw
		// renders normally.
		if (mAttr.disappear) {
			mAttr.disappear = false;
			return;
		}

		mIsShowAvg = false;
		mDisplayType = renderer.getDisplayType();
		int top = rect.top;
		int bottom = rect.bottom;
		float strokeWidth = paint.getStrokeWidth();
		int left = rect.left;
		int right = rect.right;
		double xAxisMin = renderer.getXAxisMin();
		double xRatio = (right - left) / (renderer.getXAxisMax() - xAxisMin);
		// With left 0, right 400, an x range of 0..10 and valueX 5, the ratio is 40 and mPointX is
		// 200.
		mPointX = (float) (left + xRatio * (mAttr.valueX - xAxisMin));

		mCount = mAttr.valueY.size();
		for (int i = 0; i < mCount; i++) {
			double yAxisMin = renderer.getYAxisMin(i);
			double yRatio = (bottom - top) / (renderer.getYAxisMax(i) - yAxisMin);
			// Screen y grows downward, so the offset is subtracted from bottom: with top 0, bottom
			// 300, a range of 0..100 and a value of 25, the result is 225.
			mPointY[i] = (float) (bottom - yRatio * (mAttr.valueY.get(i).doubleValue() - yAxisMin));
		}

		for (int i = 0; i < mAttr.id.length; ++i) {
			mBitmap[i] = BitmapFactory.decodeResource(mAttr.res, mAttr.id[i]);
		}

		paint.setStyle(Style.FILL);
		mType = renderer.getType();
		paint.setColor(Color.WHITE);
		paint.setTextSize(mAttr.top_size);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextAlign(Align.CENTER);
		childDraw(canvas, paint, rect, renderer);
		// Only the stroke width is restored after childDraw; style, color and text settings stay
		// as set.
		paint.setStrokeWidth(strokeWidth);
		for (int i = 0; i < mBitmap.length; ++i) {
			if (mBitmap[i] != null) {
				mBitmap[i].recycle();
				mBitmap[i] = null;
			}
		}
	}
}
