/*
 * Runs the weekly ranking screen. It fills its body frame with either a message fragment (no SIM,
 * no account, or ranking not switched on) or the ranking list. It also shows the user's own rank,
 * comment, weekly total in the unit of the current goal type, and profile name and photo. Server
 * syncs are started here, and their results come back to one-shot event-bus subscribers.
 * mSyncStatus drives the refresh spinner and blocks comment editing, while mPreferenceChanged,
 * mAccountAddedRemoved and mPendingRankingResult hold work until onResume. onCreate registers for
 * events and builds the observers before onCreateView runs, and onDestroy undoes both.
 */
package com.lge.lifetracker.ranking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.help.QHelpUtils;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.data.RankingData;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeLGAccount;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePhoneNumberVerificationFinished;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.proxy.providers.RankingProvider;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.layer.util.RankingUtils;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.settings.SettingsActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.ui.debug.DebugMessage;
import com.lge.lifetracker.util.CustomEditable;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.UnitConversionUtils;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.resource.ResourceUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

public class RankingFragment extends Fragment {
    private static final String TAG = RankingFragment.class.getSimpleName();
    /**
     * Only when this contacts permission is granted does the profile name and photo get wired up;
     * without it, mMyName and mMyContact stay null.
     */
    private static final String[] PERMISSIONS_RANKING = { Manifest.permission.READ_CONTACTS };

    /**
     * Holds the comment dialog so that onDestroy can dismiss it, and so that the input's focus
     * listener can reach its window.
     */
    AlertDialog mAlertDialog;
    /**
     * Set in onAttach and again in onCreate, so it points at the hosting activity before any
     * server or dialog call uses it.
     */
    Context mContext;

    private TextView mMyRanking;
    private TextView mMyWeekKcal;
    private TextView mMyWeekKcalUnit;
    private TextView mTitleKcal;
    private LinearLayout mMyRankLayout;
    private Menu mOptionsMenu;
    /**
     * Set when an account or verification event arrives while the fragment is not resumed;
     * onResume consumes it by rebuilding the body once.
     */
    private boolean mAccountAddedRemoved;
    RankingProvider mRankingProvider;
    private RankingQueryHandler mRankingQueryHandler;
    EditText mMyComment;
    private QuickContactBadge mMyContact;
    private TextView mMyName;
    /**
     * True from the moment requestSync finds ranking active until its server result arrives; the
     * menu spinner and the comment click both read it.
     */
    boolean mSyncStatus;
    private LinearLayout mDebugPanel;
    /**
     * Set by the preference observer whenever the ranking setting key changes, and cleared in
     * onResume after the rebuild.
     */
    private boolean mPreferenceChanged;

    /**
     * Cached from the last own-ranking event; setMyWeekKcal picks one of these three according to
     * the goal type.
     */
    private double mMyKcal = 0, mMyDistance = 0;
    private int mMyStep = 0;
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.BaseMovementPresenter movementHolder = new RepositoryHolder.BaseMovementPresenter();
    final RepositoryHolder.LDBLogging ldbLogging = new RepositoryHolder.LDBLogging();

    /**
     * Long-lived subscriptions collect here; onDestroy calls clear, which unsubscribes them all
     * and leaves the composite usable.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Kept apart from the other subscriptions so that a second onCreateView on this retained
     * instance can remove the previous goal watcher before adding a new one.
     */
    private Subscription mGoalSubscription;
    /**
     * Result of a ranking activation that arrived while the fragment was not resumed; null means
     * there is nothing pending.
     */
    private Integer mPendingRankingResult;

    @SuppressWarnings("unused")
    public void onEvent(EventTypeRankingChanged eventType) {
        Log.i(TAG, "Received EventTypeRankingChanged");
        loadMyDataCached();
    }

