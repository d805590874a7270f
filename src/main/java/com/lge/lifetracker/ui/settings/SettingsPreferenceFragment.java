/*
 * Builds the settings screen from an XML preference resource, then removes or adds entries based
 * on feature checks, SIM presence, developer mode and stored accessories. Repository holders
 * injected in onCreatePreferences feed Rx subscriptions that fill in summaries for units, profile
 * mode, accessories and the GoogleFitConnect switch, and all of these subscriptions share
 * mSubscriptions until onDestroy. Turning on ranking, sync or reset goes to ServerLayerManager. If
 * no account is signed in, the fragment stores a pending action in mHealthServiceType and launches
 * login, asking for contacts and phone-state permissions first, then replays the action when an
 * EventBus login event reports success. Server results come back as onEvent callbacks that
 * reconcile switch states, show toasts, open phone-number verification or close the reset progress
 * dialog.
 */
package com.lge.lifetracker.ui.settings;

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
import android.util.Log;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.AccessoryData;
import com.lge.lifetracker.data.UnitData;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeBackupServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeDeleteServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeLGAccount;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGranted;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGrantedFixed;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.ui.ad.AdCustomizedServiceActivity;
import com.lge.lifetracker.ui.ad.LGAdManager;
import com.lge.lifetracker.ui.debug.GardisPreferenceActivity;
import com.lge.lifetracker.ui.ranking.PhoneNumberVerificationActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.resource.ResourceUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Setting Preference Fragment
 */

