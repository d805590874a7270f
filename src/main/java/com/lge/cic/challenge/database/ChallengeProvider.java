/*
 * Serves challenge data for reading through a ContentProvider. ChallengeContract decodes the URIs;
 * per-type log queries go to LogDBOpenHelper and the water pacemaker query goes to
 * PaceMakerDBOpenHelper. attachInfo sets up the contract's URIs and matcher before the framework
 * calls onCreate, which opens the three helpers. insert, update, delete and getType do no work and
 * return null or 0.
 */
package com.lge.cic.challenge.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;

import java.sql.SQLException;

public class ChallengeProvider extends ContentProvider {
    private LogDBOpenHelper mLogDBOpenHelper = null;
    private StatusDBOpenHelper mStatusDBOpenHelper = null;
    private PaceMakerDBOpenHelper mPaceMakerDBOpenHelper = null;

    /**
     * While set, every query URI is written through ChallengeLog.Debug.
     */
    private static final boolean DEBUG = true;
    
    @Override
    public boolean onCreate() {
        mLogDBOpenHelper = new LogDBOpenHelper(getContext());
        mStatusDBOpenHelper = new StatusDBOpenHelper(getContext());
        mPaceMakerDBOpenHelper = new PaceMakerDBOpenHelper(getContext());
        
        // An SQLException from any open is printed and the remaining opens are skipped; onCreate
        // still reports success.
        try {
            mLogDBOpenHelper.open();
            mStatusDBOpenHelper.open();
            mPaceMakerDBOpenHelper.open();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // This must run before super.attachInfo, because the framework's attachInfo calls
        // onCreate, and queries rely on the matcher already being filled.
        ChallengeContract.initialize(info);
        super.attachInfo(context, info);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public synchronized Cursor query (Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;

        if (DEBUG) ChallengeLog.Debug(getContext(), "[ChallengeProvider][query] uri="+uri);
        // Log codes pass the type name so the helper can pick that type's table, while the
        // pacemaker code passes the Type itself. Any other code, including the alarm URIs and
        // NO_MATCH, leaves the cursor null, and that null is returned to the caller.
        switch (ChallengeContract.uriMatch(uri)) {
        case ChallengeContract.POWER_WALKING:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.POWERWALKING.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.RUN:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.RUN.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.BIKE:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.BIKE.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.CLIMBUP:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.CLIMBUP.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.ROPE:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.ROPE.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.WATER:
            cursor = mLogDBOpenHelper.query(ChallengeType.Type.WATER.getName(),
                                            projection, selection, selectionArgs, sortOrder);
            break;
        case ChallengeContract.PACEMAKER_WATER:
            cursor = mPaceMakerDBOpenHelper.query(ChallengeType.Type.WATER,
                                                  projection, selection, selectionArgs, sortOrder);
            break;    
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
