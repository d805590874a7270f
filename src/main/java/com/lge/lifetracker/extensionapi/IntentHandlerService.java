/*
 * Processes intents handed over by the broadcast receiver in this package, one at a time, as
 * JobIntentService work. A subscribe action stores up to three remote component names in shared
 * preferences, where they stay for later lookups by key. A notify action carrying the
 * PERMISSION_GRANTED type, or a release-permission action, takes and then releases persistable
 * read/write grants on the URIs the intent lists. Any other action is only logged.
 */
package com.lge.lifetracker.extensionapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;

import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.util.Log;
import com.lge.lifetracker.extensionapi.util.PrefUtil;

import java.util.ArrayList;

public class IntentHandlerService extends JobIntentService {

    private final static String TAG = "IntentHandlerService";

    /**
     * JobIntentService requires one fixed job ID per service class, so every enqueue reuses this
     * value.
     */
    private static final int jobId = 100212;

    /**
     * Can be called from any context. The intent is delivered later to onHandleWork on a
     * background thread.
     */
    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, IntentHandlerService.class, jobId, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.v(TAG, "onHandleIntent: " + intent);
        switch (intent.getAction()) {
            case "com.lge.lifetracker.api.action.SUBSCRIBE":
                handleSubscribe(intent);
                break;
            case "com.lge.lifetracker.api.action.NOTIFY":
                handleNotification(intent);
                break;
            case "com.lge.lifetracker.api.action.RELEASEPERMISSION":
                onTakeAndReleasePermission(intent);
                // falls through
            default:
                Log.d(TAG, "no handler for " + intent.getAction());
                break;
        }
    }

    private void handleSubscribe(@Nullable Intent intent) {
        if (intent == null) return;
        Log.v(TAG, "LGHealth Api ver.7");
        // Each of the three saves reads its own extra, so a subscribe intent may update any subset
        // of the stored components.
        saveRespHandlerComp(intent);
        saveDataServiceComp(intent);
        saveTrackControlServiceComp(intent);
    }

    private void saveRespHandlerComp(Intent intent) {
        saveNewComponent("key_remote_resp_handler",
                intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_RESP_HANDLER_COMPONENT"));
    }

    private void saveDataServiceComp(Intent intent) {
        saveNewComponent("key_remote_service",
                intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_SERVICE_COMPONENT"));
    }

    private void saveTrackControlServiceComp(Intent intent) {
        saveNewComponent("key_remote_track_service",
                intent.getParcelableExtra("com.lge.lifetracker.api.extra.EXTRA_REMOTE_TRACK_CONTROL_SERVICE_COMPONENT"));
    }

    /**
     * A null component leaves the stored value untouched, and an equal one skips the write.
     * Otherwise the short flattened form replaces the old value, written asynchronously by
     * apply().
     */
    private void saveNewComponent(String key, ComponentName comp) {
        ComponentName oldComp = getComponent(key);
        if (comp == null || comp.equals(oldComp)) return;
        Log.d(TAG, "saveNewComponent: " + comp.toShortString());
        PrefUtil.getSharedPreferences(this)
                .edit()
                .putString(key, comp.flattenToShortString())
                .apply();
    }

    private ComponentName getComponent(String key) {
        // An empty string marks an unset key. That yields null, so any non-null component counts
        // as new.
        String node = PrefUtil.get(this, key, "");
        return "".equals(node) ? null : ComponentName.unflattenFromString(node);
    }

    private void handleNotification(Intent intent) {
        String typeValue = intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE");
        // Covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(typeValue)) {
            Log.d(TAG, "handleNotification: extra_type is null or empty");
            return;
        }
        ProtocolConstants.NotificationType type;
        try {
            // valueOf needs an exact, case-sensitive enum name. A type this library lacks throws,
            // and handling ends here.
            type = ProtocolConstants.NotificationType.valueOf(typeValue);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "handleNotification: type is not supported in this extension-api. please update extension-api.");
            return;
        }
        Log.v(TAG, "handleNotification: " + typeValue);
        switch (type) {
            case PERMISSION_GRANTED:
                onTakeAndReleasePermission(intent);
                break;
            default:
                Log.verbose(TAG, "handleNotification: unknown type - "+ type);
                break;
        }
    }

    private void onTakeAndReleasePermission(Intent intent) {
        // Persistable URI permissions need API 21 (Lollipop), so older devices skip the whole
        // exchange.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.d(TAG, "onReleasePermission: below lollipop, do nothing.");
            return;
        }
        final ArrayList<Uri> uris = intent.getParcelableArrayListExtra("com.lge.lifetracker.api.extra.EXTRA_ALLOWED_URI");
        if (uris == null || uris.size() == 0) {
            Log.v(TAG, "onReleasePermission: no uris");
            return;
        }
        // Only the first URI's authority is logged, together with the count.
        Log.d(TAG, "try to add uri - " + uris.get(0).getAuthority() + ", " + uris.size());
        // Each URI is tried on its own. A SecurityException is logged, and the loop moves on to
        // the next URI.
        for (Uri uri : uris) {
            try {
                getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
                Log.e(TAG, "onReleasePermission : takePersistableUriPermission");
            } catch (SecurityException e) {
                Log.d(TAG, "onReleasePermission : SecurityException occurs!\n" + e.getLocalizedMessage());
            }
        }

        // Releases start only after every take has been attempted, and they use the same read and
        // write flags.
        for (Uri uri : uris) {
            try {
                getContentResolver().releasePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                );
                Log.e(TAG, "onReleasePermission : releasePersistableUriPermission");
            } catch (SecurityException e) {
                Log.d(TAG, "onReleasePermission : SecurityException occurs!\n" + e.getLocalizedMessage());
            }
        }
    }
}
