/*
 * Restyles the message text and scroll padding of a shown alert dialog by reaching its internal
 * controller by reflection. It reads the dialog's mAlert object, then that object's mMessageView
 * and mScrollView. If a field is absent, it falls back to looking up the standard message view by
 * id.
 */
package com.lge.resource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.lang.reflect.Field;

public class ResourceUtils {

	public static void setDialogMessageTextType(Context c, DialogInterface di) {
		Class iAlertDialogClass = di.getClass();
		try {
			// getDeclaredField looks only at the runtime class itself, not its superclasses, so a
			// subclass of the dialog class takes the fallback branch.
			Field fAlert = iAlertDialogClass.getDeclaredField("mAlert");
			fAlert.setAccessible(true);
			Object mAlert = fAlert.get(di);

			Class iAlertControllerClass = mAlert.getClass();
			Field fMessageView = iAlertControllerClass.getDeclaredField("mMessageView");
			fMessageView.setAccessible(true);
			final TextView mMessageView = (TextView) fMessageView.get(mAlert);

			if (mMessageView != null) {
				TextViewCompat.setTextAppearance(mMessageView, R.style.type_d03_sp);
				// 4dp is converted with the screen density, e.g. 4dp at density 2.0 gives 8px; the
				// int cast drops any fraction for the line height, while setLineSpacing keeps the
				// float.
				TextViewCompat.setLineHeight(mMessageView,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
								c.getResources().getDisplayMetrics()));
				mMessageView.setLineSpacing(
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, c.getResources().getDisplayMetrics()),
						1f);

			}
			Field fScrollView = iAlertControllerClass.getDeclaredField("mScrollView");
			fScrollView.setAccessible(true);
			ScrollView mScrollView = (ScrollView) fScrollView.get(mAlert);
			Resources r = c.getResources();
			// The same dimension is used for top and bottom, and left and right are zeroed.
			mScrollView.setPadding(0, r.getDimensionPixelOffset(R.dimen.dialog_message_top_bottom_padding), 0,
					r.getDimensionPixelOffset(R.dimen.dialog_message_top_bottom_padding));

		} catch (NoSuchFieldException e) {

			// Finds the message view by android.R.id.message in the window's decor view, and a
			// null result skips styling.
			TextView msgView = (TextView) (((AlertDialog) di).getWindow().getDecorView()
					.findViewById(android.R.id.message));

			if (msgView != null) {
				TextViewCompat.setTextAppearance(msgView, R.style.type_d03_sp);
				TextViewCompat.setLineHeight(msgView,
						(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
								c.getResources().getDisplayMetrics()));
				msgView.setTextAppearance(c, R.style.type_d03_sp);
				msgView.setLineSpacing(
						TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, c.getResources().getDisplayMetrics()),
						1f);
			}
		} catch (IllegalAccessException e) {
			// On access failure nothing is restyled, and the error is only printed.
			e.printStackTrace();
		}

	}

}
