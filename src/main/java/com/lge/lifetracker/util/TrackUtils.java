/*
 * Builds display values for track records: a value, unit and label for the speed card, and a
 * static drawable for each exercise type. Both use the same integer exercise type, where 2 and 3
 * are shown as pace and get the walk and running icons.
 */
package com.lge.lifetracker.util;

import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.trackrecord.model.TrackData;

public class TrackUtils {

	public static String[] getSpeedParts(Context context, TrackData trackData, boolean isAverage) {
		// Index 0 holds the value, 1 its unit and 2 the localized card label; isAverage changes
		// only the label.
		String[] speedParts = new String[3];

		int exerciseType = trackData.getExercise_type();
		// Types 2 and 3 use the pace string exactly as stored. Every other type formats the
		// numeric speed to two decimals, e.g. 12.345 becomes "12.35".
		if (exerciseType == 2 || exerciseType == 3) {
			speedParts[0] = trackData.getExercise_pace();
			speedParts[1] = trackData.getExercise_pace_unit();
			speedParts[2] = isAverage ? context.getString(R.string.card_avg_pace) : context
					.getString(R.string.card_pace);
		} else {
			speedParts[0] = String.format("%.2f", trackData.getExercise_speed());
			speedParts[1] = trackData.getExercise_speed_unit();
			speedParts[2] = isAverage ? context.getString(R.string.card_avg_speed) : context
					.getString(R.string.card_speed);
		}

		return speedParts;
	}

    public static int getExerciseTypeContentIcon(int exerciseType) {

        // Types not listed, such as 5 or 6, skip every case and return 0, which is not a valid
        // Android resource id.
        int exerciseTypeId = 0;
        switch (exerciseType) {
            case 2:
                exerciseTypeId = R.drawable.ic_app_now_exercise_walk_static;
                break;
            case 3:
                exerciseTypeId = R.drawable.ic_app_now_exercise_running_static;
                break;
            case 4:
                exerciseTypeId = R.drawable.ic_app_now_exercise_cycling_static;
                break;
            case 7:
                exerciseTypeId = R.drawable.ic_app_now_exercise_inlineskating_static;
                break;
            case 8:
                exerciseTypeId = R.drawable.ic_app_now_exercise_hiking_static;
                break;
            default:
                break;
        }
        return exerciseTypeId;
    }

}
