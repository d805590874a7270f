/*
 * Writes background-music entries (file name, running time and bit value) to the GFITNESS_MUSIC
 * provider table, and can clear that table in one call. Each method builds its own request on the
 * resolver taken from the context at construction.
 */
package com.lge.bioitplatform.db;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.data.GFitnessMusic;
import com.lge.bioitplatform.provider.BPBioDataContract;

public class DB_gFitnessMusic {
    private static final String TAG = DB_gFitnessMusic.class.getSimpleName() + "::";
    private ContentResolver cr;
    private Context mContext;

    private static final int IDX_INDEX            = 0; // '_id'
    private static final int IDX_FILE_NAME        = 1; 
    private static final int IDX_RUN_TIME         = 2; 
    private static final int IDX_BIT              = 3; 
    
    public DB_gFitnessMusic(Context context) {
        mContext = context;
        cr = context.getContentResolver();
    }
    
    public int deleteGFitnessMusic() {
        
        int result = 0;
        Log.d(TAG, "deleteGFitnessMusic");
        try {
            // Deletes every row and returns how many were removed, or 0 when the provider throws.
            result = cr.delete(BPBioDataContract.GFITNESS_MUSIC.CONTENT_URI, null, null);

        } catch (Exception e) {
            Log.e(TAG, "[delete] " +e.toString());
        }
        return result;
    }
    
    public long insertGFitnessMusic(GFitnessMusic cMusic) {
        
        long result = -1;
        
        ContentValues values = new ContentValues();
        values.put("fileName", cMusic.getFileName());              
        values.put("runningTime", cMusic.getRunningTime());
        values.put("bit", cMusic.getBit());

        try {
            // The id is parsed from the last segment of the new row's URI; on any exception from
            // the insert or the parse, the method returns -1.
            result = ContentUris.parseId(cr.insert(BPBioDataContract.GFITNESS_MUSIC.CONTENT_URI, values));
        } catch (Exception e) {
            result = -1;
            Log.e(TAG, "[insertMusicList] " +e.toString());
        }
        Log.d(TAG, "[insertMusicList] is success!!");
        return result;
    }
    
}
