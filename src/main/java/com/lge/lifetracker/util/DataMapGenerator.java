/*
 * Puts a track record's exercise type into a Wear data map under the key track_exercise_type.
 */
package com.lge.lifetracker.util;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.lge.lifetracker.trackrecord.model.TrackData;

public class DataMapGenerator {

    public static DataMap trackDataGenerator(Context context, TrackData trackData) {
        DataMap dataMap = new DataMap();

        // A null record gives an empty map, never null, so the caller can always use the result.
        if( trackData == null ) return dataMap;
        dataMap.putInt("track_exercise_type", trackData.getExercise_type());

        return dataMap;
    }
}
