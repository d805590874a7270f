/*
 * Holds the content-provider URIs and the URI matcher for challenge data, all built from the
 * provider authority supplied at runtime. ChallengeProvider calls initialize from attachInfo;
 * until then every URI field is null and uriMatch matches nothing. Log, alarm and pacemaker paths
 * end in a challenge type name, and each registered path maps to one of the integer codes that the
 * provider's query switches on.
 */
package com.lge.cic.challenge.database;

import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.util.Log;

import com.lge.cic.challenge.ChallengeType;

public class ChallengeContract {
    // Public static URIs
    public static Uri STATUS_CONTENT_URI;
    public static Uri ALARM_CONTENT_URI;
        
    public static Uri ALARM_WATER_CONTENT_URI;    
    public static Uri ALARM_ROPE_CONTENT_URI;

    public static Uri PACEMAKER_WATER_CONTENT_URI;
    
    public static Uri LOG_POWERWALKING_CONTENT_URI;
    public static Uri LOG_RUN_CONTENT_URI;
    public static Uri LOG_BIKE_CONTENT_URI;
    public static Uri LOG_CLIMBUP_CONTENT_URI;
    public static Uri LOG_WATER_CONTENT_URI;
    public static Uri LOG_ROPE_CONTENT_URI;
    
    private static String sAuthority;
        
    /**
     * Match codes returned by uriMatch: 0–5 are the per-type log tables, 6–7 the alarm tables and
     * 8 the water pacemaker table.
     */
    public static final int POWER_WALKING = 0;
    public static final int RUN = 1;
    public static final int BIKE = 2;
    public static final int CLIMBUP = 3;
    public static final int WATER = 4;
    public static final int ROPE = 5;
    public static final int ALARM_WATER = 6;
    public static final int ALARM_ROPE = 7;
    public static final int PACEMAKER_WATER = 8;
    // for URI implementation
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    
    public static int uriMatch(Uri uri) {
        return sUriMatcher.match(uri);
    }
    
    public static Uri logUri(ChallengeType.Type type) {
        return Uri.parse("content://"+sAuthority+"/log/"+type.getName());
    }
    
    public static void initialize(ProviderInfo info) {
        // URIs must be built first, because initMatchers registers its paths under the sAuthority
        // set in initUris.
        initUris(info.authority);
        initMatchers();
    }
    
    private static void initUris(String authority)
    {
        sAuthority = authority;
        
        Log.i("ChallengeContract", "authority : " + sAuthority);
        
        // Rejects an authority that still starts with the library's own package name; the
        // exception propagates out of initialize and so out of the provider's attachInfo.
        if(sAuthority.startsWith("com.lge.cic.challenge")) {
            throw new IllegalStateException("Incorrect provider authority in manifest. Most likely due to a missing applicationId variable in application's build.gradle.");
        }
        
        STATUS_CONTENT_URI = Uri.parse("content://"+sAuthority+"/status");
        String Alarm_part = "content://"+sAuthority+"/alarm";        
        ALARM_CONTENT_URI = Uri.parse(Alarm_part);
        
        ALARM_WATER_CONTENT_URI = Uri.parse(Alarm_part+"/"+ChallengeType.Type.WATER.getName());        
        ALARM_ROPE_CONTENT_URI = Uri.parse(Alarm_part+"/"+ChallengeType.Type.ROPE.getName());
        
        String PaceMaker_part = "content://"+sAuthority+"/pacemaker";
        PACEMAKER_WATER_CONTENT_URI = Uri.parse(PaceMaker_part+"/"+ChallengeType.Type.WATER.getName());      
        
        LOG_POWERWALKING_CONTENT_URI = logUri(ChallengeType.Type.POWERWALKING);   
        LOG_RUN_CONTENT_URI = logUri(ChallengeType.Type.RUN);
        LOG_BIKE_CONTENT_URI = logUri(ChallengeType.Type.BIKE);
        LOG_CLIMBUP_CONTENT_URI = logUri(ChallengeType.Type.CLIMBUP);
        LOG_WATER_CONTENT_URI = logUri(ChallengeType.Type.WATER);
        LOG_ROPE_CONTENT_URI = logUri(ChallengeType.Type.ROPE);
    }    
    
    private static void initMatchers() {
    	// Each call adds entries to the shared static matcher. Only the log, alarm and pacemaker
    	// type paths are registered, so the bare status and alarm URIs match nothing.
    	sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.POWERWALKING.getName(), POWER_WALKING);
        sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.RUN.getName(), RUN);
        sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.BIKE.getName(), BIKE);
        sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.CLIMBUP.getName(), CLIMBUP);
        sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.WATER.getName(), WATER);
        sUriMatcher.addURI(sAuthority, "log/"+ChallengeType.Type.ROPE.getName(), ROPE);
        
        sUriMatcher.addURI(sAuthority, "alarm/"+ChallengeType.Type.WATER.getName(), ALARM_WATER);
        sUriMatcher.addURI(sAuthority, "alarm/"+ChallengeType.Type.ROPE.getName(), ALARM_ROPE);
        
        sUriMatcher.addURI(sAuthority, "pacemaker/"+ChallengeType.Type.WATER.getName(), PACEMAKER_WATER);
    }
}
