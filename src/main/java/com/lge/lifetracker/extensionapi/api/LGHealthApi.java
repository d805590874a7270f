package com.lge.lifetracker.extensionapi.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lge.lifetracker.extensionapi.util.Utils;

/**
 * API class for LG Health
 *
 */
public class LGHealthApi {
	/**
	 * Log TAG
	 */
	private static final String TAG = LGHealthApi.class.getSimpleName();
	
	/**
	 * Package used both for the launch intent and for the market page.
	 */
	private static final String PACKAGE_NAME = "com.lge.lifetracker";
	
	/**
	 * LGHealth API version
	 */
	public static final int VERSION = 7;
	
	/**
	 * Check LGHealth is installed or not
	 * @return true if installed, otherwise false
	 */
	public static boolean isLGHealthInstalled(Context context) {
        // Uses the launcher intent, so a package with no launcher activity also counts as not
        // installed.
        return getLaunchIntent(context, PACKAGE_NAME) != null;
    }
	
	/**
	 * Launch LGHealth if installed, otherwise start market application and  
	 * go to the page for LGHealth download.
	 */
	public static void launchOrDownloadLGHealth(Context context) {

		if (launchLGHealth(context) == false) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + PACKAGE_NAME));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}
	
	/**
	 * Launch LGHealth 
	 * @return true if it launches properly, otherwise false
	 */
	public static boolean launchLGHealth(Context context) {
		Intent intent = getLaunchIntent(context, PACKAGE_NAME);
		if (intent == null) {
			return false;
		}
		// Needed when context is not an Activity. setFlags replaces any flags already on the
		// launch intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Launch Track Recording UI
	 */
	public static boolean launchTrackRecordingUI(Context context) {
		return Utils.launchTrackRecordingActivity(context);
	}

	/**
	 * Launch View Tracks UI
	 * @param tid Track Id
	 */
	public static boolean launchViewTracksUI(Context context, long tid) {
		return Utils.launchViewTrackActivity(context, tid);
	}

	private static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
	}
}
