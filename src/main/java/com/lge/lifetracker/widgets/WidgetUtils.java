/*
 * Static helpers for the app widgets. getViewType picks a layout string ("init", "record" or
 * "main") from profile and track-recording state, and getWidgetUpdater turns that string into an
 * updater object. Exercise and goal enums are mapped to small integer codes, which are the keys of
 * the drawable and string tables and of the value map in setValues. The remaining helpers
 * broadcast launcher intents that add or remove a badge notification or set a title colour, pick a
 * daily guide text, scale bitmaps and fill RemoteViews with step, calorie and distance values.
 */
package com.lge.lifetracker.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.util.Tuple3;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

public class WidgetUtils {

    public static final String SMART_ENABLE_INTENT = "com.lge.launcher2.smartbulletin.action.ENABLED";
    public static final String SMART_DISABLE_INTENT = "com.lge.launcher2.smartbulletin.action.DISABLED";
    public static final String SMART_PROVIDER_ENABLE_INTENT = "com.lge.launcher2.smartbulletin.action.provider.ENABLED";
    public static final String SMART_PROVIDER_DISABLE_INTENT = "com.lge.launcher2.smartbulletin.action.provider.DISABLED";
    public static final String IS_FROM_SMART_WIDGET = "is_from_smart_widget";
    public static final String IS_FROM_WIDGET = "is_from_widget";

    private static final String SMART_SET_COLOR_INTENT = "com.lge.launcher2.smartbulletin.configuration.color";
    private static final String SMART_TITLE_COLOR = "title_color";
    private static final String SMART_BACKGROUND_COLOR = "background_color";

    /**
     * Actions and extra keys of the badge broadcasts built in setNotiIntent; "once" and "ongoing"
     * are the only two notification types sent.
     */
    private static final String SBNOTI_ADD_INTENT = "com.lge.launcher2.smartbulletin.ADD_NOTIFICATION_ICON";
    private static final String SBNOTI_REMOVE_INTENT = "com.lge.launcher2.smartbulletin.REMOVE_NOTIFICATION_ICON";
    private static final String SBNOTI_COMPONENT_NAME = "component_name";
    private static final String SBNOTI_RESOURCE_URI = "resource_uri";
    private static final String SBNOTI_TYPE = "noti_type";
    private static final String SBNOTI_TYPE_ONCE = "once";
    private static final String SBNOTI_TYPE_ONGOING = "ongoing";

    public static final String GO_TO_HOME = "go_to_home";

    /**
     * Progress thresholds that getGuideText checks from the highest down, so a value lands in the
     * top bucket it reaches.
     */
    public static final int COMPLETE_GOAL = 100;
    public static final int THIRD_QUARTER_GOAL = 75;
    public static final int HALF_GOAL = 50;
    public static final int QUARTER_GOAL = 25;

    // keys: 2 walking, 3 running, 4 cycling, 8 hiking, 7 inline skating, 0 no exercise
    private static final SparseIntArray TYPE_IMAGE_IDS = new SparseIntArray() {
        {
            // Keys are the codes returned by getActivityType and getTrackerType. The anonymous
            // subclass's instance initializer fills the table once, when the class is initialised.
            append(2, R.drawable.ic_lghealth_walk);
            append(3, R.drawable.ic_lghealth_running);
            append(4, R.drawable.ic_lghealth_cycling);
            append(8, R.drawable.ic_lghealth_hiking);
            append(7, R.drawable.ic_lghealth_inlineskating);
            append(0, R.drawable.ic_lghealth_nomove);
        }
    };

    /**
     * Same keys as TYPE_IMAGE_IDS, pointing at the _b drawable variants.
     */
    private static final SparseIntArray TYPE_BLACK_IMAGE_IDS = new SparseIntArray() {
        {
            append(2, R.drawable.ic_lghealth_walk_b);
            append(3, R.drawable.ic_lghealth_running_b);
            append(4, R.drawable.ic_lghealth_cycling_b);
            append(8, R.drawable.ic_lghealth_hiking_b);
            append(7, R.drawable.ic_lghealth_inlineskating_b);
            append(0, R.drawable.ic_lghealth_nomove_b);
        }
    };

