/*
 * Static helpers: a device id built from the upper-cased model and serial with spaces turned into
 * dashes, plus the package name's hash code, and a null-or-empty check.
 */
package com.lge.emp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

@SuppressLint("DefaultLocale") 
class EmpUtil {
	static String getDeviceId(Context context) {
		String deviceId = (Build.MODEL + "-" + Build.SERIAL).toUpperCase().replace(" ", "-");
		deviceId = deviceId + "-"+
		 		  context.getPackageName().toString().hashCode();
		
		return deviceId;
	}

	static boolean isBlankOrNull(String str) {
		return str == null || str.isEmpty() ? true: false;
	}

}