    private void loadMyDataCached() {
        // Nothing is returned here, so the views change only when the handler's data event is
        // received on the main thread.
        mRankingQueryHandler.getMyRanking();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventTypeRankingData eventType) {
        // Only the token value 11 is acted on; events of this type carrying any other token are
        // ignored by this fragment.
        if (eventType.getToken() == 11) {
            Log.i(TAG, "onEventMainThread: Received EventTypeRankingData(GET_MYRANKING_TOKEN)");

            // Null data leaves the cached numbers and the shown views exactly as they were.
            if (eventType.getData() == null) {
                Log.i(TAG, "onEventMainThread: getData() is null.");
            } else {
                RankingData rankingData = eventType.getData();
                // The cache must be filled before setMyInfo, because setMyInfo leads through
                // updateGoal to setMyWeekKcal, which reads these fields.
                mMyKcal = rankingData.getCalories();
                mMyStep = rankingData.getStep();
                mMyDistance = rankingData.getDistance();
                setMyInfo(rankingData);
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EventTypePhoneNumberVerificationFinished eventType) {
        Log.i(TAG, "Received EventTypePhoneNumberVerificationFinished");
        // A fragment transaction committed after state is saved throws IllegalStateException, so
        // when the fragment is not resumed the rebuild is deferred to onResume through the flag.
        if (isResumed()) {
            prepareInitialView();
        } else {
            mAccountAddedRemoved = true;
        }
        // The backup prompt is offered whether or not the fragment is resumed;
        // showLeadToBackupSyncDialog returns early if backup is already active.
        showLeadToBackupSyncDialog();
    }

    @SuppressWarnings("unused")
    public void onEvent(EventTypeLGAccount eventType) {
        Log.i(TAG, "Received EventTypeLGAccount");
        // Only these two type values cause a rebuild; every other account event is only logged.
        if (eventType.getType() == 200060
                || eventType.getType() == 200061) {
            Log.i(TAG, "EventTypeLGAccount onEvent LGACCOUNT_ADDED");
            if (isResumed()) {
                prepareInitialView();
            } else {
                mAccountAddedRemoved = true;
            }
        }
    }

    /**
     * A ranking activation's result: zero first offers the backup dialog; the result is then
     * checked and the body rebuilt.
     */
    private void handleRankingResult(int result) {
        if (result == 0) {
            showLeadToBackupSyncDialog();
        }
        // A result that deactivates ranking (32, for example) leads syncResultCheck to call
        // prepareInitialView, which shows the activation message; the call below then runs the
        // same check again on the new state.
        syncResultCheck(result);
        prepareInitialView();
    }

    /**
     * Maps server result codes to reactions. Codes 32, 21, 22, 25 and 30 switch ranking sync off
     * and rebuild the body. Codes 31 and 18 toast a network failure, and 24 toasts an operation
     * failure. Codes not listed here, such as 0, fall through with no action.
     */
    private void syncResultCheck(int result) {
        if (32 == result) {
            showToastMessageForDebug("auth fail");
            updateRankinFragmentState();
        } else if (21 == result) {
            showToastMessageForDebug("need token update");
            updateRankinFragmentState();
        } else if (31 == result) {
            showToastMessageForDebug("network error! try later again!");
            showToastMessage(getString(R.string.fm_cloudhub_network_fail));
        } else if (24 == result) {
            showToastMessageForDebug("sync error! try later again!\n");
            showToastMessage(getString(R.string.fm_cloudhub_operation_fail));
        } else if (18 == result) {
            showToastMessageForDebug("network error! try later again!\n");
            showToastMessage(getString(R.string.fm_cloudhub_network_fail));
        } else if (22 == result) {
            updateRankinFragmentState();
        } else if (25 == result) {
            showToastMessageForDebug("SIM Absent... insert sim..!\n");
            updateRankinFragmentState();
        } else if (30 == result) {
            showToastMessageForDebug("agreement terms. need to update!\n");
            updateRankinFragmentState();
        } else if (-1 == result) {
            showToastMessageForDebug("SyncInProgress..");
        }
    }

    private void updateRankinFragmentState() {
        // Deactivating first makes isRankingActivated false, so the rebuild shows the activation
        // message, unless ignoreRankingStatus bypasses the check.
        ServerLayerManager.getInstance(mContext).deactivateRankingSync();
        prepareInitialView();
    }

    private void showToastMessageForDebug(String msg) {
    }

    private void showToastMessage(String msg) {
        Toast.makeText(this.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captures the context as early as possible, before onCreate runs.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "RankingFragment OnCreate");
        setHasOptionsMenu(true);
        // A retained instance survives configuration changes: onCreate and onDestroy run once,
        // while onCreateView runs for each new view. This is why the goal subscription is replaced
        // in onCreateView.
        setRetainInstance(true);
        initPreferenceObserver();
        initProfileObserver();
        mAccountAddedRemoved = false;
        mSyncStatus = false;
        mContext = getActivity();
        mRankingProvider = new RankingProvider(mContext);
        mRankingQueryHandler = new RankingQueryHandler(mContext);

        // The holders must be injected before onCreateView calls goalHolder.get() and before any
        // ldbLogging call.
        RepositoryComponent component = RepositoryComponentFactory.create(getActivity());
        component.inject(goalHolder);
        component.inject(dataHolder);
        component.inject(movementHolder);
        component.inject(ldbLogging);

        // Registered last, after every field the handlers touch has been set; onDestroy
        // unregisters.
        EventBusUtils.register(this);
    }

    private void initPreferenceObserver() {
        final SharedPreferences preference = getActivity().getSharedPreferences(
                "com.lge.LifeTracker_preferences", Context.MODE_PRIVATE);

        // Each subscriber registers its own listener and removes it when unsubscribed. share()
        // lets concurrent subscribers use one upstream listener. The unsubscribe action keeps a
        // strong reference to the listener, whereas SharedPreferences holds listeners only weakly.
        Observable<String> preferenceChanges = rx.Observable.create(new rx.Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final SharedPreferences.OnSharedPreferenceChangeListener listener = new
                        SharedPreferences.OnSharedPreferenceChangeListener() {
                            @Override
                            public void onSharedPreferenceChanged(SharedPreferences slp,
                                                                  String key) {
                                subscriber.onNext(key);
                            }
                        };
                preference.registerOnSharedPreferenceChangeListener(listener);
                subscriber.add(Subscriptions.create(() -> preference
                        .unregisterOnSharedPreferenceChangeListener(listener)));
            }
        }).share();

        // Only changes to the ranking setting key set the flag; the rebuild itself waits for
        // onResume.
        mSubscription.add(preferenceChanges.filter(part -> part.equals("setting_ranking"))
                .subscribe(part -> {
                    mPreferenceChanged = true;
                }));
    }

