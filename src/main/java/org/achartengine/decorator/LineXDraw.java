/*
 * Draws a horizontal line across the chart area at the configured Y value, mapped to screen y
 * through the renderer's Y axis range. With resources set it draws a dashed goal line with a
 * formatted goal label and icon. Otherwise a level string gives a dashed line, only for positive
 * values, plus that label; with neither, a plain solid line is drawn. Only stroke width and path
 * effect are restored afterwards; color, text size and alignment stay as last set.
 */
package org.achartengine.decorator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.EngineUtil;

/**
 * Decorator for drawing a horizontal line at a Y value.
 * 
 */
public class LineXDraw implements Decorator {
	/**
	 * Border Object for X Axis.
	 */
	public static class Attribute {

		public int color;
		public int size;
		public Context context;
		public double value;
		public int widthInPixel;
		public String level;
		public String goal;
		public Resources res;
		public int id;
		public int textColor;
	}

	private Attribute mAttr;

	/**
	 * Draw the object on Canvas.
	 * 
	 * @param canvas
	 * @param paint
	 * @param rect
	 * @param renderer
	 */
	public void draw(Canvas canvas, Paint paint, Rect rect,
			XYMultipleSeriesRenderer renderer) {
		int top = rect.top;
		int bottom = rect.bottom;
		int left = rect.left;
		int right = rect.right;
		float preWidth = paint.getStrokeWidth();
		// 値に応じて描画位置を設定する
		double yValue = mAttr.value;
		double yMin = renderer.getYAxisMin();
		double yMax = renderer.getYAxisMax();
		double kY = (float) ((bottom - top) / (yMax - yMin));
		// With the area from top 0 to bottom 400 and a Y axis of 0 to 200, value 50 gives kY = 2
		// and y = 400 - 100 = 300.
		float y = (float) (bottom - (yValue - yMin) * kY);
		paint.setColor(mAttr.color);
		paint.setStrokeWidth(mAttr.widthInPixel);
		// Resources are checked first, so a goal line ignores any level string.
		if (mAttr.res != null) {
			drawGoalLine(canvas, paint, renderer, left, right, y);
		} else {
			if (mAttr.level != null) {
				drawLevelLine(canvas, paint, left, right, y);
			} else {
				canvas.drawLine(left, y, right, y, paint);
			}
		}
		// 元の描画状態に戻す
		paint.setPathEffect(null);
		paint.setStrokeWidth(preWidth);
	}

	private void drawLevelLine(Canvas canvas, Paint paint, int left, int right,
			float y) {
		// A value of zero or below skips the line but still draws the level text.
		if (Double.compare(mAttr.value, 0) > 0) {
			float ywidth = EngineUtil.getPxFromDp(3, mAttr.context);
			paint.setPathEffect(new DashPathEffect(new float[] { ywidth,
					ywidth }, 0));
			canvas.drawLine(left, y, right, y, paint);
		}
		paint.setTextSize(mAttr.size);
		paint.setColor(mAttr.textColor);
		paint.setTextAlign(Paint.Align.RIGHT);
		// Right-aligned 4 dp in from the right edge, baseline 30 dp above the line.
		canvas.drawText(mAttr.level, right
				- EngineUtil.getPxFromDp(4, mAttr.context),
				y
						- EngineUtil.getPxFromDp(
								30, mAttr.context), paint);
	}

	private void drawGoalLine(Canvas canvas, Paint paint,
			XYMultipleSeriesRenderer renderer, int left, int right, float y) {
		// Dashes and gaps are each 3 dp long.
		float ywidth = EngineUtil.getPxFromDp(3, mAttr.context);
		paint.setPathEffect(new DashPathEffect(new float[] { ywidth, ywidth }, 0));
		canvas.drawLine(left, y, right, y, paint);
		if (renderer.isGoalLineTextEnabled()) {
			Bitmap bitmap = BitmapFactory.decodeResource(mAttr.res,
					mAttr.id);
			String goal = "";
			// The label shows the last goal value held by the renderer.
			double value = renderer.getGoalValue()[renderer.getGoalValue().length - 1];
			// Distance units get two decimals, weight units one, others none; goal value 5 with
			// type "km" gives the goal word followed by "5.00 km".
			if (renderer.getType().equalsIgnoreCase("km")
					|| renderer.getType().equalsIgnoreCase("mi")) {
				goal = mAttr.goal + " " + String.format("%.2f", value) + " "
						+ renderer.getType();
			} else if (renderer.getType().equalsIgnoreCase("kg")
					|| renderer.getType().equalsIgnoreCase("lb")) {
				goal = mAttr.goal + " " + String.format("%.1f", value) + " "
						+ renderer.getType();
			} else {
				goal = mAttr.goal + " " + String.format("%.0f", value) + " "
						+ renderer.getType();
			}
			paint.setTextSize(mAttr.size);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(
					goal,
					right - EngineUtil.getPxFromDp(6, mAttr.context),
					y - EngineUtil.getPxFromDp(6, mAttr.context),
					paint);
			Rect bounds = new Rect();
			// The text bounds give the label width, so the icon can sit 10 dp left of the label.
			paint.getTextBounds(goal, 0, goal.length(), bounds);
			if (bitmap != null) {
				// The two half-height shifts plus 3 dp put the icon's bottom 3 dp above the line.
				y = y - bitmap.getHeight() / 2;
				canvas.drawBitmap(bitmap, right - bounds.right
						- EngineUtil.getPxFromDp(10, mAttr.context) - bitmap.getWidth(),
						y - bitmap.getHeight() / 2
								- EngineUtil.getPxFromDp(3, mAttr.context), paint);
				bitmap.recycle();
			}
		}
	}

	/**
	 * 設定値をセットします．
	 * 
	 * @param attrs
	 */
	public void setAttribute(Object attrs) {
		// The argument must be a LineXDraw.Attribute, otherwise the cast throws
		// ClassCastException.
		Attribute a = (Attribute) attrs;
		mAttr = a;
	}
}
