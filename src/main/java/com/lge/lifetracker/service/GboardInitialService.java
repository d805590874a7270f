/*
 * Works as a started, unbound service that connects to an ActionManager card system when a
 * launcher feature flag is on, and stops itself otherwise. Every start records a preference flag,
 * then checks the flag through another package's boolean resource. When that flag is on, the
 * service creates a new ActionManager that reports back through a Messenger to ActionHandler. When
 * the handler gets code 1002, it uses the form-manager content provider to find the local HTML
 * directory and sends the manager a card command holding a file URL. Codes 1000 and 1003 stop the
 * service, and onDestroy releases the manager.
 */
package com.lge.lifetracker.service;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.mrg.service.lib.ActionManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GboardInitialService extends Service {

    /**
     * The mask and the prefix array are handed unchanged to the ActionManager constructor and are
     * not used anywhere else here.
     */
    private static final long ACTION_ID_MASK = 0x01040000L;

    private static final String[] CARD_ACTION_URI_PREFIX = new String[]{
            "cardaction://category:com.lge.gboard.Wellness;"};

    private ActionManager mManager;
    private ActionHandler mHandler;

    private static final String CATEGORY_GBOARD = "com.lge.intent.category.gboard.MYWELLNESS";
    public static final String IS_GBORAD_INITIAL = "is_gboard_initial";


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The flag is written on every start, before the feature check, so it is set even when the
        // service then stops itself.
        HealthSettingPreference.putBoolean(this, IS_GBORAD_INITIAL, true);

        if (isEnabledGBoardFeature(this)) {
            // A repeated start releases the manager it already holds before making a new one, so
            // one service never holds two managers at once.
            if (mManager != null) {
                mManager.finalize();
                mManager = null;
            }
            mHandler = new ActionHandler();
            mManager = new ActionManager(this, new Messenger(mHandler), ACTION_ID_MASK, CARD_ACTION_URI_PREFIX);
        } else {
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private class ActionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message codes 1000 and 1003 both stop the service, code 1002 sends the card command,
            // and any other code is ignored.
            switch (msg.what) {
                case 1000:
                    stopSelf();
                    break;
                case 1002:
                    try {
                        // Get HTML uri...
                        String initialUri = getUri(GboardInitialService.this, "MyWellness/initial", "initial.html");
                        // getUri gives null when the provider has no matching row or the query
                        // fails, and in that case no command is sent.
                        if (initialUri == null) {
                            break;
                        }
                        String url = initialUri + "?id=" + URLEncoder.encode("mw_initial", "utf-8") + "&animation_type=none" + "&";
                        mManager.executeCardCommand(0, url, CATEGORY_GBOARD);
                    } catch (UnsupportedEncodingException | RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1003:
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads a boolean resource from another installed package by its name, which is taken from a
     * fixed android.resource URI.
     */
    public static boolean isEnabledGBoardFeature(Context context) {
        Uri info = Uri.parse("android.resource://com.lge.launcher2/bool/config_feature_use_gboard");
        String path = info.getPath();
        String pkg = info.getHost();
        // Splitting the path /bool/config_feature_use_gboard on slashes gives an empty string,
        // then bool, then the name, which is why indices 1 and 2 are used.
        String[] pathInfo = path.split("/");
        String resourceType = pathInfo[1];
        String resourceName = pathInfo[2];
        if (!resourceType.equalsIgnoreCase("bool")) {
            return false;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                Resources resources = pm.getResourcesForApplication(pkg);
                int resourceId = resources.getIdentifier(resourceName, resourceType, pkg);
                return resources.getBoolean(resourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releasing the manager here mirrors the release in onStartCommand, and the null check
        // lets onDestroy run safely whether or not a manager was ever created.
        if (mManager != null) {
            mManager.finalize();
            mManager = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

    public static final String AUTHORITY = "com.lge.formmanager";

    public static final String PATH = "forms_info";

    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, PATH);

    public static final String COL_ID = "_id";

    public static final String COL_STEP = "step";
    public static final String COL_LOCAL_URI = "uri";
    public static final String COL_HIERARCHY = "hierarchy";

    public static String getUri(Context context, String category, String fileName) {
        String uri = null;
        Uri uriFilter = CONTENT_URI;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;

        try {
            String[] projection = new String[]{"_id", "uri"};
            String selection1 = "hierarchy=? AND step=?";
            String[] selectionArgs = new String[]{category, String.valueOf(0)};
            cursor = cr.query(uriFilter, projection, selection1, selectionArgs, null);
            if (cursor.moveToFirst()) {
                String localUri = cursor.getString(cursor.getColumnIndex(COL_LOCAL_URI));
                uri = Uri.fromFile(new File(localUri + "/" + fileName)).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

}
