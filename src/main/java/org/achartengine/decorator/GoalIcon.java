/*
 * Marks goal progress on a chart of per-point values: points at or above the goal get an icon just
 * above them. The today point, when under 70% of the goal and far enough below the goal line, gets
 * a nine-patch bar from the goal line to the point, labeled with the remaining amount. The i-th
 * value is placed at x = i + 1 using the renderer's axis ranges, and animation values fade the
 * drawing in. setAttribute must supply settings before draw.
 */
package org.achartengine.decorator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Log;

import java.util.List;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.EngineUtil;

public class GoalIcon implements Decorator {
	/**
	 * Settings for the goal icon.
	 */
	public static class Attribute {
		public Context context;
		public int id;
		public int textColor;
		public int size;
		public int gapId;
		public List yData;
		public double goalValue;
		public int todayIndex;
		public Resources res;
	}

	private Attribute mAttr;

	@Override
	public void draw(Canvas canvas, Paint paint, Rect rect,
			XYMultipleSeriesRenderer render) {
		int top = rect.top;
		int bottom = rect.bottom;
		int left = rect.left;
		int right = rect.right;
		List yData = mAttr.yData;
		double goalValue = mAttr.goalValue;
		int todayIndex = mAttr.todayIndex;
		int textSize = mAttr.size;
		int textColor = mAttr.textColor;
		int gapId = mAttr.gapId;

		double xMin = render.getXAxisMin();
		double xMax = render.getXAxisMax();
		double yMin = render.getYAxisMin();
		double yMax = render.getYAxisMax();
		boolean IsAnimation = render.getAnimationEnabled();
		float[] animationValues = render.getAnimationValue();
		double kX = (right - left) / (xMax - xMin);
		double kY = (float) ((bottom - top) / (yMax - yMin));
		float x, y;
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeResource(mAttr.res, mAttr.id);
		float alpha = 1.0f;
		// If the icon cannot be decoded, nothing is drawn, gap bar included.
		if (bitmap != null) {
			for (int i = 0; i < yData.size(); i++) {
				x = (float) (left + ((i + 1) - xMin) * kX);
				// Each yData entry must be a Double for these casts.
				y = (float) (bottom - ((double) yData.get(i) - yMin) * kY);
				if (IsAnimation == true) {
					// Only even entries of the animation array are read, one per point.
					alpha = animationValues[i * 2];
				}
				if ((double) yData.get(i) >= goalValue) {
					Log.d("GoalIcon", "over goal: " + i);
					x -= bitmap.getWidth() / 2;
					y -= bitmap.getHeight();
					// When a today index is set, other days' icons draw at 102 of 255 opacity,
					// scaled by the animation alpha.
					if (todayIndex != -1 && (i + 1) != todayIndex) {
						paint.setAlpha((int) (102.0f * alpha));
					} else {
						paint.setAlpha((int) (1 * 255 * alpha));
					}
					canvas.drawBitmap(bitmap, x, y - 8, paint);
				}
				NinePatchDrawable gap = (NinePatchDrawable) mAttr.res
						.getDrawable(gapId);
				if (gap != null) {
					int height = gap.getIntrinsicHeight();
					float widthC = gap.getIntrinsicWidth() / 2;
					float goalY = (float) (bottom - (goalValue - yMin) * kY);
					// y - goalY is how many pixels the point lies below the goal line; centerY is
					// half that distance, not a coordinate.
					float centerY = (y - goalY) / 2;
					if ((y - goalY) > height && (i + 1) == todayIndex) {
						int achievementRate = (int) (((double) yData.get(i) / goalValue) * 100);
						Log.d("GoalIcon", "achievementRate: " + achievementRate);
						if (achievementRate < 70) {
							// Goal 10000 and value 6000 give a rate of 60, so the bar is drawn and
							// labeled 4000.
							int gapValue = (int) (goalValue - (double) yData.get(i));
							if (gap != null) {
								// As alpha rises from 0 to 1, u shrinks from half the distance to
								// 0, so the bar grows out from its midpoint to full length.
								float u = centerY * (1 - alpha);
								gap.setBounds(
										(int) (x - widthC),
										(int) (goalY + u),
										(int) (x + widthC),
										(int) (y - u));
								gap.draw(canvas);
							}
							// The label baseline sits 6 dp below the bar's midpoint.
							float gapYValue = y - centerY
									+ EngineUtil.getPxFromDp(6, mAttr.context);
							Log.d("GoalIcon", "gapYValue: " + gapYValue);
							paint.setTextSize(textSize);
							paint.setColor(textColor);
							paint.setAlpha((int) (alpha * 255));
							paint.setTypeface(Typeface.create(Typeface.DEFAULT,
									Typeface.BOLD));
							canvas.drawText(String.format("%d", gapValue), x,
									gapYValue, paint);
						}
					}

				}
			}
			bitmap.recycle();
		}

	}

	/**
	 * 設定値をセットします．
	 * 
	 * @param attrs
	 */
	public void setAttribute(Object attrs) {
		// The argument must be a GoalIcon.Attribute, otherwise the cast throws ClassCastException.
		Attribute a = (Attribute) attrs;
		mAttr = a;
	}
}
