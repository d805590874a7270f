/*
 * Draws a callout for a selected chart point: a marker bitmap at the point, a nine-patch box above
 * it holding the value text, and a tail bitmap joining box and marker. It then announces the same
 * text through an accessibility event. It works on inherited state (mAttr, mPointX, mPointY,
 * mCount, mType, mIsShowAvg, mDisplayType). childDraw fixes the order: setTalkback may turn on
 * average mode before the label is laid out, and drawNinePatch computes the text offsets that the
 * text and tail drawing then read.
 */
package org.achartengine.decorator;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.util.AccessibilityUtil;
import org.achartengine.util.EngineUtil;

public class AccessoryYLine extends LineYDraw {
	public int mTextPositionX;
	public int mTextPositionY;

	@Override
	public void childDraw(Canvas canvas, Paint paint, Rect rect,
			XYMultipleSeriesRenderer render) {
		// bH is 0 when the marker cannot be decoded, so the box then sits directly on the point.
		int bH = drawBitmap(canvas, paint, 0);
		String talkback = setTalkback(render);
		// Any count other than one takes the one-line-per-value layout.
		if (mCount == 1) {
			talkback = getSingleTalkback(canvas, paint, rect, bH, talkback);
		} else {
			talkback = getMultiTalkback(canvas, paint, rect, render, bH,
					talkback);
		}
		drawTailBitmap(canvas, paint, bH);
		AccessibilityUtil.sendAccessibilityEvent(mAttr.context, talkback);
	}

	private String getSingleTalkback(Canvas canvas, Paint paint, Rect rect,
			int bH, String talkback) {
		String number = "";
		double value = mAttr.valueY.get(0);
		int offSetY = 0;
		// With no unit the value is truncated to a whole number (7.9 shows as 7); with a unit it
		// keeps one decimal. offSetY is the dp height of the upper text line.
		if (mType.equals("")) {
			offSetY = mIsShowAvg == true ? 37 : 19;
			int tmp = (int) value;
			number = String.format("%d", tmp);
		} else {
			offSetY = mIsShowAvg == true ? 37 : 33;
			number = String.format("%.1f", value);
		}

		String numberStr = "";
		String typeStr = "";
		// In average mode the upper line is the average label and the lower line is value plus
		// unit, such as "72kg"; otherwise the value is on top and the unit below.
		if (mIsShowAvg == true) {
			numberStr = mAttr.average_str;
			typeStr = number + mType;
		} else {
			numberStr = number;
			typeStr = mType;
		}
		Rect numberRect = new Rect();
		Rect typeRect = new Rect();
		paint.getTextBounds(numberStr, 0, numberStr.length(), numberRect);
		paint.getTextBounds(typeStr, 0, typeStr.length(), typeRect);
		if ((numberRect.right - numberRect.left) >= (typeRect.right - typeRect.left)) {
			drawNinePatch(canvas, rect, 0, bH, numberRect);
		} else {
			drawNinePatch(canvas, rect, 0, bH, typeRect);
		}
		// paintType keeps the caller's style before paint switches to the 12 dp default typeface
		// in the attribute color, so the two lines can differ in style.
		Paint paintType = new Paint(paint);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(EngineUtil.getPxFromDp(12, mAttr.context));
		paint.setColor(mAttr.color);
		if (mIsShowAvg == true) {
			canvas.drawText(numberStr, mPointX + mTextPositionX, (int) mPointY[0]
					- EngineUtil.getPxFromDp(offSetY, mAttr.context)
					+ mTextPositionY, paint);
			canvas.drawText(typeStr, mPointX + mTextPositionX, (int) mPointY[0]
					- EngineUtil.getPxFromDp(16, mAttr.context)
					+ mTextPositionY, paintType);
		} else {
			canvas.drawText(numberStr, mPointX + mTextPositionX, (int) mPointY[0]
					- EngineUtil.getPxFromDp(offSetY, mAttr.context)
					+ mTextPositionY, paintType);
			canvas.drawText(typeStr, mPointX + mTextPositionX, (int) mPointY[0]
					- EngineUtil.getPxFromDp(19, mAttr.context)
					+ mTextPositionY, paint);
		}
		talkback += numberStr;
		talkback += typeStr;
		return talkback;
	}

	private String getMultiTalkback(Canvas canvas, Paint paint, Rect rect,
			XYMultipleSeriesRenderer render, int bH, String talkback) {
		// Draws the second marker at mPointY[1]; the box is still sized by the first value and
		// anchored to the first marker.
		drawBitmap(canvas, paint, 1);
		int offY = EngineUtil.getPxFromDp(34, mAttr.context);
		int lineH = EngineUtil.getPxFromDp(18, mAttr.context);
		String number = String.format("%.1f", mAttr.valueY.get(0));
		Rect bounds = new Rect();
		paint.getTextBounds(number, 0, number.length(), bounds);
		drawNinePatch(canvas, rect, 0, bH, bounds);
		for (int i = 0; i < mCount; i++) {
			paint.setColor(Color.WHITE);
			// Lines start 34 dp above the first marker and step 18 dp down, so the third line sits
			// at -34 + 36 = 2 dp below the marker.
			int offsetY = (int) mPointY[0] - offY + mTextPositionY + lineH * i;
			number = String.format("%.1f", mAttr.valueY.get(i));
			canvas.drawText(number, mPointX + mTextPositionX, offsetY, paint);
			talkback += number;
			talkback += mType;
		}
		return talkback;
	}

