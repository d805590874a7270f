/*
 * Publishes and maintains two launcher shortcuts, one for the tracker and one for adding an
 * exercise, through the platform ShortcutManager. Each shortcut is described once in the
 * constructor as a HealthShortcutInfo and looked up by id in an immutable map. The public calls
 * compare that id against the currently published dynamic shortcuts before adding, removing or
 * rebuilding them. Both shortcuts launch HealthShortcutActivity with an action string that it
 * matches to pick the screen. The public methods return without effect when no ShortcutManager is
 * available.
 */
package com.lge.lifetracker.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.google.common.collect.ImmutableMap;
import com.lge.lifetracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HealthShortcutManager {
    private static final String EXTRA_RECORD_TRACK = "start_from_other_package";
    public static final String TRACKER_ID = "com.lge.lifetracker.tracker_shortcut";
    public static final String ADD_EXERCISE_ID = "com.lge.lifetracker.addExercise_shortcut";

    private ShortcutManager shortcutManager;
    private Context mContext;

    private final HealthShortcutInfo mTrackShortcut;
    private final HealthShortcutInfo mAddExerciseShortcut;
    private final ImmutableMap<String, HealthShortcutInfo> shortcutInfos;

    /**
     * TargetApi only silences lint for the API 25 calls below and adds no runtime version check,
     * so the caller must check the platform version first.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public HealthShortcutManager(Context context) {
        // The application context is kept, so this object does not hold on to a caller's activity.
        mContext = context.getApplicationContext();
        shortcutManager = mContext.getSystemService(ShortcutManager.class);

        // Rank 1 here, against 0 for the exercise shortcut, sets the two shortcuts' relative order
        // in the launcher's list.
        mTrackShortcut= new HealthShortcutInfo(TRACKER_ID,
                R.string.lt_tracker,
                R.drawable.lghealth_app_shortcut_tracker,
                new Intent("com.lge.lifetracker.shorcut.track", Uri.EMPTY, mContext, HealthShortcutActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra(EXTRA_RECORD_TRACK, true),
                1);

        mAddExerciseShortcut = new HealthShortcutInfo(ADD_EXERCISE_ID,
                R.string.lt_add_exercise,
                R.drawable.lghealth_app_shortcut_add,
                new Intent("com.lge.lifetracker.shorcut.exercise", Uri.EMPTY, mContext, HealthShortcutActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                0);

        // The keys must match the ids passed to the public methods; any other id resolves to null
        // and is ignored.
        shortcutInfos = ImmutableMap.<String, HealthShortcutInfo> builder()
                .put(TRACKER_ID, mTrackShortcut)
                .put(ADD_EXERCISE_ID, mAddExerciseShortcut)
                .build();
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void setHealthShortcut(final String id) {
        if (shortcutManager == null) {
            return;
        }

        final List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

        // Adding only when the id is not yet published keeps repeated calls from creating a
        // duplicate. An unknown id passes this check but yields null, which
        // addShortcutToShortcutManager skips.
        if (!isExistShortcut(dynamicShortcuts, id)) {
            addShortcutToShortcutManager(getHealthShortcutInfo(id));
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void removeHealthShortcutUpdate(final String id) {
        if (shortcutManager == null) {
            return;
        }

        final List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();
        if (isExistShortcut(dynamicShortcuts, id)) {
            // The shortcut is disabled before it is removed, so a copy the user has pinned can no
            // longer be launched once the dynamic entry is gone.
            shortcutManager.disableShortcuts(Arrays.asList(id));
            shortcutManager.removeDynamicShortcuts(Arrays.asList(id));
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void updateAllShortcut() {
        if (shortcutManager == null) {
            return;
        }

        final List<ShortcutInfo> dynamicShortcuts = shortcutManager.getDynamicShortcuts();

        final List<ShortcutInfo> updatedShortcut = new ArrayList<>();
        // Each known published shortcut is rebuilt from its definition, so its labels and icon are
        // resolved again from the current resources. Ids that are not in the map are left
        // untouched.
        for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
            final HealthShortcutInfo info = getHealthShortcutInfo(shortcutInfo.getId());
            if (info != null) {
                updatedShortcut.add(getShortcutInfo(info));
            }
        }

        shortcutManager.updateShortcuts(updatedShortcut);
    }

    private class HealthShortcutInfo {
        String id;
        int labelId;
        int iconId;
        Intent intent;
        int rank;

        HealthShortcutInfo(String id, int labelId, int iconId, Intent intent, int rank) {
            this.id = id;
            this.labelId = labelId;
            this.iconId = iconId;
            this.intent = intent;
            this.rank = rank;
        }
    }

    private HealthShortcutInfo getHealthShortcutInfo(String id) {
        if (shortcutInfos.containsKey(id)) {
            return shortcutInfos.get(id);
        }

        return null;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private void addShortcutToShortcutManager(HealthShortcutInfo shortcutInfo) {
        if (shortcutInfo != null) {
            final ShortcutInfo shortInfo = getShortcutInfo(shortcutInfo);
            shortcutManager.addDynamicShortcuts(Arrays.asList(shortInfo));
            shortcutManager.enableShortcuts(Arrays.asList(shortcutInfo.id));

            // After adding, all published shortcuts are rebuilt, including the one just added.
            updateAllShortcut();
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private ShortcutInfo getShortcutInfo(HealthShortcutInfo shortcutInfo) {
        return new ShortcutInfo.Builder(mContext, shortcutInfo.id)
                .setShortLabel(mContext.getResources()
                        .getString(shortcutInfo.labelId))
                .setLongLabel(mContext.getResources()
                        .getString(shortcutInfo.labelId))
                .setIcon(Icon.createWithResource(mContext, shortcutInfo.iconId))
                .setIntent(shortcutInfo.intent)
                .setRank(shortcutInfo.rank)
                .build();
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private boolean isExistShortcut(List<ShortcutInfo> dynamicShortcuts, String id) {
        for (ShortcutInfo info : dynamicShortcuts) {
            // Matching is by id only, and an empty list gives false.
            if (id.equals(info.getId())) {
                return true;
            }
        }

        return false;
    }
}