public class SettingsPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    private static final String TAG = SettingsPreferenceFragment.class.getSimpleName();
    /**
     * Both permissions must be granted before login is launched, and they are requested together
     * under REQEUST_CODE_ACCOUNT_PERMISSION.
     */
    private static final String[] PERMISSIONS_ACCOUNT = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
    /**
     * onRequestPermissionsResult acts only on this code and ignores results for any other code.
     */
    private static final int REQEUST_CODE_ACCOUNT_PERMISSION = 101;

    private PreferenceScreen mParentScreen;
    private PreferenceCategory mAccountCategory, mGeneralCategory, mServiceCategory;

    private SwitchPreferenceCompat mRankingPreference;
    private SwitchPreferenceCompat mSyncPreference;
    private SwitchPreferenceCompat mGoogleAccountPreference;

    private Preference mResetPreference, mContentServicePreference, mFirebasePreference;
    private Preference mLGAccountPreference, mUnitPreference, mModePreference;

    private SwitchPreferenceCompat mNotificationPreference;
    private ProgressDialog mResetSyncProgress;
    private Context mContext;

    /**
     * Pending action to run after a successful login event; -1 means nothing is pending. The
     * ranking, reset and sync dialogs set it to 1, 3 or 5 when no account is signed in, and a tap
     * on the account entry clears it.
     */
    private int mHealthServiceType = -1;

    /**
     * Created in googleConnectSwitchObservable, so it stays null until then; onDestroy checks for
     * null before releasing it.
     */
    private GoogleFitConnect mGoogleFitConnect;

    /**
     * The holders are filled by the injector in onCreatePreferences, and their get() calls in this
     * class come from that method or from callbacks that run after it.
     */
    RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    RepositoryHolder.Tips tipsHolder = new RepositoryHolder.Tips();
    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
    private final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    /**
     * Collects every Rx subscription made by the fragment so onDestroy can drop them all with one
     * unsubscribe.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private static final long PROGRESS_FAIL_TIMER_DELAYED_IN_MILLIS = 60000L;

    /**
     * Order matters here: injection comes before the subscriptions that call holder get(), and the
     * preference lookups come before featuring() and the listeners that use those fields.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, final String rootKey) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.settings_preference, rootKey);

        // This context is used for all later dialogs, toasts and ServerLayerManager lookups.
        mContext = getPreferenceManager().getContext();
        // The onEvent methods can be called from this point on; onDestroy unregisters to match.
        EventBusUtils.register(this);

        RepositoryComponent injector = RepositoryComponentFactory.create(mContext);
        injector.inject(unitHolder);
        injector.inject(dataHolder);
        injector.inject(tipsHolder);
        injector.inject(profileMode);
        injector.inject(accessoryHolder);
        injector.inject(eventLoggerHolder);

        // Keys and casts must match the XML resource; a missing key yields null, and the first
        // call on that field then throws.
        mParentScreen = (PreferenceScreen) findPreference("setting_parent_screen");
        mGeneralCategory = (PreferenceCategory) findPreference("setting_general_category");
        mServiceCategory = (PreferenceCategory) findPreference("setting_service_category");
        mAccountCategory = (PreferenceCategory) findPreference("setting_account_category");
        mNotificationPreference = (SwitchPreferenceCompat) findPreference("setting_notifications");
        mRankingPreference = (SwitchPreferenceCompat) findPreference("setting_ranking");
        mSyncPreference = (SwitchPreferenceCompat) findPreference("setting_sync");
        mResetPreference = findPreference("setting_reset");
        mContentServicePreference = findPreference("setting_contentservice");
        mFirebasePreference = findPreference("setting_firebase");
        mLGAccountPreference = findPreference("setting_lg_account");
        mGoogleAccountPreference=(SwitchPreferenceCompat)findPreference("setting_google_account");
        mUnitPreference = findPreference("setting_unit");
        mModePreference = findPreference("setting_mode");

        // The app name is substituted into the format strings of the service title and of the sync
        // and reset summaries.
        final String appName = getString(R.string.lt_app_name);
        mServiceCategory.setTitle(getString(R.string.lt_lg_health_service, appName));
        mSyncPreference.setSummary(getString(R.string.lt_sync_description, appName));
        mResetPreference.setSummary(getString(R.string.lt_reset_description, appName));

        featuring();

        mLGAccountPreference.setOnPreferenceClickListener(this);
        mResetPreference.setOnPreferenceClickListener(this);
        mContentServicePreference.setOnPreferenceClickListener(this);
        mFirebasePreference.setOnPreferenceClickListener(this);
        // combineLatest emits only after all four unit streams have produced a value, then again
        // on any change; errors are only logged, and the summary is set on the main thread.
        mSubscriptions.add(getUnits()
                .doOnNext(data -> Log.i(TAG, "[onCreate] units : " + data))
                .map(data -> unitSummary(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mUnitPreference::setSummary, error -> Log.e(TAG, "error" + error))
        );

        // Maps the stored profile mode through PresenterResources and shows it as the mode summary
        // on the main thread.
        mSubscriptions.add(profileMode.get().readMode()
                .map(PresenterResources::getProfileModeRes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mode -> {
                    mModePreference.setSummary(mode);
                }));

        // Empty lists are filtered out so no empty accessory category appears, and
        // addAccessoryPreference ignores later emissions once its category exists.
        mSubscriptions.add(accessoryHolder.get().read()
                .doOnNext(units -> Log.i(TAG, "[onCreate] accessory : " + units))
                .filter(accessories -> accessories.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((datas) -> {
                    addAccessoryPreference(datas);
                }, error -> Log.e(TAG, "accessory error : " + error))
        );

        googleConnectSwitchObservable();

        // Before API 23 the tip-notification switch is removed and the stored flag is forced off,
        // so onResume reads false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mGeneralCategory.removePreference(mNotificationPreference);
            tipsHolder.get().setSystemNotificationOn(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the switch from the current connection state, then subscribes twice to the same status
     * stream. The first subscription handles enabling and progress text; the second handles the
     * checked state and summary for final states.
     */
    private void googleConnectSwitchObservable(){

        mGoogleFitConnect = new GoogleFitConnect(getContext());

        mGoogleAccountPreference.setChecked(mGoogleFitConnect.isGoogleFitConnected());

        setGoogleFitSummaryText(mGoogleFitConnect.isGoogleFitConnected());

        mSubscriptions.add(mGoogleFitConnect.asGoogleFitStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(googleFitStatus->{

                    // CONNECTED, DISCONNECTED and FAIL end an operation and re-enable the switch.
                    // Every other status disables it; CONNECT_PENDING shows the connect progress
                    // text, and any other status shows the disconnect text.
                    if(googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECTED) ||
                            googleFitStatus.equals(GoogleFitConnect.STATUS.DISCONNECTED) ||
                            googleFitStatus.equals(GoogleFitConnect.STATUS.FAIL)) {
                        mGoogleAccountPreference.setEnabled(true);
                    } else {
                        String progressDialogMsg = googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECT_PENDING) ?
                                getString(R.string.lt_connect_progress_dialog):
                                getString(R.string.lt_disconnect_progress_dialog);
                        mGoogleAccountPreference.setEnabled(false);
                        mGoogleAccountPreference.setSummary(progressDialogMsg);
                    }
                })
       );

        // Only CONNECTED and DISCONNECTED change the checked state and summary; FAIL and pending
        // statuses leave both as they are.
        mSubscriptions.add(mGoogleFitConnect.asGoogleFitStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(googleFitStatus->{
                    if (googleFitStatus.equals(GoogleFitConnect.STATUS.CONNECTED)) {
                        mGoogleAccountPreference.setChecked(true);
                        setGoogleFitSummaryText(true);
                    } else if (googleFitStatus.equals(GoogleFitConnect.STATUS.DISCONNECTED)) {
                        mGoogleAccountPreference.setChecked(false);
                        setGoogleFitSummaryText(false);
                    }
                })
        );
    }

    /**
     * The connected guide is a plain string; the disconnected guide is formatted with the feature
     * title and the app name.
     */
    private void setGoogleFitSummaryText(boolean isConnect){
        if(isConnect) {
            mGoogleAccountPreference.setSummary(getString(R.string.lt_setting_google_fit_connect_guide));
        } else {
            mGoogleAccountPreference.setSummary(String.format(getString(R.string.lt_setting_google_fit_disconnect_guide),
                    getString(R.string.lt_setting_google_fit_title), getString(R.string.lt_app_name)));
        }
    }

    /**
     * Runs on every resume, so SIM changes made while away take effect. The server-backed entries
     * are enabled only with a SIM, and their checked states are refreshed from ServerLayerManager
     * only in that case. Without a SIM they keep their previous values.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean simEnabled = UiUtils.isSimInserted(mContext);
        mRankingPreference.setEnabled(simEnabled);
        mSyncPreference.setEnabled(simEnabled);
        mResetPreference.setEnabled(simEnabled);
        mLGAccountPreference.setEnabled(simEnabled);

        if (simEnabled) {
            mRankingPreference.setChecked(ServerLayerManager.getInstance(mContext).isRankingActive());
            mSyncPreference.setChecked(ServerLayerManager.getInstance(mContext).isBackupActive());
        }
        // The notification switch is refreshed on every resume from the stored flag that
        // onPreferenceTreeClick writes.
        mNotificationPreference.setChecked(tipsHolder.get().isSystemNotificationOn());
    }

    /**
     * Releases everything the fragment registered or opened: the EventBus registration, the
     * GoogleFitConnect instance, a reset progress dialog that is still open, and all Rx
     * subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (mGoogleFitConnect != null) {
            mGoogleFitConnect.onDestroy();
        }
        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }

        mSubscriptions.unsubscribe();
    }


    /**
     * Removes entries whose features are unavailable. Ranking can be removed twice (no pedometer,
     * and no FIM); removing a preference that is not in the group does nothing. For example, with
     * FIM off and the Firebase feature on, ranking, sync, reset and the account entry go, while
     * the Firebase entry and the service category stay. The category itself goes only when both
     * flags are false.
     */
    private void featuring() {
        boolean featureFIM = Feature.isSupportFIM(getPreferenceManager().getContext());
        boolean featureFirebaseOrAd =
                Feature.isSupportFirebase(getPreferenceManager().getContext())
                        || LGAdManager.supportAd();

        if (!ActivityUtils.isPedometerAvailable(getPreferenceManager().getContext())) {
            mServiceCategory.removePreference(mRankingPreference);
        }

        if (!featureFIM) {
            mServiceCategory.removePreference(mRankingPreference);
            mServiceCategory.removePreference(mSyncPreference);
            mServiceCategory.removePreference(mResetPreference);
            mAccountCategory.removePreference(mLGAccountPreference);
        }

        if (!LGAdManager.supportAd()) {
            mGeneralCategory.removePreference(mContentServicePreference);
        }

        if (!featureFirebaseOrAd) {
            mServiceCategory.removePreference(mFirebasePreference);
        }

        if (!featureFIM && !featureFirebaseOrAd) {
            mParentScreen.removePreference(mServiceCategory);
        }

        featuringDevMode();
    }

    /**
     * Adds a non-persistent entry at the end of the parent screen only in developer mode. Because
     * it has an intent and no click listener, the framework starts GardisPreferenceActivity on
     * tap.
     */
    private void featuringDevMode() {
        if (!UiUtils.isInDevMode(getContext())) {
            return;
        }
        Preference devModePreference = new Preference(getPreferenceManager().getContext(), null, 0, R.style.PreferenceStyle);
        devModePreference.setTitle("Developer mode");
        devModePreference.setPersistent(false);

        devModePreference.setIntent(new Intent(getContext(), GardisPreferenceActivity.class));

        mParentScreen.addPreference(devModePreference);
    }

    /**
     * Result 0 makes sure the switch is on. On any other result the switch is turned off only if
     * the server layer reports ranking inactive, so a failed turn-off leaves it on. Result 28
     * opens phone-number verification; other failures show a toast.
     */
    public void onEvent(EventTypeRankingServer event) {
        int result = event.getResult();
        Log.d(TAG, "EventTypeRankingServer response: " + result);

        if (result == 0) {
            if (!mRankingPreference.isChecked()) {
                mRankingPreference.setChecked(true);
            }
        } else {
            if (!ServerLayerManager.getInstance(mContext).isRankingActive()) {
                mRankingPreference.setChecked(false);
            }

            if (result == 28) {
                handleInvalidPhoneNumber(1);
            } else {
                Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors the ranking handler for backup: it checks isBackupActive and passes 5 to
     * verification on result 28.
     */
    public void onEvent(EventTypeBackupServer event) {
        int result = event.getResult();
        Log.d(TAG, "EventTypeBackupServer response: " + result);

        if (result == 0) {
            if (!mSyncPreference.isChecked()) {
                mSyncPreference.setChecked(true);
            }
        } else {
            if (!ServerLayerManager.getInstance(mContext).isBackupActive()) {
                mSyncPreference.setChecked(false);
            }

            if (result == 28) {
                handleInvalidPhoneNumber(5);
            } else {
                Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEvent(EventTypeLGAccount event) {
        int type = event.getType();
        int result = event.getResult();
        Log.i(TAG, "EventTypeLGAccount type: " + type + "result: " + result);

        // The pending action stored in mHealthServiceType runs only after a type 200060 event with
        // result 0. Values 1, 2, 3 and 5 resume ranking, restore, reset or backup. It is then
        // cleared to -1, so a later login event does not replay it. A failed result keeps the
        // pending value.
        if (type == 200060) {
            if (result == 0) {
                Log.i(TAG, "[onEvent][EventTypeLGAccount] mHealthServiceType : " + mHealthServiceType);
                switch (mHealthServiceType) {
                    case 1: // turn on ranking
                        rankingServiceOnOff(true);
                        break;
                    case 2: // restore now
                        ServerLayerManager.getInstance(mContext).startRestoreNow();
                        break;
                    case 3: // reset synced data
                        resetSyncedData();
                        break;
                    case 5: // turn on backup
                        ServerLayerManager.getInstance(mContext).activateBackup();
                        break;
                    default: // ignore the cases
                        break;
                }

                mHealthServiceType = -1;
            }
        }
    }

    /**
     * Every delete result closes the reset progress dialog, whatever toast or verification screen
     * it shows first. Result -1 uses a long toast with its own message; other failures use the
     * generic one.
     */
    public void onEvent(EventTypeDeleteServer event) {
        int result = event.getResult();
        Log.d(TAG, "EventTypeDeleteServer response: " + result);

        if (result == 0) {
            Toast.makeText(mContext, getString(R.string.toast_message_deleted),
                    Toast.LENGTH_SHORT).show();
        } else if (result == 28) {
            handleInvalidPhoneNumber(3);
        } else if (result == -1) {
            Toast.makeText(mContext, getString(R.string.lt_toast_message_cannot_reset),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext, getString(R.string.fm_cloudhub_operation_fail),
                    Toast.LENGTH_SHORT).show();
        }

        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    /**
     * The numbers passed in this class (1 for ranking, 5 for backup, 3 for delete) are the same
     * ones mHealthServiceType uses for those actions.
     */
    private void handleInvalidPhoneNumber(int teaser) {
        PhoneNumberVerificationActivity.start(mContext, teaser);
    }

    /**
     * Only closes the reset progress dialog; the Fixed variant below also shows a toast.
     */
    public void onEvent(EventTypePermissionNotGranted event) {
        Log.d(TAG, "EventTypePermissionNotGranted event");
        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    public void onEvent(EventTypePermissionNotGrantedFixed event) {
        Log.d(TAG, "EventTypePermissionNotGrantedFixed event");
        Toast.makeText(mContext, getString(R.string.lt_ranking_no_permission),
                Toast.LENGTH_SHORT).show();

        if (mResetSyncProgress != null) {
            mResetSyncProgress.dismiss();
        }
    }

    /**
     * For switch preferences the checked state has already toggled when this runs, so isChecked()
     * is the value the user just chose.
     */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        if (preference == mRankingPreference) {
            Log.i(TAG, "onPreferenceChange ranking preference : ");
            // Turning ranking on needs confirmation, and the dialog may switch it back off;
            // turning it off takes effect at once.
            if (mRankingPreference.isChecked()) {
                showRankingServiceDialog();
            } else {
                rankingServiceOnOff(false);
            }
        } else if (preference == mSyncPreference) {
            // Logs the new state (1 on, 0 off) before the dialog or the turn-off runs.
            eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_FIMSync",
                    mSyncPreference.isChecked() ? 1 : 0);
            if (mSyncPreference.isChecked()) {
                showSyncServiceDialog();
            } else {
                fimSyncOff();
            }
        } else if (preference == mNotificationPreference) {
            final boolean isChecked = mNotificationPreference.isChecked();
            final int eventAction = isChecked ? 1 : 0;
            eventLoggerHolder.get()
                    .loggingLDB(mContext, "Lifetracker_Tip_Notification_Setting", isChecked + "");
            eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_TipNotiSetting", eventAction);

            // This stored flag is what onResume reads back into the switch.
            tipsHolder.get().setSystemNotificationOn(isChecked);
        } else if (preference == mGoogleAccountPreference) {
            // When Play Services is unavailable, this returns true at once, without connecting or
            // calling super.
            if (!LifegramUtil.isGooglePlayServicesAvailable(mContext, 100)) {
                return true;
            }

            if (mGoogleAccountPreference.isChecked()) {
                mGoogleFitConnect.googleFitServiceConnect();
            } else {
                mGoogleFitConnect.googleFitServiceDisconnect();
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Handles the entries that were given this listener in onCreatePreferences, and reports every
     * click as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == mLGAccountPreference) {
            // Clears any pending action, so a login started from the account entry does not replay
            // an earlier ranking, reset or sync request.
            mHealthServiceType = -1;
            startSyncAccountActivity(mContext);
        } else if (preference == mResetPreference) {
            showResetDialog();
        } else if (preference == mFirebasePreference) {
            startActivity(new Intent(mContext, FirebaseActivity.class));
        } else if (preference == mContentServicePreference) {
            startActivity(new Intent(mContext, AdCustomizedServiceActivity.class));
        }
        return true;
    }

    /**
     * Builds the accessory category once, at order 1, with one entry per accessory keyed by its
     * name. After that, the key check makes later calls return early.
     */
    private void addAccessoryPreference(final List<AccessoryData> datas) {
        if (findPreference("setting_accessory_category") != null) {
            return;
        }

        PreferenceCategory accessoryCategory = new PreferenceCategory(mContext, null, 0, R.style.PreferenceCategoryStyle);
        accessoryCategory.setKey("setting_accessory_category");
        accessoryCategory.setOrder(1);
        accessoryCategory.setTitle(R.string.setting_category_accessory);
        mParentScreen.addPreference(accessoryCategory);

        for (final AccessoryData data : datas) {
            Preference pref = new Preference(mContext, null, 0, R.style.PreferenceStyle);
            pref.setKey("setting_accessory_" + data.name());
            pref.setTitle(data.name());
            pref.setOnPreferenceClickListener(p -> {
                // data.url() is used as a package name: the installed app is launched if one is
                // found.
                Intent pkgintent = mContext.getPackageManager().getLaunchIntentForPackage(data.url());
                if (pkgintent == null) {
                    // not installed: open the market search for the package
                    pkgintent = new Intent(Intent.ACTION_VIEW);
                    pkgintent.setData(Uri.parse("http://market.android.com/search?q=pname:" + data.url()));
                }
                // NEW_TASK is set because the activity is started from a Context rather than from
                // the fragment.
                pkgintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(pkgintent);
                return true;
            });
            accessoryCategory.addPreference(pref);
        }
    }

    /**
     * Login launches only if every requested permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQEUST_CODE_ACCOUNT_PERMISSION) {
            boolean hasAllPermissions = true;
            boolean shouldShowPermissionRationale = true;

            // shouldShowPermissionRationale keeps the value for the last denied permission. For
            // example, if contacts is denied with rationale true and phone state is granted,
            // nothing is launched and no toast is shown. With empty result arrays the loop does
            // not run and login is launched.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    shouldShowPermissionRationale = shouldShowRequestPermissionRationale(permission);
                    hasAllPermissions = false;
                }
            }

            if (hasAllPermissions) {
                ServerLayerManager.getInstance(mContext).launchLogin();
            } else {
                // The toast appears only when the system will no longer show a rationale for a
                // denied permission.
                if (!shouldShowPermissionRationale) {
                    Toast.makeText(mContext, getString(R.string.lt_no_permissions_toast,
                            getString(R.string.lt_lg_account)), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Runtime checks apply from API 23; below that, login is launched without checking.
     */
    private void launchLoginWithPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if ((mContext.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED)
                    && (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED)) {
                ServerLayerManager.getInstance(mContext).launchLogin();
            } else {
                requestPermissions(PERMISSIONS_ACCOUNT, REQEUST_CODE_ACCOUNT_PERMISSION);
            }
        } else {
            ServerLayerManager.getInstance(mContext).launchLogin();
        }
    }

    /**
     * With no signed-in account, login starts, with a permission check. Account type 2 opens
     * LGAccountInterface.goToEmpInfo. Other types open the system account settings.
     */
    private void startSyncAccountActivity(Context context) {
        if (!ServerLayerManager.getInstance(context).isAccountSigned()) {
            launchLoginWithPermission();
        } else {
            if (ServerLayerManager.getInstance(mContext).getAccountType() == 2) {
                LGAccountInterface.goToEmpInfo(context);
            } else {
                Intent intent = new Intent();

                // From API 26 the sync settings action, limited to the settings package, is used.
                // Earlier releases target the accounts activity by explicit component and pass the
                // account type as an extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction("android.settings.SYNC_SETTINGS");
                    intent.setPackage("com.android.settings");
                } else {
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$ManageAccountsSettingsActivity"));
                    intent.putExtra("account_type", "com.lge.lgaccount");
                }

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("AccountUtils", "No application for open setting");
                }
            }
        }
    }

    /**
     * Confirming the reset deletes at once when an account is signed in; otherwise the action is
     * stored as pending type 3 and replayed after login.
     */
    private void showResetDialog() {
        final AlertDialog.Builder resetDialog = new AlertDialog.Builder(mContext);
        String appName = getString(R.string.lt_app_name);
        resetDialog.setMessage(getString(R.string.lt_reset_popup_msg, appName));
        resetDialog.setNegativeButton(R.string.btn_cancel, (dialog, id) -> dialog.dismiss());
        resetDialog.setPositiveButton(R.string.lt_log_reset_btn_reset, (dialog, id) -> {
            if (ServerLayerManager.getInstance(mContext).isAccountSigned()) {
                resetSyncedData();
            } else {
                mHealthServiceType = 3;
                launchLoginWithPermission();
            }
        });
        resetDialog.setOnCancelListener(dialog -> dialog.dismiss());

        AlertDialog dialog = resetDialog.create();
        dialog.setOnShowListener(dialog1 ->
                ResourceUtils.setDialogMessageTextType(mContext, dialog1)
        );
        dialog.show();
    }

    /**
     * The progress dialog is shown before the delete starts so that the result or permission
     * events always find a dialog to dismiss.
     */
    private void resetSyncedData() {
        Log.e(TAG, "resetSyncedData");
        showCancelSyncDialog();
        ServerLayerManager.getInstance(mContext).startDeleteNow();
    }

    private void showCancelSyncDialog() {

        // A new non-cancelable dialog is built for each reset. It closes through the
        // delete-result or permission events, which dismiss it, or in onDestroy.
        mResetSyncProgress = new ProgressDialog(mContext);
        mResetSyncProgress.setMessage(getString(R.string.lt_deleting));
        mResetSyncProgress.setCancelable(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mResetSyncProgress.create();
        }

        mResetSyncProgress.setOnShowListener(dialog ->
                ResourceUtils.setDialogMessageTextType(mContext, dialog));

        mResetSyncProgress.show();
    }

    /**
     * Emits a UnitData built by UnitData::units from the latest height, weight, distance and
     * elevation values whenever any of the four changes.
     */
    private Observable<UnitData> getUnits() {
        return Observable.combineLatest(unitHolder.get().readHeight(),
                unitHolder.get().readWeight(),
                unitHolder.get().readDistance(),
                unitHolder.get().readElevation(), UnitData::units);
    }

    /**
     * Joins the four unit strings with ", " in the order height, weight, distance, elevation.
     */
    private String unitSummary(UnitData unitData) {
        String height = dataHolder.get().makeString(unitData.heightUnit());
        String weight = dataHolder.get().makeString(unitData.weightUnit());
        String distance = dataHolder.get().makeString(unitData.distanceUnit());
        String elevation = dataHolder.get().makeString(unitData.elevationUnit());
        return height + ", " + weight + ", " + distance + ", " + elevation;
    }

    /**
     * Used both by the ranking dialog and by the post-login replay. It stores the setting, sets
     * the switch, logs 1 or 0, and then asks the server layer to activate or deactivate ranking
     * sync.
     */
    private void rankingServiceOnOff(Boolean isOn) {
        LifeTrackerSettingPref.getInstance(mContext).setRankingServiceEnable(isOn);
        mRankingPreference.setChecked(isOn);
        eventLoggerHolder.get().loggingFirebase(getActivity(),
                "Lifetracker_Ranking", isOn ? 1 : 0);
        if (isOn) {
            ServerLayerManager.getInstance(mContext).activateRankingSync();
        } else {
            ServerLayerManager.getInstance(mContext).deactivateRankingSync();
        }
    }

    /**
     * The switch is already on when this dialog opens, so Cancel and back-press both turn it off
     * again. The message format takes the app name three times.
     */
    private void showRankingServiceDialog() {
        String appName = getString(R.string.lt_app_name);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.lt_drawer_list_item_ranking_list)
                .setMessage(String.format(getString(R.string.lt_ranking_service_on_message),
                        appName, appName, appName))
                .setNegativeButton(R.string.btn_cancel, (dialog1, id) -> {
                    dialog1.dismiss();
                    mRankingPreference.setChecked(false);
                })
                .setPositiveButton(R.string.lt_use_button, (dialog1, id) -> {
                    if (ServerLayerManager.getInstance(mContext).isAccountSigned()) {
                        rankingServiceOnOff(true);
                    } else {
                        mHealthServiceType = 1;
                        launchLoginWithPermission();
                    }
                })
                .setOnCancelListener(dialog1 -> mRankingPreference.setChecked(false))
                .create();

        dialog.setOnShowListener(dialog1 ->
                ResourceUtils.setDialogMessageTextType(mContext, dialog1)
        );
        dialog.show();
    }

    /**
     * A restore in progress is cancelled before backup is deactivated.
     */
    private void fimSyncOff() {
        if (ServerLayerManager.getInstance(mContext).isRestoreProcessing()) {
            ServerLayerManager.getInstance(mContext).cancelSync();
        }
        ServerLayerManager.getInstance(mContext).deactivateBackup();
    }

    /**
     * Mirrors the ranking dialog for sync: Cancel or back turns the switch off again, confirming
     * either activates backup or stores pending type 5 for after login, and the message depends on
     * Feature.isSKT().
     */
    private void showSyncServiceDialog() {

        String appName = getString(R.string.lt_app_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(R.string.lt_sync_popup_title)
                .setNegativeButton(R.string.btn_cancel, (dialog, id) -> {
                    dialog.dismiss();
                    mSyncPreference.setChecked(false);
                })
                .setPositiveButton(R.string.lt_accessory_sync, (dialog12, id) -> {
                    if (ServerLayerManager.getInstance(mContext).isAccountSigned()) {
                        Log.d(TAG, "activateBackup");
                        ServerLayerManager.getInstance(mContext).activateBackup();
                    } else {
                        mHealthServiceType = 5;
                        launchLoginWithPermission();
                    }
                })
                .setOnCancelListener(dialog -> mSyncPreference.setChecked(false));

        if (Feature.isSKT()) {
            builder.setMessage(getString(R.string.lt_sync_popup_msg_skt, appName));
        } else {
            builder.setMessage(getString(R.string.lt_sync_popup_msg, appName));
        }

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 ->
                ResourceUtils.setDialogMessageTextType(mContext, dialog1));

        dialog.show();
    }
}