	private void drawTailBitmap(Canvas canvas, Paint paint, int bH) {
		Bitmap bitmapTail = BitmapFactory.decodeResource(mAttr.res,
				mAttr.bg_id);
		if (bitmapTail != null) {
			// The tail's top is one pixel above the box bottom, so it overlaps the box edge and
			// follows any vertical shift.
			canvas.drawBitmap(bitmapTail, mPointX - bitmapTail.getWidth() / 2,
					mPointY[0] + mTextPositionY - bH - 1, paint);
			bitmapTail.recycle();
		}
	}

	private int drawBitmap(Canvas canvas, Paint paint, int i) {
		Bitmap bitmap = BitmapFactory.decodeResource(mAttr.res,
				mAttr.now_id[i]);
		int bH = 0;
		if (bitmap != null) {
			bH = bitmap.getHeight();
			canvas.drawBitmap(bitmap, mPointX - bitmap.getWidth() / 2,
					mPointY[i] - bitmap.getHeight() / 2, paint);
			bitmap.recycle();
		}
		return bH;
	}

	private void drawNinePatch(Canvas canvas, Rect rect, int offset, int bH,
			Rect bounds) {
		int deltaHeight = 40;
		if (mType.equals("") && mIsShowAvg == false) {
			// Without a unit or average line there is one text line, so the box shrinks from 40 to
			// 28 dp.
			deltaHeight = 28;
		}
		// Reset on every layout so a shift from an earlier draw does not carry over.
		mTextPositionY = 0;
		mTextPositionX = 0;
		// bounds.right from getTextBounds stands for the text width; 18 dp of padding is added and
		// the box is centered on mPointX.
		int width = bounds.right + EngineUtil.getPxFromDp(18, mAttr.context);
		int offScreen = EngineUtil.getPxFromDp(6, mAttr.context);
		// get coordinates
		bounds.left = (int) mPointX - width / 2;
		bounds.right = (int) mPointX + width / 2;

		bounds.top = (int) mPointY[offset]
				- bH
				- EngineUtil.getPxFromDp(deltaHeight,
						mAttr.context);
		bounds.bottom = (int) mPointY[offset] - bH;
		if (mCount > 1) {
			bounds.top = bounds.top
					- EngineUtil.getPxFromDp(1, mAttr.context);
			bounds.bottom = bounds.bottom
					+ EngineUtil.getPxFromDp(1, mAttr.context);
		}
		// keep the box inside the chart area, shifting the text with it
		if (bounds.top < rect.top) {
			// A box top 5 px above rect.top gives mTextPositionY = 17, moving box and text down so
			// the top sits 12 px inside the area.
			mTextPositionY = rect.top - bounds.top + 12;
			bounds.top = bounds.top + mTextPositionY;
			bounds.bottom = bounds.bottom + mTextPositionY;
		}
		if (bounds.left < rect.left + offScreen) {
			// Left overshoot of 10 px with offScreen 6 moves the box and text right by 16 px.
			bounds.right = bounds.right + rect.left - bounds.left + offScreen;
			mTextPositionX = rect.left - bounds.left + offScreen;
			bounds.left = rect.left + offScreen;
		}
		if (bounds.right > rect.right - offScreen) {
			// Checked after the left clamp, so for a box wider than the area the right clamp wins.
			bounds.left = bounds.left - (bounds.right - rect.right) - offScreen;
			mTextPositionX = 0 - (bounds.right - rect.right + offScreen);
			bounds.right = rect.right - offScreen;
		}

		NinePatchDrawable box = (NinePatchDrawable) mAttr.res
				.getDrawable(mAttr.id[offset]);
		if (box != null) {
			box.setBounds(bounds);
			box.draw(canvas);
		}
	}

	private String setTalkback(XYMultipleSeriesRenderer render) {
		Calendar cal = Calendar.getInstance();
		String str;
		if (mDisplayType == 1) {
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			// Type 1 names the weekday for valueX as a Calendar DAY_OF_WEEK value; type 3 names
			// the month for a 1-based month number; otherwise the whole number plus the X title.
			cal.set(Calendar.DAY_OF_WEEK, (int) mAttr.valueX);
			str = sdf.format(cal.getTime());
		} else if (mDisplayType == 3) {
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
			// Setting day 1 first keeps a lenient Calendar on the 31st from rolling a shorter
			// month into the next one.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, (int) mAttr.valueX - 1);
			str = sdf.format(cal.getTime());
		} else {
			str = String.format("%d", (int) mAttr.valueX) + render.getXTitle();
		}
		// Any non-zero display type turns on average mode for the single label; nothing here turns
		// it off.
		if (mDisplayType != 0) {
			mIsShowAvg = true;
		}
		return str;
	}
}