    private void initProfileObserver() {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Observable<Uri> profileObservable = RankUtils.contactProfileChanges(contentResolver);
        // Profile changes are logged on the emitting thread and then handled on the main thread,
        // where views may be touched.
        mSubscription.add(profileObservable.doOnNext(uri -> Log.i(TAG, "contact profile changes: " + uri))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> {
                                // These views stay null unless setUpMyProfileView found them with
                                // the contacts permission granted, so without it a profile change
                                // does nothing.
                                if (mMyName != null && mMyContact != null) {
                                    updateMyProfileView();
                                }
                        }));
    }

    @Override
    public void onDestroy() {

        // Dismissing the dialog before the fragment goes away keeps its window from outliving the
        // activity.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        EventBusUtils.unregister(this);
        // clear, rather than unsubscribe, leaves the composite open, so later adds are not
        // unsubscribed immediately.
        mSubscription.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: RankingFragment");
        // Inflated with a null parent; the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.ranking_main_layout, null);

        // Only a child transaction is committed here, and it runs after onCreateView returns. The
        // view fields below are therefore assigned before any child fragment or data event can use
        // them.
        prepareInitialView();

        mMyRankLayout = (LinearLayout) view.findViewById(R.id.my_rank_layout);
        mMyRanking = (TextView) view.findViewById(R.id.my_ranking);
        mMyWeekKcal = (TextView) view.findViewById(R.id.my_week_kcal);
        mMyWeekKcalUnit = (TextView) view.findViewById(R.id.my_week_kcal_unit);
        mTitleKcal = (TextView) view.findViewById(R.id.ranking_title_kcal);

        mMyComment = (EditText) view.findViewById(R.id.my_comment);
        mMyComment.setOnClickListener(mOnClickListener);
        // A blank RankingData resets rank and comment until cached data arrives, and it also
        // triggers updateGoal to fill in the weekly total.
        setMyInfo(new RankingData());
        setUpMyProfileView(view);
        setUpDateView(view);
        setUpDebugPanel(view);

        // Removing the old subscription from the composite also unsubscribes it, so a recreated
        // view never has two goal watchers.
        if (mGoalSubscription != null) {
            mSubscription.remove(mGoalSubscription);
        }
        // read emits observables, and switchMap keeps the first value of each. skip(1) drops the
        // goal current at subscription time, and distinctUntilChanged reacts only to type changes.
        // For example, the types CALORIE, CALORIE, STEP, STEP cause two updates: the second
        // CALORIE, then the first STEP.
        mGoalSubscription = goalHolder.get().read()
                        .switchMap(subscription -> subscription.take(1))
                        .skip(1)
                        .map(data -> data.type())
                        .distinctUntilChanged()
                        .subscribe(type -> {
                            updateGoal();
                            requestSync();
                        });
        mSubscription.add(mGoalSubscription);

        return view;
    }

    private void setUpMyProfileView(View view) {
        // Without READ_CONTACTS the profile views are never looked up, and they keep their layout
        // defaults.
        if (PermissionUtil.hasPermissions(mContext, PERMISSIONS_RANKING)) {
            mMyName = (TextView) view.findViewById(R.id.my_name);
            mMyContact = (QuickContactBadge) view.findViewById(R.id.my_photo);

            updateMyProfileView();
        }
    }

    private void updateMyProfileView() {
        // Each call adds a name subscription and a photo subscription to the composite; both stay
        // there until onDestroy clears it.
        mSubscription.add(RankUtils.profileNameObservable(mContext)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(name -> {
                            mMyName.setText(name);
                            // The badge's spoken description joins the profile name with a
                            // permission string.
                            mMyContact.setContentDescription(name + " " +
                                    getString(R.string.lt_permission_contact));
                        })
        );

        mSubscription.add(RankUtils.profilePhotoUriObservable(mContext)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((photoUri) -> {
                            // The badge always opens the device owner's profile. The placeholder
                            // is set first, so an empty photo URI, or a photo that was later
                            // removed, shows the default image.
                            mMyContact.assignContactUri(ContactsContract.Profile.CONTENT_URI);
                            mMyContact.setImageResource(R.drawable.ic_lghealth_picture_large);
                            if (!TextUtils.isEmpty(photoUri)) {
                                mMyContact.setImageURI(Uri.parse(photoUri));
                            }
                        })
        );
    }

    private void setUpDateView(View view) {
        TextView date = (TextView) view.findViewById(R.id.ranking_sub_head);
        date.setText(UtilDateTime.getWeekString(mContext));
        // The week range gets a separate talkback description instead of reading the visible text
        // aloud.
        date.setContentDescription(UtilDateTime.getWeekTalkbackString(mContext));
    }

    private void setUpDebugPanel(View view) {
    }

    private void onToggleEmptyDataDebugClick(View view) {
        if (isListFragmentShown()) {
            boolean empty = RankingQueryHandler.toggleEmptyDataForDebug();

            Button button = (Button) view;
            String[] originalText = button.getText().toString().split("\n");
            button.setText(originalText[0] + "\n" + empty);

            mRankingQueryHandler.getRankingList();
        }
    }

    private void onForceDoubleDataDebugClick(View view) {
        if (isListFragmentShown()) {
            int times = RankingQueryHandler.forceToDoubleData();

            Button button = (Button) view;
            String[] originalText = button.getText().toString().split("\n");
            button.setText(originalText[0] + "\n" + times);

            mRankingQueryHandler.getRankingList();
        }
    }

    /**
     * Prepare initial view [ MessageView or ListView ]
     */
    private void prepareInitialView() {
        // The list is prepared only when no message fragment was needed.
        if (!showMessageFragment()) {
            prepareListView();
        }
    }

    /**
     * - MessageView - prepare SimInserted, login or prepareRankingServiceOn
     *
     * @return return true if one of them shown on view.
     */
    private boolean showMessageFragment() {
        // The checks run in a fixed order, and the first failing one decides the message. For
        // example, with a SIM present but no account, the login message is shown even if ranking
        // is also inactive.
        boolean messageFragmentShown = true;
        if (!simInserted()) {
            prepareSimInserted();
        } else if (!loggedInLgAccount()) {
            prepareLogin();
        } else if (!isRankingActivated()) {
            prepareRankingServiceOn();
        } else {
            messageFragmentShown = false;
        }
        return messageFragmentShown;
    }

    private boolean simInserted() {
        // Any one of the three makes this true; ignoreRankingStatus also bypasses the account and
        // activation checks.
        return RankingUtils.ignoreRankingStatus(getActivity())
                || RankingUtils.ignoreSimInserted(getActivity())
                || RankingUtils.isSimInserted(getActivity());
    }

    private void prepareSimInserted() {
        RankingMessageFragment fragment = new RankingMessageFragment();
        fragment.setMessage(getString(R.string.lt_ranking_no_simcard));

        replaceRankingBodyFrame(fragment);
    }

    private boolean loggedInLgAccount() {
        boolean result = false;

        // With the ranking status ignored, the account lookup on the server manager is skipped
        // entirely.
        if (RankingUtils.ignoreRankingStatus(getActivity()))
            return true;
        result = ServerLayerManager.getInstance(mContext).hasAccount();
        Log.i(TAG, "loggedInLgAccount() result : " + result);
        return result;
    }

    private void prepareLogin() {
        RankingMessageFragment fragment = createMessageFragment(
                getString(R.string.lt_ranking_no_account),
                getString(R.string.lt_lg_account));
        // After login, the account event handler rebuilds the body, either at once or in onResume.
        fragment.setOnClickActionListener(v ->
                ServerLayerManager.getInstance(mContext).launchLogin());

        replaceRankingBodyFrame(fragment);
    }

    private boolean isRankingActivated() {
        // Either ranking is active on the server manager, or its status is ignored.
        return ServerLayerManager.getInstance(mContext).isRankingActive()
                || RankingUtils.ignoreRankingStatus(getActivity());
    }

    private void prepareRankingServiceOn() {
        Log.i(TAG, "prepareRankingServiceOn");
        String appName = getString(R.string.lt_app_name);
        // The app name fills three placeholders in the same message string.
        RankingMessageFragment fragment = createMessageFragment(
                getString(R.string.lt_ranking_service_on_message, appName, appName, appName),
                getString(R.string.lt_ranking_service_on_button));
        fragment.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activates sync, then registers a one-shot subscriber for the next server result,
                // which unregisters itself after the first event. When not resumed, the result is
                // parked in mPendingRankingResult for onResume. A listener registered by
                // requestSync can receive the same event.
                ServerLayerManager.getInstance(mContext).activateRankingSync();
                ldbLogging.get().logging(getActivity(), "Lifetracker_Ranking");
                EventBusUtils.register(new Object() {
                    public void onEvent(EventTypeRankingServer ConnectivityEvent) {
                        int retulst = ConnectivityEvent.getResult();
                        Log.d(TAG, "EventTypeRankingServer: " + retulst);
                        if (!isResumed()) {
                            mPendingRankingResult = retulst;
                        } else {
                            handleRankingResult(retulst);
                        }
                        EventBusUtils.unregister(this);
                    }
                });
            }
        });
        replaceRankingBodyFrame(fragment);
    }

    private void replaceRankingBodyFrame(RankingMessageFragment fragment) {
        // The frame is replaced, so a message fragment removes the list fragment; once the commit
        // executes, isListFragmentShown turns false.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ranking_body_frame, fragment,
                        RankingMessageFragment.class.getSimpleName()).commit();
    }

    private RankingMessageFragment createMessageFragment(String message, String actionTitle) {
        RankingMessageFragment fragment = new RankingMessageFragment();
        fragment.setMessage(
                message);
        fragment.setActionTitle(actionTitle);
        return fragment;
    }

    private void showLeadToBackupSyncDialog() {
        // No prompt is shown if backup is already active.
        if (ServerLayerManager.getInstance(mContext).isBackupActive())
            return;

        String appName = getString(R.string.lt_app_name);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.lt_sync_popup_title);
        // A feature check chooses between two message strings; both take the app name.
        if (Feature.isSKT()) {
            builder.setMessage(getString(R.string.lt_sync_popup_msg_skt, appName));
        } else {
            builder.setMessage(getString(R.string.lt_sync_popup_msg, appName));
        }
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.lt_accessory_sync,
                (dialog, which) -> ServerLayerManager.getInstance(mContext).activateBackup());
        builder.setOnCancelListener(dialog -> dialog.dismiss());

        AlertDialog leadToSyncDialog = builder.create();
        // Applies the shared dialog text styling once the window exists.
        leadToSyncDialog.setOnShowListener(dialog -> com.lge.resource.ResourceUtils.setDialogMessageTextType(mContext, dialog));
        leadToSyncDialog.show();
    }

    private void prepareListView() {
        Log.i(TAG, "RankingFragment prepareListView");
        // Recreating the list would also reload the data and start another sync, so an existing
        // list fragment is left as it is.
        if (isListFragmentShown()) {
            Log.i(TAG, "prepareListView: RankingListFragment is already on top. Do nothing!");
            // Do not replace already shown fragment.
        } else {
            RankingListFragment fragment = new RankingListFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.ranking_body_frame, fragment,
                            RankingListFragment.class.getSimpleName()).commit();
            // Each time the list is newly added, cached own data is requested and a server sync is
            // started.
            loadMyDataCached();
            requestSync();
        }
    }

    final void requestSync() {
        Log.d(TAG, "requestSync: start");
        // The sync runs only while ranking is active; this value also makes the refresh item show
        // the progress spinner.
        mSyncStatus = ServerLayerManager.getInstance(mContext).isRankingActive();
        Log.d(TAG, "isRankingActive: " + mSyncStatus);

        if (mSyncStatus) {
            // A one-shot listener; the finally block unregisters it even on the early return when
            // the fragment is detached.
            EventBusUtils.register(new Object() {
                @SuppressWarnings("unused")
                public void onEvent(EventTypeRankingServer rankingServer) {
                    int result = rankingServer.getResult();
                    Log.i(TAG, "Received EventTypeRankingServer, result: " + result);

                    try {
                        // Once detached, the fragment has no activity or views to update, so the
                        // result is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // The status is cleared before the menu is invalidated, so
                        // onPrepareOptionsMenu restores the plain refresh icon.
                        mSyncStatus = false;
                        refreshProgressIcon();
                        syncResultCheck(result);
                    } finally {
                        EventBusUtils.unregister(this);
                    }
                }
            });
            // Runs syncStart away from the caller's thread and refreshes the menu once it returns,
            // so the spinner reflects the mSyncStatus set above.
            Async.start(() -> {
                ServerLayerManager.getInstance(mContext).syncStart();
                refreshProgressIcon();
                return null;
            }).take(1).subscribe();
        }
    }

    private void refreshProgressIcon() {
        // When detached there is no activity whose menu can be invalidated.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "RankingFragment onResume");
        // The pending result is copied and cleared before it is handled, so it is processed
        // exactly once.
        if (mPendingRankingResult != null) {
            int pending = mPendingRankingResult;
            mPendingRankingResult = null;
            handleRankingResult(pending);
        }
        // Either flag causes a single rebuild and menu refresh, and both are cleared together.
        if (mPreferenceChanged || mAccountAddedRemoved) {
            mPreferenceChanged = false;
            mAccountAddedRemoved = false;
            prepareInitialView();
            refreshProgressIcon();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Log.i(TAG, "RankingFragment onCreateOptionsMenu ");
        inflater.inflate(R.menu.ranking_menu, menu);
        // Kept so that the refresh item can be updated outside the menu callbacks.
        mOptionsMenu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // invalidateOptionsMenu ends up here. The header, comment and refresh item are enabled
        // only while the list fragment is shown, and the spinner follows mSyncStatus.
        enableRefreshHeaderAndRankInfo(isListFragmentShown());
        setRefreshActionButtonState();
        super.onPrepareOptionsMenu(menu);
    }

    private boolean isListFragmentShown() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(
                RankingListFragment.class.getSimpleName());
        return fragment != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.overflow_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.action_help:
                QHelpUtils.launchQHelp(mContext);
                break;
            case R.id.action_send_feedback:
                DebugMessage.send(getActivity(), true);
                break;
            case R.id.action_menu_ranking_refresh:
                // A manual refresh goes through the same guarded requestSync path.
                requestSync();
                break;
            case R.id.action_ranking_toggle_debug_panel:
                if (mDebugPanel.getVisibility() == View.VISIBLE) {
                    mDebugPanel.setVisibility(View.GONE);
                } else {
                    mDebugPanel.setVisibility(View.VISIBLE);
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the comment field uses this listener; other views are ignored.
            switch (v.getId()) {
                case R.id.my_comment:
                    // Editing is blocked while a sync is in flight, so the comment cannot change
                    // mid-sync.
                    if (!mSyncStatus) {
                        ldbLogging.get().logging(getActivity(), "Lifetracker_RankingComment");
                        showCommentDialog();
                    }
                    break;
                default:
                    break;
            }
        }

        private void showCommentDialog() {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            View view = getActivity().getLayoutInflater().inflate(R.layout.ranking_comment_popup,
                    null);
            final EditText input = (EditText) view.findViewById(R.id.ranking_comment_edittext);
            InputFilter[] filters = new InputFilter[1];
            // The length filter and the custom editable factory are both given the same
            // 30-character limit.
            filters[0] = new InputFilter.LengthFilter(30);
            input.setFilters(filters);
            Editable.Factory factory = new CustomEditable.Factory(mContext, input, 30);
            input.setEditableFactory(factory);

            input.setHint(getString(R.string.lt_ranking_my_comment_hint));
            // Pre-filled with the current comment and fully selected, so typing replaces it.
            input.setText(mMyComment.getText().toString());
            input.setSelection(0, input.length());
            // Passes a private option string to the input method for this field.
            input.setPrivateImeOptions("com.lge.android.editmode.noEmoji");

            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(view);
            dialog.setView(layout);
            dialog.setTitle(getString(R.string.lt_ranking_my_comment_title));

            dialog.setPositiveButton(getString(R.string.profile_btn_save),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String comment = input.getText().toString();
                            // Saves only a changed comment: it updates the shown text, writes
                            // through the provider and starts a sync. Saving unchanged text does
                            // nothing.
                            if (!TextUtils.equals(mMyComment.getText().toString(), comment)) {
                                mMyComment.setText(comment);
                                mRankingProvider.updateComment(comment);
                                requestSync();
                            }
                        }
                    });
            dialog.setNegativeButton(getString(android.R.string.cancel),
                    (xdialog, whichButton) -> xdialog.cancel());

            // Stored in the field so that onDestroy and the focus listener below can reach this
            // dialog.
            mAlertDialog = dialog.create();
            mAlertDialog.setOnShowListener((di) ->
                    ResourceUtils.setDialogMessageTextType(mContext, di));
            mAlertDialog.show();
            // Once the input gains focus, the dialog window is asked to keep the soft keyboard
            // visible.
            input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        mAlertDialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        }
    };

    private void setMyInfo(RankingData data) {
        Log.d(TAG, "setMyInfo: ");
        int rank = data.getRank();

        // Formats the rank as a plain integer using the default locale.
        mMyRanking.setText(String.format("%d", rank));
        mMyComment.setText(data.getComment());

        // Refreshes the weekly total and unit, which depend on the current goal type.
        updateGoal();
    }

    private void updateGoal() {
        Log.d(TAG, "updateGoal: ");
        // A one-shot read: the first value of the first inner observable, delivered on the main
        // thread to set the weekly total.
        goalHolder.get().read()
                .switchMap(subscription -> subscription.take(1))
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> setMyWeekKcal(data), error -> Log.e(TAG, "error : " + error));
    }

    final void setMyWeekKcal(GoalData data) {
        // The shown number comes from the cached fields, chosen by goal type. Calories are
        // truncated by the int cast, so 152.9 shows as "152". Distance is converted to the user's
        // unit before formatting, and unknown types fall back to steps.
        double distance = 0;
        String result = null;
        int step = mMyStep;
        int calories = (int) mMyKcal;
        distance = mMyDistance;
        switch (data.type()) {
            case CALORIE:
                result = String.format("%d", calories);
                break;
            case STEP:
                result = String.format("%d", step);
                break;
            case DISTANCE:
                result = UnitConversionUtils.getDistanceForDisplay(
                        UnitUtils.getDistanceUnitValue(mContext, distance));
                break;
            default:
                result = String.format("%d", step);
                break;
        }
        mMyWeekKcal.setText(result);
        mMyWeekKcal.setContentDescription(result);
        // The unit label and its talkback text come from the movement presenter for this goal and
        // type; only the first presentation is used.
        movementHolder.get().present(data.goal())
                .take(1)
                .map(movementPresentation -> movementPresentation.present(data.type()))
                .subscribe(presentation -> {
                    mMyWeekKcalUnit.setContentDescription(presentation.talkBack);
                    mTitleKcal.setContentDescription(presentation.talkBack);
                    mMyWeekKcalUnit.setText(presentation.unit);
                    mTitleKcal.setText(presentation.unit);
                }, error -> {
                    Log.e(TAG, "movement holder get type error : " + error);
                }, () -> Log.d(TAG, "movementHolder complete "));
    }

    private void setRefreshActionButtonState() {
        // Before onCreateOptionsMenu has run there is no menu to update.
        if (mOptionsMenu == null) {
            Log.i(TAG, "[setRefreshActionButtonState] option menu is not created.");
            return;
        }
        Log.i(TAG, "[setRefreshActionButtonState] refreshing=" + mSyncStatus);
        MenuItem refreshItem = mOptionsMenu.findItem(R.id.action_menu_ranking_refresh);
        if (refreshItem != null) {
            // When not syncing, the action view is cleared so the plain icon returns. While
            // syncing, the progress layout is set only once, even if the menu is prepared several
            // times.
            if (!mSyncStatus) {
                refreshItem.setActionView(null);
            } else {
                if (refreshItem.getActionView() == null) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                }
            }
        }
    }

    private void enableSyncActionButton(boolean enable) {
        if (mOptionsMenu == null) {
            Log.i(TAG, "[enableRefreshActionMenu] option menu is not created yet");
        } else {
            MenuItem refreshItem = mOptionsMenu.findItem(R.id.action_menu_ranking_refresh);
            if (refreshItem != null) {
                refreshItem.setEnabled(enable);
                // The icon's alpha follows the enabled state, so a disabled refresh item also
                // looks dimmed.
                refreshItem.getIcon().setAlpha(UiUtils.getOptionMenuIconAlpha(enable));
            }
        }
    }

    private void enableRefreshHeaderAndRankInfo(boolean enable) {
        enableSyncActionButton(enable);
        // The comment can be edited only while the list is shown, and the rank header is hidden
        // along with the title otherwise.
        mMyComment.setEnabled(enable);
        if (enable) {
            mTitleKcal.setVisibility(View.VISIBLE);
            mMyRankLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleKcal.setVisibility(View.GONE);
            mMyRankLayout.setVisibility(View.GONE);
        }
    }
}
