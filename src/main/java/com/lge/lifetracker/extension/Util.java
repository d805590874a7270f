/*
 * Static helpers shared by the extension code. Two formulas estimate distance and calories from a
 * step count, and both clamp height and scale their result by 1000. The other helpers find
 * installed extension apps by querying PackageManager for services and receivers on the extension
 * actions. They also start a service without letting a background-start refusal crash the caller.
 */
package com.lge.lifetracker.extension;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class Util {
	private static final String TAG = "Extension";
	
	/**
	 * Scale applied by both step formulas; the distance formula uses it despite the name.
	 */
	private static final int KCAL_TO_CAL = 1000;
    
	public static double getDistanceForSteps(int gender, int step, float height) {
		if (step <= 0) {
			return 0;
		}
		double stride = 0;
		// Heights below 130 are raised to 130, which keeps the stride factor positive for genders
		// 0 and 1.
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}
		// Gender values other than 0 and 1 leave the stride at 0, so the result is 0.
		if (gender == 0) {
			stride = (height-100) / 100000f * step;
		} else if (gender == 1) {
			stride = (height-96) / 100000f * step;
		}
		if (stride < 0) {
			stride = Math.abs(stride);
		}
		return stride * KCAL_TO_CAL;
	}
	
	 public static List<ResolveInfo> queryExtensionServiceApps(Context context) {
        List<ResolveInfo> list = null;
        Intent i = new Intent("com.lge.lifetracker.api.LGHEALTH_EXTENSION_SERVICE");
        list = context.getPackageManager().queryIntentServices(i, PackageManager.GET_META_DATA);
        // Callers never receive null: an absent result becomes an empty list.
        if (list != null) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static List<ResolveInfo> queryExtensionReceiverApps(Context context) {
        List<ResolveInfo> list = null;
        Intent i = new Intent("com.lge.lifetracker.api.LGHEALTH_EXTENSION_RECEIVER");
        list = context.getPackageManager().queryBroadcastReceivers(i, PackageManager.GET_META_DATA);
        if (list != null) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static boolean isExtensionApp(Context context, String pkgName) {
        // Both package queries run as the observables are built. concat checks services before
        // receivers, and take(1) stops at the first true. The result falls back to false when
        // neither list holds pkgName. Receivers are matched on activityInfo because PackageManager
        // fills that field for broadcast receivers.
        Observable<Boolean> service = Observable.from(queryExtensionServiceApps(context))
                .exists(resolveInfo -> pkgName.equals(resolveInfo.serviceInfo.packageName)).take(1);
        Observable<Boolean> receiver = Observable.from(queryExtensionReceiverApps(context))
                .exists(resolveInfo -> pkgName.equals(resolveInfo.activityInfo.packageName)).take(1);
        return Observable.concat(service, receiver).filter(exist -> exist).take(1).toBlocking().firstOrDefault(false);
    }

	/**
	 * Prevent crash when starting the service is blocked in background.
	 */
	public static void safeStartService(Context context, Intent intent){
		try{
			context.startService(intent);
		}catch(IllegalStateException e){
            // The package name is read from the intent's component, so callers pass an explicit
            // intent.
            Log.e(TAG, "start service is blocked in background.\nextensionapi version of ("+intent.getComponent().getPackageName()+") is too low. should upgrade to 1.1.0 or higher");
		}
	}
    
    private static final int DEFAULT_HEIGHT = 130;
    /**
     * The run divisor 100/0.6 ≈ 166.67 is twice the walk divisor 100/1.2 ≈ 83.33.
     */
    private static final double ACTIVITY_RUN_SPEED_DEFAULT = 100.0f / 0.6f;
    private static final double ACTIVITY_WALK_SPEED_DEFAULT = 100.0f / 1.2f;

    public static double getCaloriesForSteps(float height, float weight, int step, int activityId) {
    	double cal = 0;
        double stride =0;
        double speed = 0;
        if (height < DEFAULT_HEIGHT) {
            height = DEFAULT_HEIGHT;
        }
        // unknown activity types count as walking
        if (activityId != 3 && activityId != 2) {
            activityId = 2;
        }
        double weightArray = 0;
        switch(activityId){
        case 3: // run
                // Run example: height 170, weight 60 and 10000 steps give weightArray 11.05,
                // stride 7000 and speed ≈166.67. That is 42*11.05 = 464.1, returned as about
                // 464100.
                weightArray = weight * 3.5 * 10.52380986767156 / 200.0;
                stride = step * (height - 100) / 100.0f;
                speed = ACTIVITY_RUN_SPEED_DEFAULT;
                
            break;
        case 2: // walk
                weightArray = weight * 3.5 * 3.38095246691789 / 200.0;
                stride = step * (height - 100) / 100.0f;
                speed = ACTIVITY_WALK_SPEED_DEFAULT;
            break;
        default:
            
            break;
        }
        // Walk example: 10000 steps, height 170 and weight 60 give weightArray 3.55, stride 7000
        // and speed ≈83.33. The product is 84*3.55 = 298.2, returned as about 298200.
        double kcal = stride / speed * weightArray;
        cal = kcal * 1000;
        return cal;
    }
}
