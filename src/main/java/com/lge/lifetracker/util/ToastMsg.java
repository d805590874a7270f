/*
 * Shows short toasts through one shared Toast, changing its text only when the message differs, so
 * repeated calls reuse one toast instead of creating new ones.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.widget.Toast;

public class ToastMsg {
    private static Toast sToast = null;
    private static String sToastMessage = "";

    public static void toastMsg(Context context, final String message) {
        // A null context or a null or empty message is ignored.
        if (context == null || message == null || message.length() <= 0) return;

        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            sToastMessage = message;
        } else if (!message.equals(sToastMessage)) {
            sToast.setText(message);

            sToastMessage = message;
        }

        if (sToast != null) {
            sToast.show();
        }
    }
}
