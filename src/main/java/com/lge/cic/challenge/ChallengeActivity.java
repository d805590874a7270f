/*
 * Hosts the challenge screens as fragments in one container and picks the first screen from the
 * launching intent. A "fragment" extra names the detail, log, goal or alarm screen, and alarm
 * notification actions open a detail screen and mark the activity as triggered. Fragments report
 * navigation through onChange and onBack: in activity-based mode each change relaunches this
 * activity with extras that onResume turns back into a fragment, and otherwise the fragment is
 * swapped in place. onResume and onPause send a paired sleep-mode broadcast and, when the new-item
 * preference is on, register and unregister an observer that reschedules alarms.
 */
package com.lge.cic.challenge;

import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.database.ChallengeContract;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.DailyWaterDetailFragment;
import com.lge.cic.challenge.fragment.DetailFragment;
import com.lge.cic.challenge.fragment.GoalSetupFragment;
import com.lge.cic.challenge.fragment.ListFragment;
import com.lge.cic.challenge.fragment.LogFragment;
import com.lge.cic.challenge.fragment.OnFragmentChangeListener;
import com.lge.cic.challenge.service.ChallengeAlarmReceiver;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ChallengeActivity extends AppCompatActivity implements OnFragmentChangeListener {

    /**
     * The fragment last placed in the container; back handling and menu refresh consult it. It is
     * null until the first replace or restore.
     */
    private ChallengeFragment mCurrentFragment;
    private ContentObserver mContentObserver;
    /**
     * Set when the screen was opened from an alarm notification action; back then leaves for the
     * external main activity instead of only closing.
     */
    private boolean mTriggered;
    /**
     * True when a named screen was requested through extras, false for the list or a notification
     * launch; fragments read it through isReturnToMain.
     */
    private boolean mReturnToMain;
    /**
     * Read during setup in onCreate or onResume and returned by getRecorderEnabled, so fragments
     * do not query the provider themselves.
     */
    private boolean mRecorderEnabled;
    private boolean mMileUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge);

        // In activity-based mode, onCreate stops after the layout and toolbar are set. The action
        // bar, the extras parsing and the first fragment are handled in onResume instead, so they
        // run again on every resume.
        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.title));
            actionBar.setHomeActionContentDescription(getResources().getString(R.string.button_upmenu_talkback));
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String fragment = null;

        if (bundle != null) {
            fragment = bundle.getString("fragment");
        }

        ChallengeFragment frag = null;
        // Both settings are read before any fragment is built, so fragment creation can already
        // use the getters.
        mRecorderEnabled = HealthDataProvider.getInstance(this).getActivityRecognition();
        mMileUsed = readMilePreference();

        if (fragment != null) {
            // compareTo returning 0 is plain string equality here; an unknown name falls through
            // to the list screen.
            if (fragment.compareTo("detail") == 0) { /* Detail */
                double calories = bundle.getDouble("calories");
                double distances = bundle.getDouble("distance");
                long time = bundle.getLong("value");
                float goal = bundle.getFloat("percentage");

                frag = ChallengeFragment.createDetailChallengeFragment( this
                                                                      , ChallengeType.GetType(bundle.getInt("type"))
                                                                      , goal
                                                                      , calories
                                                                      , distances
                                                                      , time);
                mReturnToMain = true;
            } else if (fragment.compareTo("log") == 0) { /* Log */
                frag = ChallengeFragment.createLogChallengeFragment(this);
                mReturnToMain = true;
            } else if (fragment.compareTo("goal") == 0) { /* Goal */
                int type = bundle.getInt("type");
                long value = bundle.getLong("time");

                frag = ChallengeFragment.createSetupChallengeFragment(this, ChallengeType.GetType(type), value);
                mReturnToMain = true;
            } else if ( fragment.compareTo("alarm") == 0) { /* Alarm */
                int type = bundle.getInt("type");
                frag = ChallengeFragment.createAlarmSetupChallengeFragment(this, ChallengeType.GetType(type), null);
                mReturnToMain = true;
            } else {
                frag = ChallengeFragment.createListChallengeFragmet(this);
                mReturnToMain = false;
            }
        } else {
            String action = intent.getAction();

            // Notification actions are handled only with the new-item preference on; an unknown
            // action or a missing preference leaves frag null, and the list is shown.
            if ( action != null && PreferenceUtils.IsNewChallengeItemAdded()) {
                Log.d(ChallengeLog.TAG, "[ChallengeActivity][onCreate] action=" + action);
                if (action.equals(ChallengeAlarmReceiver.ACTION_WATERALARM_DETAIL)) {
                    frag = doDefaultForTiggered(ChallengeType.Type.WATER);
                } else if (action.equals(ChallengeAlarmReceiver.ACTION_WATERALARM_ADD_WATER)) {
                    frag = doDefaultForTiggered(ChallengeType.Type.WATER, ChallengeAlarmReceiver.NOTIFICATION_ID_WATER);
                } else if (action.equals(ChallengeAlarmReceiver.ACTION_ROPEALARM_DETAIL)) {
                    frag = doDefaultForTiggered(ChallengeType.Type.ROPE);
                } else if (action.equals(ChallengeAlarmReceiver.ACTION_ROPEALARM_START)) {
                    // The rope start action carries its own notification id, so the notification
                    // that was tapped is the one cancelled; without the extra the default rope id
                    // is cancelled.
                    int notificationId = intent.getIntExtra("id", ChallengeAlarmReceiver.NOTIFICATION_ID_ROPE);
                    Log.d(ChallengeLog.TAG, "[ChallengeActivity][onCreate] id=" + notificationId);
                    frag = doDefaultForTiggered(ChallengeType.Type.ROPE, notificationId);
                }
            }

            if (frag == null) {
                frag = ChallengeFragment.createListChallengeFragmet(this);
            }
        }

        // On a restore the framework has already re-added the saved fragment, so only the
        // reference is recovered and the frag built above is dropped; replacing again would swap
        // in a fresh instance.
        if (savedInstanceState == null) {
            replaceFragment(frag, false/* animation */);
        } else {
            mCurrentFragment = (ChallengeFragment) getFragmentManager().findFragmentById(R.id.ll_fragment);
        }
    }

    /**
     * Swaps the container content, with an optional slide-up animation. commit throws
     * IllegalStateException once state is saved; the exception is logged, and mCurrentFragment
     * keeps its old value because the assignment follows commit.
     */
    private void replaceFragment(ChallengeFragment fragment, boolean animation) {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();

            if (animation == true) {
                ft.setCustomAnimations(R.animator.slide_in_up, R.animator.slide_out_up);
            }

            ft.replace(R.id.ll_fragment, fragment);
            ft.commit();

            mCurrentFragment = fragment;

        } catch (IllegalStateException ex) {
            ChallengeLog.Essential(getApplicationContext(), "[ChallengeActivity][replaceFragment] ex=" + ex);
        }
    }

    /**
     * Activity-based navigation: encodes the target fragment as extras on a new launch of this
     * activity, which onResume decodes. Only detail, goal setup and log fragments are encoded; any
     * other fragment finishes this activity instead.
     */
    private void startActivity(ChallengeFragment frag) {
        Intent i = new Intent(this, ChallengeActivity.class);
        Bundle bundle = new Bundle();

        if ( frag instanceof DetailFragment ) {

            ArrayList<Challenge> cache = ListFragment.gCache;

            if (cache != null) {
                int count = cache.size();

                // Scans from the end, so the last cached entry of the matching type wins; if none
                // matches, only the fragment name and type are sent and onResume reads zero
                // defaults.
                for (int index = count - 1; index >= 0; index--) {
                    Challenge challenge = ListFragment.gCache.get(index);

                    if (challenge.getType() == (frag).getChallengeType()) {
                        bundle.putDouble("calories", challenge.getCalories());
                        bundle.putDouble("distance", challenge.getDistances());
                        bundle.putInt("steps", challenge.getSteps());
                        bundle.putLong("value", challenge.getTime());
                        bundle.putFloat("goal", challenge.getGoal());
                        break;
                    }
                }
            }

            bundle.putString("fragment", "detail");
            bundle.putInt("type", (frag).getChallengeType().getOrdinal());
            // NO_HISTORY keeps the launched instance out of the back stack once the user leaves
            // it.
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else if (frag instanceof GoalSetupFragment) {
            bundle.putInt("type", (frag).getChallengeType().getOrdinal());
            bundle.putString("fragment", "goal");

            // backToDetail tells onResume to give the setup fragment a detail fragment to return
            // to.
            if (((GoalSetupFragment) frag).isPreviousFragmentSet() == true) {
                bundle.putBoolean("backToDetail", true);
            }

            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else if (frag instanceof LogFragment) {
            bundle.putString("fragment", "log");
            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            this.finish();
            return;
        }

        i.putExtras(bundle);

        startActivity(i);
    }

    @Override
    public void onChange(ChallengeFragment currentFragment) {
        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            startActivity(currentFragment);
        } else {
            replaceFragment(currentFragment, false/* animation */);
        }
    }

    @Override
    public void onBack(ChallengeFragment fragment) {
        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            startActivity(fragment);
        } else {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.animator.slide_in_down,
            R.animator.slide_out_down);
            ft.replace(R.id.ll_fragment, fragment);
            ft.commitAllowingStateLoss();

            mCurrentFragment = fragment;
        }
    }

    @Override
    public void onBackPressed() {
        if ( PreferenceUtils.IsActivityBasedEnabled() == false) {
            if (mCurrentFragment != null) {
                if (mCurrentFragment.onBackPressed() == true) {
                    return;
                }
            }
        }
        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            if (mCurrentFragment != null) {
                if ( mCurrentFragment instanceof GoalSetupFragment) {
                    mCurrentFragment.onBackPressed();
                    return;
                }
            }
        }
        if (mTriggered == true) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.lge.lifetracker", "com.lge.lifetracker.ui.MainActivity"));
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    public boolean getRecorderEnabled() {
        return mRecorderEnabled;
    }

    public boolean getMileUsed() {
        return mMileUsed;
    }

    /**
     * Decides whether distances show in miles. The first row of the display-unit provider filtered
     * by unitType 4 decides: unitValue 1 means miles and any other value does not. With no row or
     * no cursor, miles are used only when the target-country property equals "US". The vendor
     * property key is read from Android P on, or when the platform type property is "lamplite".
     * The cursor is closed on both paths.
     */
    private boolean readMilePreference() {
        boolean mileUsed;
        boolean mileUsedOfSettings = false;
        Cursor cursor = getContentResolver().query(BioDataContract.DisplayUnit.CONTENT_URI, null,
                "unitType = 4", null, null);

        if (cursor != null && cursor.moveToNext()) {
            mileUsed = cursor.getInt(cursor.getColumnIndexOrThrow("unitValue")) == 1;
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P
                || "lamplite".equals(systemPropertyGet(this, "ro.vendor.lge.platform.type", ""))) {
                mileUsedOfSettings = "US".equals(systemPropertyGet(this, "ro.vendor.lge.build.target_country", "not_support"));
            } else {
                mileUsedOfSettings = "US".equals(systemPropertyGet(this, "ro.build.target_country", "not_support"));
            }
            mileUsed = mileUsedOfSettings;
        }

        if (cursor != null) {
            cursor.close();
        }

        return mileUsed;
    }

    /**
     * Reads a system property by reflection on android.os.SystemProperties, which is not public
     * API. IllegalArgumentException is rethrown to the caller; any other failure, such as the
     * class being absent, yields defaultValue.
     */
    private static String systemPropertyGet(Context context, String key, String defaultValue) throws IllegalArgumentException {
        String value = defaultValue;
        try {
            Class<?> c = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored.
            value = (String)(get.invoke(c, key, defaultValue));
        } catch (IllegalArgumentException ex) {
            throw ex;
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // false clears sleep mode while the screen is visible; onPause sends true.
        disableRealtimeUpdating( false /* false like active mode */ );

        // Activity-based mode rebuilds the fragment from the current intent on every resume, so
        // returning to this activity shows the screen its extras name.
        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.title));
                actionBar.setHomeActionContentDescription(getResources().getString(R.string.button_upmenu_talkback));
            }

            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            String fragment = null;

            if (bundle != null) {
                fragment = bundle.getString("fragment");
            }

            ChallengeFragment frag = null;
            mRecorderEnabled = HealthDataProvider.getInstance(this).getActivityRecognition();
            mMileUsed = readMilePreference();

            if (fragment != null) {
                if (fragment.compareTo("detail") == 0) { /* Detail */
                    double calories = bundle.getDouble("calories");
                    double distances = bundle.getDouble("distance");
                    int steps = bundle.getInt("steps");
                    long time = bundle.getLong("value");
                    // goal travels as a float and is cast to long below, dropping fractions: 7.9
                    // becomes 7.
                    float goal = bundle.getFloat("goal");
                    Challenge challenge = Challenge.createChallengeInstance(this, ChallengeType.GetType(bundle.getInt("type")));
                    challenge.setCalories(calories);
                    challenge.setDistances(distances);
                    challenge.setSteps(steps);
                    challenge.setTime(time);
                    challenge.setGoal((long) goal);

                    frag = ChallengeFragment.createDetailChallengeFragment(this, challenge);
                } else if (fragment.compareTo("log") == 0) { /* Log */
                    frag = ChallengeFragment.createLogChallengeFragment(this);
                } else if (fragment.compareTo("goal") == 0) { /* Goal */
                    int type = bundle.getInt("type");
                    long time = bundle.getLong("time");
                    boolean backToDetail = bundle.getBoolean("backToDetail", false);

                    if ( backToDetail == true) {
                        ArrayList<Challenge> cache = ListFragment.gCache;
                        // This fresh instance is used when the cache is null or holds no entry
                        // of the requested type.
                        Challenge challenge = Challenge.createChallengeInstance(this, ChallengeType.GetType(type));

                        if (cache != null) {
                            int totalCount = cache.size();

                            // Same backward scan as startActivity: the highest index whose type
                            // ordinal matches becomes the detail to return to.
                            for (int i = totalCount - 1; i >= 0; i--) {
                                Challenge cached = ListFragment.gCache.get(i);

                                if (cached.getType().getOrdinal() == type) {
                                    challenge = cached;
                                    break;
                                }
                            }
                        } else {
                            challenge.setCalories(0);
                            challenge.setDistances(0);
                            challenge.setSteps(0);
                            challenge.setTime(time);
                            challenge.setGoal(0);
                        }

                        // The setup fragment receives a detail fragment built from the chosen
                        // challenge as the screen to go back to.
                        frag = ChallengeFragment.createSetupChallengeFragment(this, ChallengeType.GetType(type), time
                                ,ChallengeFragment.createDetailChallengeFragment(this, challenge)
                        );

                    } else {
                        frag = ChallengeFragment.createSetupChallengeFragment( this, ChallengeType.GetType(type), time);
                    }
                } else {
                    frag = ChallengeFragment.createListChallengeFragmet(this);
                }
            } else {
                frag = ChallengeFragment.createListChallengeFragmet(this);
            }
            replaceFragment(frag, false/* animation */);
        }

        // Registering here and unregistering in onPause keeps the observer active only while
        // visible; the preference must give the same answer in both calls for the pair to balance.
        if ( PreferenceUtils.IsNewChallengeItemAdded() ) {
            registerContentObserver();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sleep mode is requested as soon as the screen is left.
        disableRealtimeUpdating( true );

        if ( PreferenceUtils.IsActivityBasedEnabled() == true) {
            // In activity mode the current fragment's onPause is also called directly from here.
            if ( mCurrentFragment != null) {  mCurrentFragment.onPause(); }
        }

        if ( PreferenceUtils.IsNewChallengeItemAdded() ) {
            unregisterContentObserver();
        }
    }

    /**
     * Broadcasts the sleep-mode flag to a single target package: true requests sleep mode and
     * false requests active updates.
     */
    private void disableRealtimeUpdating( boolean isForceToSleepMode) {
        Intent intent = new Intent();
        intent.setAction("com.lge.bioitplatform.sdservice.intent.PHONE_SLEEP_MODE");
        intent.putExtra("extra_sleep_mode", isForceToSleepMode);
        intent.setPackage("com.lge.lifetracker");
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Creates a new observer on each call and keeps only the latest in mContentObserver, so calls
     * must alternate with unregisterContentObserver. Watching ALARM_CONTENT_URI with descendants
     * covers both the water and rope alarm URIs.
     */
    private void registerContentObserver() {

        mContentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

            @Override
            public synchronized void onChange(boolean selfChange, Uri uri) {
                ChallengeLog.Essential(getApplicationContext(), "[ChallengeActivity][registerContentObserver][onChange] uri=" + uri);

                if ( uri.compareTo( ChallengeContract.ALARM_WATER_CONTENT_URI) == 0 ) {
                    if (PreferenceUtils.IsStarted(getBaseContext(), ChallengeType.Type.WATER)) {
                        ChallengeAlarmReceiver.SetWaterAlarm(getBaseContext());
                    }
                } else  if ( uri.toString().startsWith(ChallengeContract.ALARM_ROPE_CONTENT_URI.toString())) {
                    ChallengeAlarmReceiver.SetRopeAlarm(getBaseContext(), uri);
                }
            }
        };

        getContentResolver().registerContentObserver(ChallengeContract.ALARM_CONTENT_URI, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        // Null before the first registration, so unregistering is skipped.
        if (mContentObserver != null) {
            getContentResolver().unregisterContentObserver(mContentObserver);
        }
    }


    /**
     * Cancels the notification that launched the screen before building the triggered detail
     * fragment.
     */
    private ChallengeFragment doDefaultForTiggered(ChallengeType.Type type, int id) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);

        return doDefaultForTiggered(type);
    }

    /**
     * Marks a notification launch and returns a detail fragment of the given type with zeroed
     * values.
     */
    private ChallengeFragment doDefaultForTiggered(ChallengeType.Type type) {
        mTriggered = true;
        mReturnToMain = false;
        return ChallengeFragment.createDetailChallengeFragment(this, type, 0.0, 0.0, 0.0, 0L);
    }

    public boolean isReturnToMain() {
        return mReturnToMain;
    }

    /**
     * Launches the external main activity and finishes this one, the same exit used by triggered
     * back handling.
     */
    public void returnToMain() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("com.lge.lifetracker", "com.lge.lifetracker.ui.MainActivity"));
        startActivity(intent);
        finish();
    }

    public boolean isTriggered() {
        return mTriggered;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

            if (toolbar != null) {
                if (toolbar.isOverflowMenuShowing()) {
                    toolbar.dismissPopupMenus();
                } else {
                    toolbar.showOverflowMenu();
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onMenuOpened( int featureId, Menu menu) {

        boolean result = super.onMenuOpened(featureId, menu);

        if (mCurrentFragment instanceof DailyWaterDetailFragment) {
            supportInvalidateOptionsMenu();
        }

        return result;
    }
}