    /**
     * Same keys again, pointing at the sb drawable variants.
     */
    private static final SparseIntArray TYPE_COLOR_IMAGE_IDS = new SparseIntArray() {
        {
            append(2, R.drawable.ic_lghealth_sb_walk);
            append(3, R.drawable.ic_lghealth_sb_running);
            append(4, R.drawable.ic_lghealth_sb_cycling);
            append(8, R.drawable.ic_lghealth_sb_hiking);
            append(7, R.drawable.ic_lghealth_sb_inlineskating);
            append(0, R.drawable.ic_lghealth_sb_nomove);
        }
    };

    /**
     * Code 0 maps to the no-exercise label, which is also the fallback in getTypeStringId.
     */
    private static final SparseIntArray TYPE_STRING_IDS = new SparseIntArray() {
        {
            append(2, R.string.exercisetype_Walking);
            append(3, R.string.exercisetype_running);
            append(4, R.string.exercisetype_cycling);
            append(8, R.string.exercisetype_hiking);
            append(7, R.string.exercisetype_inline_skating);
            append(0, R.string.lt_summary_no_exercise);
        }
    };

    /**
     * NEW_TASK lets the intent start an activity from a non-activity context. CLEAR_TOP reuses an
     * existing instance of cls in the task and finishes the activities above it.
     */
    public static Intent newIntent(Context context, Class<?> cls) {
        return new Intent(context, cls)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Order matters: with no stored profile the result is "init" even while a track is recording,
     * and only otherwise is the recording state checked. If removeOngoingNoti is true, any result
     * other than "record" also broadcasts removal of the ongoing badge; for example "main" with
     * the flag set sends SBNOTI_REMOVE_INTENT with type ongoing.
     */
    public static String getViewType(Context context, boolean removeOngoingNoti) {
        String type;
        if (!ProfileProvider.getInstance(context).isExistPersonInfo()) {
            type = "init";
        } else if (isInTrackRecordingState(context)) {
            type = "record";
        } else {
            type = "main";
        }

        if (removeOngoingNoti && !type.equals("record")) {
            sendRemoveOngoingNotiIntent(context);
        }

        return type;
    }

    private static boolean isInTrackRecordingState(Context context) {
        // A new adapter is created and injected on each call, and inject must run before get reads
        // the track status.
        RepositoryHolder.TrackStatusAdapter repo = new RepositoryHolder.TrackStatusAdapter();
        RepositoryComponentFactory.create(context).inject(repo);

        return repo.get().isRecording();
    }

    /**
     * Unknown codes fall back to the same drawable as code 0; for example code 5 gives
     * ic_lghealth_nomove. The three lookups below behave the same way with their own tables.
     */
    public static int getTypeImageId(int type) {
        return TYPE_IMAGE_IDS.get(type, R.drawable.ic_lghealth_nomove);
    }

    public static int getTypeBalckImageId(int type) {
        return TYPE_BLACK_IMAGE_IDS.get(type, R.drawable.ic_lghealth_nomove_b);
    }

    public static int getTypeColorImageId(int type) {
        return TYPE_COLOR_IMAGE_IDS.get(type, R.drawable.ic_lghealth_sb_nomove);
    }

    public static int getTypeStringId(int type) {
        return TYPE_STRING_IDS.get(type, R.string.lt_summary_no_exercise);
    }

    /**
     * The four senders differ only in action (add or remove) and type (once or ongoing), and all
     * of them go through setNotiIntent.
     */
    public static void sendOnceNotiIntent(Context context) {
        setNotiIntent(context, SBNOTI_ADD_INTENT, SBNOTI_TYPE_ONCE);
    }

    public static void sendRemoveOnceNotiIntent(Context context) {
        setNotiIntent(context, SBNOTI_REMOVE_INTENT, SBNOTI_TYPE_ONCE);
    }

    public static void sendAddOngoingNotiIntent(Context context) {
        setNotiIntent(context, SBNOTI_ADD_INTENT, SBNOTI_TYPE_ONGOING);
    }

    public static void sendRemoveOngoingNotiIntent(Context context) {
        setNotiIntent(context, SBNOTI_REMOVE_INTENT, SBNOTI_TYPE_ONGOING);
    }

    private static void setNotiIntent(Context context, String action, String notiType) {
        // Broadcasts an implicit intent that carries the notification type, a fixed drawable URI
        // for the badge icon and the widget provider's component name.
        Intent it = new Intent(action);
        // notiType
        it.putExtra(SBNOTI_TYPE, notiType);
        // resource uri
        String resoureUri = "android.resource://com.lge.lifetracker/drawable/ic_badge_lghealth";
        it.putExtra(SBNOTI_RESOURCE_URI, resoureUri);

        // component name
        String flattenToString = "com.lge.lifetracker/com.lge.lifetracker.widgets.SmartWidgetProvider";
        // The component name is a fixed string here, whereas setSmartMainColor derives it from the
        // context with ComponentName.flattenToString.
        it.putExtra(SBNOTI_COMPONENT_NAME, flattenToString);

        context.sendBroadcast(it);
    }

    public static void setSmartMainColor(Context context) {
        Intent it = new Intent(SMART_SET_COLOR_INTENT);
        // The receiver identifies the widget by this flattened component name, built from the
        // context's package and SmartWidgetProvider.
        it.putExtra(SBNOTI_COMPONENT_NAME,
                new ComponentName(context, SmartWidgetProvider.class).flattenToString());

        // title color
        int titleColor = ApiConverter.getColor(context, R.color.smartbulletin_provider_title_color);
        // The extra holds the int returned by ApiConverter.getColor for the resource, not the
        // resource id.
        it.putExtra(SMART_TITLE_COLOR, titleColor);

        context.sendBroadcast(it);
    }

    /**
     * Picks the array for the highest threshold that progress reaches; for example 80 selects
     * widget_guide_75, and 10 or any negative value selects widget_guide_0.
     */
    public static String getGuideText(Context context, int progress) {
        int index;
        if (progress >= WidgetUtils.COMPLETE_GOAL) {
            index = R.array.widget_guide_100;
        } else if (progress >= WidgetUtils.THIRD_QUARTER_GOAL) {
            index = R.array.widget_guide_75;
        } else if (progress >= WidgetUtils.HALF_GOAL) {
            index = R.array.widget_guide_50;
        } else if (progress >= WidgetUtils.QUARTER_GOAL) {
            index = R.array.widget_guide_25;
        } else {
            index = R.array.widget_guide_0;
        }
        String[] guides = context.getResources().getStringArray(index);

        // pick one guide per day, rotating by days since the epoch
        Calendar base = Calendar.getInstance();
        // Time 0 is the epoch. The day difference returned by getDiffDates, modulo the array
        // length, indexes the guides; for example, with 5 guides a difference of 19002 gives index
        // 2.
        base.setTimeInMillis(0);
        Calendar now = Calendar.getInstance();
        int position = UtilDateTime.getDiffDates(base, now) % guides.length;

        return guides[position];
    }

    /**
     * Decodes the resource at full size, then builds a new bitmap through the scale matrix with
     * filtering off; for example, scales of 0.5 and 0.5 turn 96x96 into 48x48.
     */
    public static Bitmap getScaleImage(Context context, int id, float scaleX, float scaleY) {
        Bitmap src = BitmapFactory.decodeResource(context.getResources(), id);
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    public static void setValues(Context context, RemoteViews views, WidgetData data, int progress) {

        // Progress below 60 aligns the current value to the end, and 60 or above aligns it to the
        // start.
        if (progress < 60) {
            views.setInt(R.id.widget_current_view, "setGravity", Gravity.END);
        } else {
            views.setInt(R.id.widget_current_view, "setGravity", Gravity.START);
        }
        // keys: 1 step, 2 calorie, 3 distance
        LinkedHashMap<Integer, Tuple3<String, String, String>> values = new LinkedHashMap<>();
        // Each tuple holds the current value, the goal value and the unit label. Steps and
        // calories are whole numbers, with kcal truncated by the int cast, and distance has two
        // decimals, all formatted in the default locale.
        values.put(1,
                new Tuple3<>(String.format(Locale.getDefault(), "%d", data.getPedometerData().getStep()),
                        String.format(Locale.getDefault(), "%d", data.getPedometerData().getGoalStep()),
                        context.getString(R.string.widget_steps_small)));
        values.put(2,
                new Tuple3<>(String.format(Locale.getDefault(), "%d", (int)data.getPedometerData().getKcal()),
                        String.format(Locale.getDefault(), "%d", (int)data.getPedometerData().getGoalKcal()),
                        context.getString(R.string.tab_kcal)));
        values.put(3,
                new Tuple3<>(String.format(Locale.getDefault(), "%.2f", data.getPedometerData().getDistance()),
                        String.format(Locale.getDefault(), "%.2f", data.getPedometerData().getGoalDistance()),
                        UnitUtils.getDistanceUnitString(context)));

        // The goal type must be one of the keys 1, 2 or 3, as produced by getGoalType, or get
        // returns null. The goal metric is shown first, as current followed by "/goal unit".
        views.setTextViewText(R.id.widget_current,
                values.get(data.getPedometerData().getGoalType()).t1);
        views.setTextViewText(R.id.widget_goal, "/"
                + values.get(data.getPedometerData().getGoalType()).t2 + " "
                + values.get(data.getPedometerData().getGoalType()).t3);

        // keySet is a live view, so removing the goal key also removes its entry from values; this
        // is why the main value must be read above first. The LinkedHashMap keeps insertion order,
        // so goal type 2 leaves [1, 3]: steps in slot 1 and distance in slot 2.
        Set<Integer> keys = values.keySet();
        keys.remove(data.getPedometerData().getGoalType());
        Integer[] restKeys = keys.toArray(new Integer[0]);

        // restKeys holds exactly two keys whenever the goal type was one of the three.
        views.setTextViewText(R.id.widget_sub_value1,
                values.get(restKeys[0]).t1);
        views.setTextViewText(R.id.widget_sub_unit1, " "
                + values.get(restKeys[0]).t3);

        views.setTextViewText(R.id.widget_sub_value2,
                values.get(restKeys[1]).t1);
        views.setTextViewText(R.id.widget_sub_unit2, " "
                + values.get(restKeys[1]).t3);
    }

    /**
     * Any viewType other than "main" or "record", including "init" from getViewType, yields a
     * WidgetInitUpdater. Only the main updater receives isSmartWidget.
     */
    public static WidgetUpdater getWidgetUpdater(final String viewType, WidgetUpdaterData data, boolean isSmartWidget) {
        if (viewType.equals("main")) {
            return new WidgetMainUpdater(data, isSmartWidget);
        } else if (viewType.equals("record")) {
            return new WidgetRecordUpdater(data);
        } else {
            return new WidgetInitUpdater(data);
        }
    }

    /**
     * The codes match the keys in setValues: calorie gives 2, distance gives 3, and every other
     * type gives 1.
     */
    public static int getGoalType(MovementData.Type type) {
        if (type == MovementData.Type.CALORIE) {
            return 2;
        } else if (type == MovementData.Type.DISTANCE) {
            return 3;
        } else {
            return 1;
        }
    }

    /**
     * The codes are the keys of the tables above, and any unmatched type maps to 0, the
     * no-exercise entry.
     */
    public static int getActivityType(ActivityData.ActivityType type) {
        if (type == ActivityData.ActivityType.WALKING) {
            return 2;
        } else if (type == ActivityData.ActivityType.RUNNING) {
            return 3;
        } else if (type == ActivityData.ActivityType.CYCLING) {
            return 4;
        } else if (type == ActivityData.ActivityType.HIKING) {
            return 8;
        } else if (type == ActivityData.ActivityType.INLINE_SKATING) {
            return 7;
        } else {
            return 0;
        }
    }

    /**
     * Uses the same code mapping as getActivityType, applied to TrackData exercise types.
     */
    public static int getTrackerType(TrackData.ExerciseType type) {
        if (type == TrackData.ExerciseType.WALKING) {
            return 2;
        } else if (type == TrackData.ExerciseType.RUNNING) {
            return 3;
        } else if (type == TrackData.ExerciseType.CYCLING) {
            return 4;
        } else if (type == TrackData.ExerciseType.HIKING) {
            return 8;
        } else if (type == TrackData.ExerciseType.INLINE_SKATING) {
            return 7;
        } else {
            return 0;
        }
    }
}
