/*
 * Builds the app's settings screen from a preference XML: switches for tip notifications, ranking,
 * backup sync and the GoogleFitConnect link, plus rows for the account, reset, units, profile mode
 * and any accessories. onCreatePreferences injects the repository holders, looks up the rows and
 * starts Rx subscriptions that fill summaries and accessory rows on the main thread; one
 * CompositeSubscription collects them and onDestroy releases it. Switch taps land in
 * onPreferenceTreeClick, which opens a confirmation dialog or calls the ServerLayerManager
 * singleton. Server results come back through the event-bus onEvent overloads. An action that
 * needs a login first is parked in mHealthServiceType and replayed once when the login-complete
 * event arrives.
 */
package com.lge.lifetracker.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.UnitData;
import com.lge.lifetracker.googleFit.GoogleFitConnect;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeBackupServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeDeleteServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeLGAccount;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGranted;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGrantedFixed;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.layer.util.RankingUtils;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.resource.ResourceUtils;
import com.takisoft.fix.support.v7.preference.SwitchPreferenceCompat;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The fragment listens to its own rows: change callbacks on the switches and click callbacks on
 * the account and reset rows. onPreferenceChange only accepts the new value, so each switch is
 * really handled in onPreferenceTreeClick.
 */
public class SettingsPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final String TAG = SettingsPreferenceFragment.class.getSimpleName();

    private Context mContext;

    /**
     * Both permissions must be granted before launchLoginWithPermission starts a login on Android
     * M and later.
     */
    private final static String[] PERMISSIONS_ACCOUNT = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * onRequestPermissionsResult matches on this code and ignores any other request code.
     */
    private final static int REQEUST_CODE_ACCOUNT_PERMISSION = 101;

    // Pending action to run once the LG account login completes
    private static final int HEALTH_SERVICE_TYPE_RANKING = 1;
    private static final int HEALTH_SERVICE_TYPE_RESTORE = 2;
    private static final int HEALTH_SERVICE_TYPE_RESET = 3;
    private static final int HEALTH_SERVICE_TYPE_SYNC = 5;

    private PreferenceScreen mParentScreen;
    private SwitchPreferenceCompat mNotificationPreference;
    private SwitchPreferenceCompat mRankingPreference;
    private SwitchPreferenceCompat mSyncPreference;
    private Preference mResetPreference;
    private Preference mLGAccountPreference;
    private Preference mUnitPreference;
    private Preference mModePreference;
    private SwitchPreferenceCompat mGoogleAccountPreference;

    private PreferenceCategory mServiceCategory;
    private PreferenceCategory mAccountCategory;
    private PreferenceCategory mGeneralCategory;
    /**
     * Holds one of the HEALTH_SERVICE_TYPE_* values while a login is pending, or -1 for none. The
     * ranking, sync and reset dialogs set it, and the login-complete event reads it and then
     * resets it.
     */
    private int mHealthServiceType = -1;
    /**
     * These holders are empty until onCreatePreferences injects them, so get() must not be called
     * on them before that point.
     */
    RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    RepositoryHolder.Tips tipsHolder = new RepositoryHolder.Tips();

    //googleFit
    private static final long PROGRESS_FAIL_TIMER_DELAYED_IN_MILLIS = 60 * 1000;
    /**
     * Shown while a GoogleFitConnect connect or disconnect is pending. It is dismissed by a final
     * status, by the 60-second timer or by onDestroy.
     */
    private ProgressDialog mProgressDialog;
    private Handler mProgressFailHandler = new Handler();
    /**
     * Posted on mProgressFailHandler for 60 * 1000 = 60000 ms each time the progress dialog opens.
     * If no final status arrives first, it ends the wait with a toast.
     */
    private Runnable mProgressTimerRunnable = new ProgressTimerRunnable(this);
    private GoogleFitConnect mGoogleFitConnect;

    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
    private final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    private final RepositoryHolder.LDBLogging ldbHolder = new RepositoryHolder.LDBLogging();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        // The XML must be inflated before any findPreference call below. Otherwise every lookup
        // returns null.
        addPreferencesFromResource(R.xml.settings_preference);
        mContext = getActivity();
        EventBusUtils.register(this);

        // Every holder must be injected here, before the subscriptions and featuring() read them
        // through get().
        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(unitHolder);
        component.inject(dataHolder);
        component.inject(tipsHolder);
        component.inject(profileMode);
        component.inject(accessoryHolder);
        component.inject(ldbHolder);
        // Keys must match the ones in settings_preference. The casts assume the XML declares those
        // rows with the matching preference classes.
        mParentScreen = (PreferenceScreen) findPreference("setting_parent_screen");

        mGeneralCategory = (PreferenceCategory) findPreference("setting_general_category");
        mServiceCategory = (PreferenceCategory) findPreference("setting_service_category");
        mAccountCategory = (PreferenceCategory) findPreference("setting_account_category");

        mNotificationPreference = (SwitchPreferenceCompat) findPreference("setting_notifications");
        mRankingPreference = (SwitchPreferenceCompat) findPreference("setting_ranking");
        mSyncPreference = (SwitchPreferenceCompat) findPreference("setting_sync");

        mResetPreference = findPreference("setting_reset");

        mLGAccountPreference = findPreference("setting_lg_account");
        mGoogleAccountPreference = (SwitchPreferenceCompat) findPreference("setting_google_account");
        mUnitPreference = findPreference("setting_unit");
        mModePreference = findPreference("setting_mode");

        String appName = getString(R.string.lt_app_name);
        mServiceCategory.setTitle(getString(R.string.lt_lg_health_service, appName));

        mSyncPreference.setSummary(getString(R.string.lt_sync_description, appName));
        mResetPreference.setSummary(getString(R.string.lt_reset_description, appName));

        // Runs after all lookups because it removes rows from the categories it just found. It
        // runs before the listeners are set, although a removed row keeps its listener unused.
        featuring();

        mNotificationPreference.setOnPreferenceChangeListener(this);
        mRankingPreference.setOnPreferenceChangeListener(this);
        mSyncPreference.setOnPreferenceChangeListener(this);
        mLGAccountPreference.setOnPreferenceClickListener(this);
        mGoogleAccountPreference.setOnPreferenceChangeListener(this);
        mResetPreference.setOnPreferenceClickListener(this);

        // combineLatest in getUnits emits only after all four unit streams have emitted, then
        // again on every change. Each emission rewrites the summary, for example "cm, kg, km, m"
        // if makeString returned those texts.
        mSubscriptions.add(getUnits()
                .doOnNext(units -> Log.i(TAG, "[onCreate] units : "+units))
                .map(units -> unitSummary(units))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(summary -> mUnitPreference.setSummary(summary),
                        throwable -> Log.e(TAG, "error" + throwable)));
        
        // The mode is turned into a display resource by PresenterResources before it reaches the
        // main thread.
        mSubscriptions.add(((ProfileModeObservable) profileMode.get()).readMode()
                .map(mode -> PresenterResources.getProfileModeRes(mode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mode -> mModePreference.setSummary(mode)));
        // Empty lists are filtered out, so no accessory category is created when there are no
        // accessories.
        mSubscriptions.add(((SingletonObservable)accessoryHolder.get()).read()
                .doOnNext(accessories -> Log.i(TAG, "[onCreate] accessory : " + accessories))
                .filter(list -> list.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> addAccessoryPreference(list),
                        throwable -> Log.e(TAG, "accessory error : " + throwable)));

        googleConnectSwitchObservable();

        // Below Android M the notification switch is taken off the screen and the stored
        // system-notification flag is forced off. onResume still writes the removed switch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mGeneralCategory.removePreference(mNotificationPreference);
            tipsHolder.get().setSystemNotificationOn(false);
        }
    }

    /**
     * Creates the GoogleFitConnect instance that onPreferenceTreeClick and onDestroy use. It also
     * subscribes twice to its status stream: once for the progress dialog and once for the switch
     * state.
     */
    private void googleConnectSwitchObservable() {

        mGoogleFitConnect = new GoogleFitConnect(getContext());

        // Seeds the switch and summary from the current connection before any status arrives, so
        // the row is right even if the stream stays quiet.
        mGoogleAccountPreference.setChecked(mGoogleFitConnect.isGoogleFitConnected());
        setGoogleFitSummaryText(mGoogleFitConnect.isGoogleFitConnected());
        mSubscriptions.add(mGoogleFitConnect.asGoogleFitStatusObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(googleFitStatus -> {
                    // CONNECTED, DISCONNECTED and FAIL all end a pending operation. Each closes
                    // the dialog and cancels the timeout through progressBarDismiss.
                    if (googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECTED) ||
                            googleFitStatus.equals(GoogleFitConnect.STATUS.DISCONNECTED) ||
                            googleFitStatus.equals(GoogleFitConnect.STATUS.FAIL)) {
                        progressBarDismiss(mProgressDialog);
                        return;
                    }
                    String progressDialogTitle = "";
                    // Any other status counts as pending. CONNECT_PENDING gets the connect text,
                    // and every remaining status gets the disconnect text.
                    if (googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECT_PENDING)) {
                        progressDialogTitle = getString(R.string.lt_connect_progress_dialog);
                    } else {
                        progressDialogTitle = getString(R.string.lt_disconnect_progress_dialog);
                    }
                    // The new dialog replaces the field value, so later dismiss calls reach only
                    // the most recent dialog.
                    mProgressDialog = ProgressDialog.show(getContext(), "", progressDialogTitle, true);
                    // Removing first keeps at most one timeout queued. A second pending status
                    // restarts the 60-second count instead of adding another callback.
                    mProgressFailHandler.removeCallbacks(mProgressTimerRunnable);
                    mProgressFailHandler.postDelayed(mProgressTimerRunnable, PROGRESS_FAIL_TIMER_DELAYED_IN_MILLIS);
                }));

        // Only the two final states move the switch. FAIL and the pending states leave it as the
        // user left it.
        mSubscriptions.add(mGoogleFitConnect.asGoogleFitStatusObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(googleFitStatus -> {
                    if (googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECTED)) {
                        mGoogleAccountPreference.setChecked(true);
                        setGoogleFitSummaryText(true);
                    } else if (googleFitStatus.equals(GoogleFitConnect.STATUS.DISCONNECTED)) {
                        mGoogleAccountPreference.setChecked(false);
                        setGoogleFitSummaryText(false);
                    }
                }));
    }

    /**
     * The connected text is a plain string. The disconnected text is a format filled with the
     * service title and the app name, in that order.
     */
    private void setGoogleFitSummaryText(boolean isConnected) {
        String googleFitSummaryText = "";
        if (isConnected) {
            googleFitSummaryText = getString(R.string.lt_setting_google_fit_connect_guide);
        } else {
            String googleFitTitle = getString(R.string.lt_setting_google_fit_title);
            String lifetracker = getString(R.string.lt_app_name);
            googleFitSummaryText = String.format(getString(R.string.lt_setting_google_fit_disconnect_guide),
                    googleFitTitle, lifetracker);
        }
        mGoogleAccountPreference.setSummary(googleFitSummaryText);
    }

    /**
     * Null-safe because no dialog may have been shown yet. It always cancels the queued timeout,
     * so the failure toast cannot appear after a normal finish.
     */
    private void progressBarDismiss(ProgressDialog progressDialog) {
        if (progressDialog != null)
            progressDialog.dismiss();
        mProgressFailHandler.removeCallbacks(mProgressTimerRunnable);
    }

    /**
     * Reached only from ProgressTimerRunnable after the timeout. It shows the failure toast and
     * then closes the dialog.
     */
    private void progressFailByTimer() {
        Log.i(TAG, "SettingPreferenceFragment progressFailByTimer");
        Toast.makeText(getContext(), getString(R.string.lt_connection_unavailable_msg),
                Toast.LENGTH_LONG).show();
        progressBarDismiss(mProgressDialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SIM check runs on every resume, so inserting or removing a SIM while away takes
        // effect when the screen returns.
        boolean isSimInserted = RankingUtils.isSimInserted(mContext);
        mServiceCategory.setEnabled(isSimInserted);
        mLGAccountPreference.setEnabled(isSimInserted);
        // The switches reflect server state only when an account exists and a SIM is present. In
        // every other case both are shown off, whatever the server manager reports.
        if (ServerLayerManager.getInstance(mContext).hasAccount() && isSimInserted) {
            mRankingPreference.setChecked(ServerLayerManager.getInstance(mContext)
                    .isRankingActive());

            if (ServerLayerManager.getInstance(mContext).isBackupActive()) {
                mSyncPreference.setChecked(true);
            } else {
                mSyncPreference.setChecked(false);
            }
        } else {
            mRankingPreference.setChecked(false);
            mSyncPreference.setChecked(false);
        }
        // Reloads the notification switch from the tips repository, so a change made elsewhere
        // shows on return.
        mNotificationPreference.setChecked(tipsHolder.get().isSystemNotificationOn());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the event bus so no onEvent call reaches a destroyed fragment.
        EventBusUtils.unregister(this);
        if(mGoogleFitConnect != null)
            mGoogleFitConnect.onDestroy();
        // Closes both progress dialogs and the pending timeout before dropping every Rx
        // subscription.
        progressBarDismiss(mProgressDialog);
        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
        mSubscriptions.unsubscribe();
    }

    /**
     * Without a pedometer only the ranking row goes. Without ranking support the whole service
     * category and the account row are removed.
     */
    private void featuring() {
        if (!ActivityUtils.isPedometerAvailable(getContext())) {
            mServiceCategory.removePreference(mRankingPreference);
        }

        if (!Feature.supportRanking(getContext())) {
            mParentScreen.removePreference(mServiceCategory);
            mAccountCategory.removePreference(mLGAccountPreference);
        }
    }

    /**
     * A result of 0 means success and is ignored. On any other result the switch is unchecked only
     * if the manager says ranking is not active, so a failure that leaves ranking on keeps the
     * switch on.
     */
    public void onEvent(EventTypeRankingServer event) {
        int response = event.getResult();
        Log.d(TAG, "EventTypeRankingServer response: " + response);
        if (response != 0) {
            if (!ServerLayerManager.getInstance(mContext).isRankingActive()) {
                mRankingPreference.setChecked(false);
            }
            Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same rule as the ranking event, but for backup. The sync switch is unchecked
     * only when backup is reported inactive.
     */
    public void onEvent(EventTypeBackupServer event) {
        int response = event.getResult();
        Log.d(TAG, "EventTypeBackupServer response: " + response);
        if (response != 0) {
            if (!ServerLayerManager.getInstance(mContext).isBackupActive()) {
                mSyncPreference.setChecked(false);
            }
            Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEvent(EventTypeLGAccount event) {
        int type = event.getType();
        int result = event.getResult();
        Log.i(TAG, "EventTypeLGAccount type: " + type + "result: " + result);
        // 200060: login complete, 0: success
        if (event.getType() == 200060
                && event.getResult() == 0) {
            Log.i(TAG, "[onEvent][EventTypeLGAccount] " + "mHealthServiceType : " + mHealthServiceType);
            // Any value without a case, including -1, runs nothing. So a login started from the
            // account row replays no action.
            switch (mHealthServiceType) {
                case HEALTH_SERVICE_TYPE_RANKING:
                    rankingServiceOnOff(true);
                    break;
                case HEALTH_SERVICE_TYPE_RESTORE:
                    ServerLayerManager.getInstance(mContext).startRestoreNow();
                    break;
                case HEALTH_SERVICE_TYPE_RESET:
                    resetSyncedData();
                    break;
                case HEALTH_SERVICE_TYPE_SYNC:
                    ServerLayerManager.getInstance(mContext).activateBackup();
                    break;
            }
            // Cleared after every successful login, so a parked action runs at most once.
            mHealthServiceType = -1;
        }
    }

    /**
     * Both outcomes close the deleting dialog that resetSyncedData opened before the request.
     */
    public void onEvent(EventTypeDeleteServer event) {
        int response = event.getResult();
        Log.d(TAG, "EventTypeDeleteServer response: " + response);
        if (response == 0) {
            Toast.makeText(mContext, getString(R.string.toast_message_deleted), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail), Toast.LENGTH_SHORT).show();
        }

        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    /**
     * A refused permission also ends the delete wait, so the non-cancelable dialog is closed here.
     */
    public void onEvent(EventTypePermissionNotGranted event) {
        Log.d(TAG, "EventTypePermissionNotGranted event");

        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    /**
     * Unlike the event above, this one also tells the user with a toast before closing the
     * deleting dialog.
     */
    public void onEvent(EventTypePermissionNotGrantedFixed event) {
        Log.d(TAG, "EventTypePermissionNotGrantedFixed event");

        Toast.makeText(mContext, getString(R.string.lt_ranking_no_permission), Toast.LENGTH_SHORT).show();

        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.d(TAG, "onPreferenceChange: called");
        // Returning true lets each switch keep its new value. Follow-up work, and any revert,
        // happens in onPreferenceTreeClick and the dialogs.
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // By the time this runs the switch has already toggled, so isChecked() holds the new
        // value. For example, a ranking switch that just turned on opens the confirmation dialog.
        if (preference == mRankingPreference) {
            Log.i(TAG, "onPreferenceChange ranking preference : ");
            if (mRankingPreference.isChecked()) {
                showRankingServiceDialog();
            } else {
                rankingServiceOnOff(false);
            }
        } else if (preference == mSyncPreference) {
            if (mSyncPreference.isChecked()) {
                showSyncServiceDialog();
            } else {
                // Turning sync off skips any dialog and stops backup at once.
                fimSyncOff();
            }
        } else if (preference == mNotificationPreference) {
            boolean notiPref = mNotificationPreference.isChecked();
            // Logs the new value as the text "true" or "false" before storing it in the tips
            // repository.
            ldbHolder.get().logging(mContext, "Lifetracker_Tip_Notification_Setting", notiPref+"");
            tipsHolder.get().setSystemNotificationOn(notiPref);
        } else if (preference == mGoogleAccountPreference) {
            // The switch state here is only the request. The switch is corrected by the second
            // status subscription once CONNECTED or DISCONNECTED arrives.
            if (mGoogleAccountPreference.isChecked()) {
                mGoogleFitConnect.googleFitServiceConnect();
            } else {
                mGoogleFitConnect.googleFitServiceDisconnect();
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == mLGAccountPreference) {
            // Clears any parked action, so logging in from this row does not replay a cancelled
            // ranking, sync or reset.
            mHealthServiceType = -1;
            startSyncAccountActivity(mContext);
        } else if (preference == mResetPreference) {
            showResetDialog();
        }
        // Returning true marks the click as handled for both rows.
        return true;
    }

    final void addAccessoryPreference(List<AccessoryData> accessories) {
        // If the category already exists the call returns at once. So repeated list emissions
        // never add duplicate rows, and later lists are not applied.
        if (findPreference("setting_accessory_category") != null){
            return;
        }

        PreferenceCategory accessoryCatetory = new PreferenceCategory(mContext, null, 0,
                R.style.PreferenceCategoryStyle);
        accessoryCatetory.setKey("setting_accessory_category");
        // Order 1 places the category near the top among the screen's categories.
        accessoryCatetory.setOrder(1);
        accessoryCatetory.setTitle(R.string.setting_category_accessory);
        mParentScreen.addPreference(accessoryCatetory);

        for (AccessoryData accessory : accessories) {
            Preference preference = new Preference(mContext);
            // Each row key is built from the accessory name, for example "setting_accessory_" plus
            // the name.
            preference.setKey("setting_accessory_" + accessory.name());
            preference.setTitle(accessory.name());
            preference.setOnPreferenceClickListener(clicked -> {
                // Tries to launch the installed app whose package is url(). When no launch intent
                // exists, it falls back to a store search view for that package.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(accessory.url());
                if (intent == null ) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://market.android.com/search?q=pname:"+accessory.url()));
                }

                // The launched app starts in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            });
            accessoryCatetory.addPreference(preference);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQEUST_CODE_ACCOUNT_PERMISSION) {
            // allPremittedGrant ends false if any result is denied. isNeverAskAgain keeps the
            // rationale flag of the last denied permission and stays true when nothing is denied.
            boolean allPremittedGrant = true;
            boolean isNeverAskAgain = true;

            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    allPremittedGrant = false;
                    // For example, if READ_PHONE_STATE is denied and
                    // shouldShowRequestPermissionRationale returns false, the flag becomes false.
                    // The toast then shows and no login starts.
                    isNeverAskAgain = this.shouldShowRequestPermissionRationale(permission);
                }
            }

            if (!isNeverAskAgain) {
                String noPermissionToast
                        = getString(R.string.lt_no_permissions_toast,
                        getString(R.string.lt_lg_account));
                Toast.makeText(mContext, noPermissionToast, Toast.LENGTH_SHORT).show();
            }

            // Login starts only when every requested permission came back granted.
            if (allPremittedGrant) {
                ServerLayerManager.getInstance(mContext).launchLogin();
            }
        }
    }

    private void launchLoginWithPermission() {
        // On Android M and later both account permissions are checked at run time. Below M they
        // are granted at install, so login starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED
                    && mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                    PackageManager.PERMISSION_GRANTED) {
                ServerLayerManager.getInstance(mContext).launchLogin();
            } else {
                // The answer arrives in onRequestPermissionsResult, which starts the login if both
                // were granted.
                this.requestPermissions(PERMISSIONS_ACCOUNT, REQEUST_CODE_ACCOUNT_PERMISSION);
            }
        } else {
            ServerLayerManager.getInstance(mContext).launchLogin();
        }
    }
    
    // Launches login without an account, otherwise the account info or account settings page
    private void startSyncAccountActivity(Context context) {
        // Without an account this starts the login flow. Any parked mHealthServiceType value is
        // replayed by the login-complete event.
        if (!ServerLayerManager.getInstance(context).hasAccount()) {
            launchLoginWithPermission();
        } else {
            // Account type 2 goes to LGAccountInterface.goToEmpInfo. Every other type opens the
            // system account settings screen, filtered by the account_type extra.
            if (ServerLayerManager.getInstance(mContext).getAccountType() == 2) {
                LGAccountInterface.goToEmpInfo(context);
            } else {
                ComponentName c = new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAccountsSettingsActivity");

                final Intent intent = new Intent();
                intent.setComponent(c);
                intent.putExtra("account_type", "com.lge.lgaccount");
                // The settings component may be absent on some devices. The failure is only
                // logged, and the user sees nothing.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("AccountUtils", "No application for open setting");
                }
            }
        }
    }

    // Handle Reset_Dialog and Reset Synced Data
    private void showResetDialog() {
        AlertDialog.Builder resetDialogBuilder = new AlertDialog.Builder(mContext);

        String appName = getString(R.string.lt_app_name);
        resetDialogBuilder.setMessage(getString(R.string.lt_reset_popup_msg, appName));
        resetDialogBuilder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        // With an account the delete starts at once. Otherwise the reset is parked as
        // HEALTH_SERVICE_TYPE_RESET and runs after login.
        resetDialogBuilder.setPositiveButton(R.string.lt_log_reset_btn_reset, (dialog, which) -> {
            if (ServerLayerManager.getInstance(mContext).hasAccount()) {
                resetSyncedData();
            } else {
                mHealthServiceType = HEALTH_SERVICE_TYPE_RESET;
                launchLoginWithPermission();
            }
        });
        resetDialogBuilder.setOnCancelListener(dialog -> {
            dialog.dismiss();
        });

        AlertDialog resetDialog = resetDialogBuilder.create();
        resetDialog.setOnShowListener(dlg -> {
            ResourceUtils.setDialogMessageTextType(mContext, dlg);
        });
        resetDialog.show();
    }

    private void resetSyncedData() {
        Log.e(TAG, "resetSyncedData");
        // The dialog is shown before the delete request, so the resulting event always finds a
        // dialog to close.
        showCancelSyncDialog();
        ServerLayerManager.getInstance(mContext).startDeleteNow();
    }

    /**
     * Holds the latest deleting dialog. The delete and permission events and onDestroy dismiss it,
     * and each checks it for null first because a reset may never have run.
     */
    private ProgressDialog mResetSyncProgress;

    private void showCancelSyncDialog() {
        mResetSyncProgress = new ProgressDialog(mContext);
        mResetSyncProgress.setMessage(getString(R.string.lt_deleting));
        // Non-cancelable, so the user cannot close it while the delete runs. Only the server
        // events or onDestroy close it.
        mResetSyncProgress.setCancelable(false);
        // Dialog.create() exists from API 21 (Lollipop), so the call is guarded. Older versions
        // build the dialog on show().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mResetSyncProgress.create();
        }
        mResetSyncProgress.setOnShowListener(dialog -> {
            ResourceUtils.setDialogMessageTextType(mContext, dialog);
        });
        mResetSyncProgress.show();
    }

    private Observable<UnitData> getUnits() {
        // All four readers come from the same unit repository. UnitData::units combines the latest
        // value of each into one object.
        return Observable.combineLatest(
                ((UnitObservable)unitHolder.get()).readHeight(),
                ((UnitObservable)unitHolder.get()).readWeight(),
                ((UnitObservable)unitHolder.get()).readDistance(),
                ((UnitObservable)unitHolder.get()).readElevation(),
                UnitData::units);
    }

    /**
     * Joins the four unit texts in height, weight, distance, elevation order with ", " between
     * them.
     */
    final String unitSummary(UnitData units) {
        return dataHolder.get().makeString(units.heightUnit()) + ", " +
                dataHolder.get().makeString(units.weightUnit()) + ", " +
                dataHolder.get().makeString(units.distanceUnit()) + ", " +
                dataHolder.get().makeString(units.elevationUnit());
    }

    private void rankingServiceOnOff(Boolean onOff) {
        // The local setting and the switch are updated before the server call, so the screen shows
        // the new state without waiting for the server.
        LifeTrackerSettingPref.getInstance(mContext).setRankingServiceEnable(onOff);
        mRankingPreference.setChecked(onOff);
        if (onOff) {
            ServerLayerManager.getInstance(mContext).activateRankingSync();
        } else {
            ServerLayerManager.getInstance(mContext).deactivateRankingSync();
        }
    }

    // Handle Ranking SW
    private void showRankingServiceDialog() {
        String appName = getString(R.string.lt_app_name);
        AlertDialog.Builder rankingDialogBuilder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.lt_drawer_list_item_ranking_list)
                .setMessage(String.format(getString(R.string.lt_ranking_service_on_message),appName, appName, appName))
                .setNegativeButton(R.string.btn_cancel, (dialog, i) -> {
                    dialog.dismiss();
                    // Cancelling, or backing out in the cancel listener below, unchecks the switch
                    // that had already been toggled on.
                    mRankingPreference.setChecked(false);
                })
                .setPositiveButton(R.string.lt_use_button, (dialog, i) -> {
                    if (ServerLayerManager.getInstance(mContext).hasAccount()) {
                        rankingServiceOnOff(true);
                    } else {
                        // Without an account the ranking is parked and switched on after login by
                        // the EventTypeLGAccount handler.
                        mHealthServiceType = HEALTH_SERVICE_TYPE_RANKING;
                        launchLoginWithPermission();
                    }
                })
                .setOnCancelListener(dialog -> {
                    mRankingPreference.setChecked(false);
                });
        AlertDialog rankingServiceDialog = rankingDialogBuilder.create();
        rankingServiceDialog.setOnShowListener(dialog -> {
            ResourceUtils.setDialogMessageTextType(mContext, dialog);
        });
        rankingServiceDialog.show();
    }

    private void fimSyncOff() {
        // A running restore is cancelled first, and then backup is deactivated in every case.
        if (ServerLayerManager.getInstance(mContext).isRestoreProcessing()) {
            ServerLayerManager.getInstance(mContext).cancelSync();
        }
        ServerLayerManager.getInstance(mContext).deactivateBackup();
    }

    // Handle FIM Sync SW
    private void showSyncServiceDialog() {
        String appName = getString(R.string.lt_app_name);
        AlertDialog.Builder syncDialogBuilder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.lt_sync_popup_title)
                .setNegativeButton(R.string.btn_cancel, (dialog, i) -> {
                    dialog.dismiss();
                    mSyncPreference.setChecked(false);
                })
                .setPositiveButton(R.string.lt_accessory_sync, (dialog, i) -> {
                    if (ServerLayerManager.getInstance(mContext).hasAccount()) {
                        Log.d(TAG, "activateBackup");
                        ServerLayerManager.getInstance(mContext).activateBackup();
                    } else {
                        // Without an account the sync is parked and backup is activated after
                        // login.
                        mHealthServiceType = HEALTH_SERVICE_TYPE_SYNC;
                        launchLoginWithPermission();
                    }
                })
                .setOnCancelListener(dialog -> {
                    mSyncPreference.setChecked(false);
                });

        // The dialog text depends on Feature.isSKT(), and both variants take the app name.
        if (Feature.isSKT()) {
            syncDialogBuilder.setMessage(getString(R.string.lt_sync_popup_msg_skt, appName));
        } else {
            syncDialogBuilder.setMessage(getString(R.string.lt_sync_popup_msg, appName));
        }

        AlertDialog syncServiceDialog = syncDialogBuilder.create();

        syncServiceDialog.setOnShowListener(dialog -> {
            ResourceUtils.setDialogMessageTextType(mContext, dialog);
        });
        syncServiceDialog.show();
    }

    // Dismisses the Google Fit progress dialog when connecting takes too long
    private static final class ProgressTimerRunnable implements Runnable {
        /**
         * Holds the fragment weakly, so a queued callback does not keep a destroyed fragment
         * alive. If the fragment has been collected, run does nothing.
         */
        final WeakReference<SettingsPreferenceFragment> mActivity;

        ProgressTimerRunnable(SettingsPreferenceFragment activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SettingsPreferenceFragment activity = mActivity.get();
            if (activity != null) {
                activity.progressFailByTimer();
            }
        }
    }
}
