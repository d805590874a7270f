/*
 * Checks runtime prerequisites for the health features. It tests whether Google Play services is
 * usable, checks whether a given companion app package is installed, and opens that app's store
 * listing so it can be installed. The Play services check may show a blocking error dialog, so its
 * context must be an Activity.
 */
package com.lge.bioitplatform.sdservice.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.SysUtil;

public class HealthPrerequisites {
	private static final String TAG = HealthPrerequisites.class.getSimpleName() + "::";

	public static boolean isGooglePlayServicesAvailable(Context context, int REQUEST_RESOLVE_ERROR) {
		int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		// Both results are checked again against the installed package's version code: a version
		// below the client library's required version means update required, and anything else
		// means success.
		if (isAvailable == ConnectionResult.SUCCESS ||
				isAvailable == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			int CURRENT_GOOGLE_PLAY_SERVICES_VERSION_CODE =
					GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
			int INSTALLED_GOOGLE_PLAY_SERVICES_VERSION_CODE =
					SysUtil.getPackageVersion(context, "com.google.android.gms");

			if (INSTALLED_GOOGLE_PLAY_SERVICES_VERSION_CODE < CURRENT_GOOGLE_PLAY_SERVICES_VERSION_CODE) {
				isAvailable = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
			} else {
				isAvailable = ConnectionResult.SUCCESS;
			}
		}

		if (isAvailable != ConnectionResult.SUCCESS) {
			DataLogger.error(TAG + "[isGooglePlayServicesAvailable] google play service not available!!");
			Dialog errorDialog =
					GooglePlayServicesUtil.getErrorDialog(isAvailable, (Activity)context, REQUEST_RESOLVE_ERROR);

			if (errorDialog != null) {
				// Touching outside does not dismiss the dialog, so the user has to act on it;
				// false is returned only when a dialog was shown.
				errorDialog.setCanceledOnTouchOutside(false);
				errorDialog.show();
				return false;
			}
		}

		return true;
	}

	public static boolean isLGHealthAgentInstalled(Context context) {
		return SysUtil.checkAppInstalled(context, "com.lge.bioitplatform.sdservice.service");
	}

	public static void installLGHealthAgent(Context context) {
		Intent installIntent =
				new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.healthagent"));
		// startActivity from a context that is not an Activity requires the new task flag.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(installIntent);
	}
}
