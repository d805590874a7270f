package org.achartengine.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Extra items drawn over a chart inside the given chart area, each set up through setAttribute.
 */
public interface Decorator {
	/**
	 * Draw the object on Canvas.
	 * 
	 * @param canvas
	 * @param paint
	 * @param rect
	 * @param renderer
	 */
	public void draw(Canvas canvas, Paint paint, Rect rect,
			XYMultipleSeriesRenderer renderer);
	/**
	 *設定値(Class:Attribute)をセットする.
	 * Decoratorインターフェースを持っているクラスは,
	 * それぞれAttribute inner classを持っていなくてはなりません．
	 * 
	 * @param attribute
	 */
	public void setAttribute(Object attribute);
}
