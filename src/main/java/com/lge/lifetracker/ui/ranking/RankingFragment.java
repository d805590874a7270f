/*
 * Shows the ranking screen: a header with the user's own rank, comment, weekly total for the
 * current goal type and contact profile, above a body frame that holds either a message fragment
 * or the ranking list child fragment. prepareInitialView gates the body in a fixed order (SIM,
 * account sign-in, ranking activation); the first failing check puts up a message whose action may
 * launch login or activate ranking, and when all pass the list is placed and a sync requested.
 * Server results arrive as event bus events handled by listener objects that unregister themselves
 * after one event. Results or state changes that arrive while the fragment is not resumed are kept
 * in fields that onResume consumes. mSyncStatus is shared by requestSync, the result listener, the
 * comment click handler and the options menu.
 */
package com.lge.lifetracker.ui.ranking;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.data.RankingData;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeBackupServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeLGAccount;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePhoneNumberVerificationFinished;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRestoreServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeServerSyncInProgress;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.proxy.providers.RankingProvider;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.ui.BaseFragment;
import com.lge.lifetracker.ui.help.QHelpUtils;
import com.lge.lifetracker.ui.settings.SettingsActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.CustomEditable;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.UnitConversionUtils;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.resource.ResourceUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

/**
 * Retained across configuration changes (see onCreate), so the event bus registration and
 * long-lived subscriptions made in onCreate outlive view recreation, while view fields are looked
 * up again in each onCreateView.
 */
public class RankingFragment extends BaseFragment {
    private static final String TAG = RankingFragment.class.getSimpleName();

    /**
     * Only contacts read access is checked; without it the profile name and photo views are never
     * bound and stay null.
     */
    private static final String[] PERMISSIONS_RANKING = {Manifest.permission.READ_CONTACTS};

    /**
     * True from a requestSync that found ranking active until rankingResult gets the server
     * result; while true the comment dialog does not open and the refresh item shows a progress
     * view.
     */
    private boolean mSyncStatus;

    /**
     * Set by the preference, account or verification observers when the fragment is not resumed; onResume clears
     * them and rebuilds the body once.
     */
    private boolean mPreferenceChanged;
    private boolean mAccountAddedRemoved;
    /**
     * Result of a ranking activation that arrived while not resumed; onResume handles it.
     */
    private Integer mPendingRankingResult;

    /**
     * Writes the user's comment; the query handler below returns its results as
     * EventTypeRankingData events.
     */
    private RankingProvider mRankingProvider;

    // view
    private TextView mMyRanking;

    private TextView mMyWeekKcal;
    private TextView mMyWeekKcalUnit;
    private TextView mTitleKcal;

    private EditText mMyComment;

    private LinearLayout mMyRankLayout;

    private Menu mOptionsMenu;

    private LinearLayout mDebugPanel;

    private Context mContext;

    private AlertDialog mAlertDialog;

    private TextView mMyName;
    private QuickContactBadge mMyContact;

    private RankingQueryHandler mRankingQueryHandler;

    /**
     * Last totals from the own-ranking query, read by setMyWeekKcal; they stay zero until the
     * first non-null result arrives.
     */
    private double mMyKcal = 0;
    private int mMyStep = 0;
    private double mMyDistance = 0;

    /**
     * Filled by component.inject in onCreate; the code calls get() on them only after that.
     */
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.BaseMovementPresenter movementHolder = new RepositoryHolder.BaseMovementPresenter();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    /**
     * Lives for the whole fragment and is cleared only in onDestroy; holds the preference and
     * profile observers plus one-shot loads and syncs.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Cleared in onDestroyView; holds subscriptions that belong to the current view.
     */
    private final CompositeSubscription mViewSubscription = new CompositeSubscription();

    /**
     * Registered by onEvent(EventTypeServerSyncInProgress); on a zero backup result it starts
     * another sync. The finally block unregisters it after its first event whatever the result,
     * even if syncStart throws.
     */
    Object  backupResult = new Object() {
        public void onEvent(EventTypeBackupServer de) {
            try {
                if (de.getResult() == 0) {
                    ServerLayerManager.getInstance(mContext).syncStart();
                }
            } finally {
                EventBusUtils.unregister(this);
            }
        }
    };

    /**
     * Same one-shot pattern as backupResult, for the restore result.
     */
    Object restoreResult = new Object() {
        public void onEvent(EventTypeRestoreServer de) {
            try {
                if (de.getResult() == 0) {
                    ServerLayerManager.getInstance(mContext).syncStart();
                }
            } finally {
                EventBusUtils.unregister(this);
            }
        }
    };

    /**
     * Registered by requestSync. mSyncStatus is cleared before the menu refresh so the progress
     * view is removed, then the result is mapped by syncResultCheck. The finally block also drops
     * the restore and backup listeners so they cannot react to a later sync they were not
     * registered for.
     */
    Object rankingResult = new Object() {
        public void onEvent(EventTypeRankingServer de) {
            int result = de.getResult();
            try {
                mSyncStatus = false;
                refreshProgressIcon();
                syncResultCheck(result);
            } finally {
                EventBusUtils.unregister(this);
                EventBusUtils.unregister(restoreResult);
                EventBusUtils.unregister(backupResult);
            }
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Comment editing is blocked while a sync is running, so an edit cannot race the
                // upload.
                case R.id.my_comment:
                    if (!mSyncStatus) {
                        eventLoggerHolder.get().loggingLDB(getActivity(), "Lifetracker_RankingComment");
                        eventLoggerHolder.get().loggingFirebase(getActivity(), "Lifetracker_RankingComment");
                        showCommentDialog();
                    }
                    break;
            }
        }

        // Edits a copy of the header comment; Save writes it through the provider and syncs only
        // when the text changed, Cancel discards it.
        private void showCommentDialog() {
            LayoutInflater inflater;

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            inflater = RankingFragment.this.getActivity().getLayoutInflater();
            View commentView = inflater.inflate(R.layout.ranking_comment_popup, null);

            final EditText commentEditText = (EditText) commentView.findViewById(R.id.ranking_comment_edittext);
            // The 30-character limit is enforced both by this filter and by the editable factory
            // below; keep the two values equal when changing it.
            commentEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
            commentEditText.setEditableFactory(new CustomEditable.Factory(mContext, commentEditText, 30));
            commentEditText.setHint(getString(R.string.lt_ranking_my_comment_hint));
            commentEditText.setText(mMyComment.getText().toString());
            // Selecting all text lets the first keystroke replace the old comment.
            commentEditText.setSelection(0, commentEditText.length());
            // A private input method option; its effect depends on the keyboard that reads it.
            commentEditText.setPrivateImeOptions("com.lge.android.editmode.noEmoji");

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            linearLayout.addView(commentView);
            builder.setView(linearLayout);
            builder.setTitle(getString(R.string.lt_ranking_my_comment_title));
            builder.setPositiveButton(getString(R.string.profile_btn_save), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String updatedComment = commentEditText.getText().toString();

                    // TextUtils.equals also copes with null; saving an unchanged comment closes
                    // without a provider write or sync.
                    if (TextUtils.equals(mMyComment.getText().toString(), updatedComment)) {
                        // no changes
                        return;
                    }

                    // The header shows the new text at once, before the sync completes.
                    mMyComment.setText(updatedComment);

                    mRankingProvider.updateComment(updatedComment);
                    requestSync();
                }
            });

            builder.setNegativeButton(getString(android.R.string.cancel), (dialog, id) -> dialog.cancel());

            // Kept so onDestroy can dismiss it; each call overwrites the reference to any earlier
            // dialog.
            mAlertDialog = builder.create();

            mAlertDialog.setOnShowListener((dialog) -> ResourceUtils.setDialogMessageTextType(mContext, dialog));

            mAlertDialog.show();
            // Set after show(); when the field gains focus the dialog window asks for the soft
            // keyboard to stay visible.
            commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Does no view work itself; the query result comes back through onEventMainThread, which
     * updates the header.
     */
    public void onEvent(EventTypeRankingChanged rankingChanged) {
        Log.i(TAG, "Received EventTypeRankingChanged");
        loadMyDataCached();
    }

    private void loadMyDataCached() {
        mRankingQueryHandler.getMyRanking();
    }

    /**
     * Only events carrying token 11 are handled here; other tokens are ignored. A null payload
     * leaves the previous values on screen. The totals are stored before setMyInfo because
     * setMyInfo leads to setMyWeekKcal, which reads them.
     */
    public void onEventMainThread(EventTypeRankingData data) {
        if (data.getToken() == 11) {
            Log.i(TAG, "onEventMainThread: Received EventTypeRankingData(GET_MYRANKING_TOKEN)");

            if (data.getData() == null) {
                Log.i(TAG, "onEventMainThread: getData() is null.");
                return;
            } else {
                RankingData myData = data.getData();

                mMyKcal = myData.getCalories();
                mMyStep = myData.getStep();
                mMyDistance = myData.getDistance();

                setMyInfo(myData);
            }
        }
    }

    /**
     * Rebuilds the body now if resumed, otherwise defers it to onResume through the flag; the
     * backup offer is made in both cases and returns early when backup is already active.
     */
    public void onEvent(EventTypePhoneNumberVerificationFinished e) {
        Log.i(TAG, "Received EventTypePhoneNumberVerificationFinished");
        if (isResumed()) {
            prepareInitialView();
        } else {
            mAccountAddedRemoved = true;
        }
        showLeadToBackupSyncDialog();
    }

    /**
     * Only the two type codes 200060 and 200061 rebuild the body; any other type is just logged.
     */
    public void onEvent(EventTypeLGAccount e) {
        Log.i(TAG, "Received EventTypeLGAccount");
        if (e.getType() == 200060 || e.getType() == 200061) {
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
        syncResultCheck(result);
        prepareInitialView();
    }

    /**
     * Maps a sync result to a reaction: auth, token, sign-in and 25 results turn ranking sync off
     * and re-run the gate checks; agreement opens the terms; connection, network and unknown
     * errors show a toast; -1 has no visible effect; an invalid phone number opens verification.
     * Values not listed fall through with no action.
     */
    private void syncResultCheck(int result) {
        if (ConstantsLifegram.SYNC_RESULT_AUTH_FAIL == result) {
            showToastMessageForDebug("auth fail");
            updateRankinFragmentState();
        } else if (ConstantsLifegram.SYNC_RESULT_NEED_TOKEN_UPDATE == result) {
            showToastMessageForDebug("need token update");
            updateRankinFragmentState();
        } else if (ConstantsLifegram.SYNC_RESULT_NEED_AGREEMENT == result) {
            showToastMessageForDebug("agreement terms. need to update!\n");
            Log.d(TAG, "syncResultCheck: SYNC_RESULT_NEED_AGREEMENT " + result);
            goToUpdateAgreeTerms();
        } else if (ConstantsLifegram.SYNC_RESULT_CONNECTION_EXCEPTION == result) {
            Log.d(TAG, "syncResultCheck: SYNC_RESULT_CONNECTION_EXCEPTION = " + result);
            showToastMessageForDebug("network error! try later again!");
            showToastMessage(getString(R.string.fm_cloudhub_network_fail));
        } else if (ConstantsLifegram.SYNC_RESULT_UNKNOWN_ERROR == result) {
            Log.d(TAG, "syncResultCheck: SYNC_RESULT_UNKNOWN_ERROR = " + result);
            showToastMessageForDebug("sync error! try later again!\n");
            showToastMessage(getString(R.string.fm_cloudhub_operation_fail));
        } else if (ConstantsLifegram.SYNC_RESULT_NETWORK_UNAVAILABLE == result) {
            Log.d(TAG, "syncResultCheck: SYNC_RESULT_NETWORK_UNAVAILABLE = " + result);
            showToastMessageForDebug("network error! try later again!\n");
            showToastMessage(getString(R.string.fm_cloudhub_network_fail));
        } else if (ConstantsLifegram.SYNC_RESULT_NEED_SIGN_IN == result) {
            Log.d(TAG, "syncResultCheck: SYNC_RESULT_NEED_SIGN_IN result = " + result);
            showToastMessageForDebug("need to re-login");
            updateRankinFragmentState();
        } else if (25 == result) {
            showToastMessageForDebug("SIM Absent... insert sim..!\n");
            updateRankinFragmentState();
        } else if (-1 == result) {
            showToastMessageForDebug("SyncInProgress..");
        } else if (ConstantsLifegram.SYNC_RESULT_INVALID_PHONE_NUMBER == result) {
            // The start origin tells verification whether the list is already showing
            // (FROM_RANKING) or not (FROM_RANKING_NOW).
            if (isListFragmentShown()) {
                PhoneNumberVerificationActivity.start(mContext, ConstantsLifegram.FROM_RANKING);
            } else {
                PhoneNumberVerificationActivity.start(mContext, ConstantsLifegram.FROM_RANKING_NOW);
            }
        }
    }

    private void goToUpdateAgreeTerms() {
        ServerLayerManager.getInstance(mContext).launchAgreementTerms();
    }

    /**
     * Deactivating before prepareInitialView makes isRankingActivated false unless the ignore
     * check holds, so the body falls back to a message instead of the list.
     */
    private void updateRankinFragmentState() {
        ServerLayerManager.getInstance(mContext).deactivateRankingSync();
        prepareInitialView();
    }

    private void showToastMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "RankingFragment OnCreate");

        setHasOptionsMenu(true);

        // With retained instance, onCreate and onDestroy run once per fragment across rotations,
        // so these observers and the event bus registration are not duplicated.
        setRetainInstance(true);

        // These use getActivity directly because mContext is assigned only below.
        initPreferenceObserver();
        initProfileObserver();

        mAccountAddedRemoved = false;

        mSyncStatus = false;

        // Reassigned in onCreateView as well, since a retained fragment can be attached to a new
        // activity.
        mContext = getActivity();
        mRankingProvider = new RankingProvider(mContext);
        mRankingQueryHandler = new RankingQueryHandler(mContext);

        RepositoryComponent component = RepositoryComponentFactory.create(getActivity());
        component.inject(goalHolder);
        component.inject(dataHolder);
        component.inject(movementHolder);
        component.inject(eventLoggerHolder);

        // Registered last so the handlers find the provider, query handler and holders already set
        // up.
        EventBusUtils.register(this);
    }

    private void initPreferenceObserver() {
        final SharedPreferences preferences = getActivity().getSharedPreferences("com.lge.LifeTracker_preferences", Context.MODE_PRIVATE);

        // Each subscriber gets its own preference listener, unregistered when the subscription
        // ends; share() makes subscribers use one upstream listener.
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                        subscriber.onNext(key);
                    }
                };
                preferences.registerOnSharedPreferenceChangeListener(listener);
                subscriber.add(Subscriptions.create(() ->
                        preferences.unregisterOnSharedPreferenceChangeListener(listener)));
            }
        }).share();

        // Only the "setting_ranking" key sets the flag; the body is rebuilt at the next onResume,
        // so a change made while resumed waits until then.
        mSubscription.add(observable
                .filter((Func1<String, Boolean>) key -> key.equals("setting_ranking"))
                .subscribe(key -> mPreferenceChanged = true)
        );
    }

    private void initProfileObserver() {
        // Each profile change re-reads name and photo on the main thread; updateMyProfileView
        // returns early when the profile views were never bound.
        Observable<Uri> observable = RankUtils.contactProfileChanges(getActivity().getContentResolver());

        mSubscription.add(observable
                .doOnNext(uri -> Log.i(TAG, "contact profile changes: " + uri))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> updateMyProfileView()));
    }

    @Override
    public void onDestroy() {
        // Dismisses any comment dialog still open so its window does not outlive the fragment.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        // All four listener objects are unregistered, since any of them can still be registered
        // when a sync never reported back.
        EventBusUtils.unregister(this);
        EventBusUtils.unregister(rankingResult);
        EventBusUtils.unregister(restoreResult);
        EventBusUtils.unregister(backupResult);

        // clear() unsubscribes everything but leaves the composite usable.
        mSubscription.clear();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: RankingFragment");

        View root = inflater.inflate(R.layout.ranking_main_layout, null);

        mContext = getActivity();

        prepareInitialView();

        mMyRankLayout = (LinearLayout) root.findViewById(R.id.my_rank_layout);
        mMyRanking = (TextView) root.findViewById(R.id.my_ranking);
        mMyWeekKcal = (TextView) root.findViewById(R.id.my_week_kcal);
        mMyWeekKcalUnit = (TextView) root.findViewById(R.id.my_week_kcal_unit);
        mTitleKcal = (TextView) root.findViewById(R.id.ranking_title_kcal);

        mMyComment = (EditText) root.findViewById(R.id.my_comment);
        mMyComment.setOnClickListener(mOnClickListener);

        // Seeds the header from an empty RankingData until the query result replaces it.
        RankingData myData = new RankingData();
        setMyInfo(myData);

        setUpMyProfileView(root);
        setUpDateView(root);

        // Watches the goal type: each emitted presenter gives its current GoalData once, skip(1)
        // drops the value present at subscription, and distinctUntilChanged ignores updates that
        // keep the type. A change from CALORIE to STEP, for example, reloads the total and
        // requests a sync, while a new goal amount with the same type does nothing. It lives in
        // mViewSubscription so it ends with this view.
        mViewSubscription.add(goalHolder.get().read().switchMap(presenter -> presenter.take(1))
                .skip(1)
                .map(GoalData::type)
                .distinctUntilChanged()
                .subscribe((type) -> {updateGoal(); requestSync();}));

        return root;
    }

    @Override
    public void onDestroyView() {
        // Ends the view-bound goal watcher; mSubscription keeps running until onDestroy.
        mViewSubscription.clear();
        super.onDestroyView();
    }

    private void setUpMyProfileView(View root) {
        // Without the permission mMyName stays null, which makes later profile updates no-ops.
        if (PermissionUtil.hasPermissions(mContext, PERMISSIONS_RANKING) == false) {
            return;
        }

        mMyName = (TextView) root.findViewById(R.id.my_name);
        mMyContact = (QuickContactBadge) root.findViewById(R.id.my_photo);

        updateMyProfileView();
    }

    /**
     * Called at setup and on every contact profile change; each call loads name and photo once
     * into mSubscription.
     */
    private void updateMyProfileView() {
        if (mMyName == null) {
            return;
        }
        mSubscription.add(RankUtils.profileNameObservable(mContext)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(displayName -> {
                    mMyName.setText(displayName);
                    mMyContact.setContentDescription(displayName + " " + getString(R.string.lt_permission_contact));
                })
        );

        mSubscription.add(RankUtils.profilePhotoUriObservable(mContext)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(photoThumbUri -> {
                    // The placeholder is set first so an empty photo uri still shows a default
                    // picture; a non-empty uri replaces it.
                    mMyContact.assignContactUri(ContactsContract.Profile.CONTENT_URI);
                    mMyContact.setImageResource(R.drawable.ic_lghealth_picture_large);
                    if (!TextUtils.isEmpty(photoThumbUri)) {
                        mMyContact.setImageURI(Uri.parse(photoThumbUri));
                    }
                })
        );
    }

    private void setUpDateView(View root) {
        TextView subTitle = (TextView) root.findViewById(R.id.ranking_sub_head);
        // Visible week text and a separate string for spoken feedback.
        subTitle.setText(UtilDateTime.getWeekString(mContext));
        subTitle.setContentDescription(UtilDateTime.getWeekTalkbackString(mContext));
    }

    private void onToggleEmptyDataClicked(View v) {
        if (!isListFragmentShown()) {
            return;
        }
        boolean show = RankingQueryHandler.toggleEmptyDataForDebug();
        Button button = (Button) v;
        String modeText = button.getText().toString().split("\n")[0];
        button.setText(modeText + "\n" + show);
        mRankingQueryHandler.getRankingList();
    }

    private void onForceDoubleDataClicked(View v) {
        if (!isListFragmentShown()) {
            return;
        }

        int num = RankingQueryHandler.forceToDoubleData();
        Button button = (Button) v;
        String modeText = button.getText().toString().split("\n")[0];
        button.setText(modeText + "\n" + num);
        mRankingQueryHandler.getRankingList();
    }

    private void prepareInitialView() {
        if (showMessageFragment()) {
            return;
        }

        /* condition to be able to show list data */
        prepareListView();
    }

    /**
     * Checks run in order and the first failure wins: with no SIM and no sign-in, only the SIM
     * message appears. Returns true when a message fragment replaced the body.
     */
    private boolean showMessageFragment() {
        if (!simInserted()) {
            prepareSimInserted();
            return true;
        }
        if (!loggedInLgAccount()) {
            prepareLogin();
            return true;
        }
        if (!isRankingActivated()) {
            prepareRankingServiceOn();
            return true;
        }

        return false;
    }

    /**
     * Sim is inserted or not
     * @return {@code true} if sim is inserted or the check is ignored
     */
    private boolean simInserted() {
        // The ignore-ranking-status check bypasses this check as well as the sign-in and
        // activation checks.
        return RankUtils.ignoreRankingStatus(getActivity())
                || RankUtils.ignoreSimInserted(getActivity())
                || UiUtils.isSimInserted(getActivity());
    }

    private void prepareSimInserted() {
        RankingMessageFragment fragment = new RankingMessageFragment();
        fragment.setMessage(getString(R.string.lt_ranking_no_simcard));

        replaceRankingBodyFrame(fragment);
    }

    private boolean loggedInLgAccount() {
        if (RankUtils.ignoreRankingStatus(getActivity())) {
            return true;
        }

        boolean signed = (ServerLayerManager.getInstance(mContext).isAccountSigned());
        Log.i(TAG, "loggedInLgAccount() result : " + signed);
        return signed;
    }

    private void prepareLogin() {
        RankingMessageFragment fragment = createMessageFragment(getString(R.string.lt_ranking_no_account),
                getString(R.string.lt_lg_account));
        fragment.setOnClickActionListener(v -> ServerLayerManager.getInstance(mContext).launchLogin());

        replaceRankingBodyFrame(fragment);
    }

    private boolean isRankingActivated() {
        return ServerLayerManager.getInstance(mContext).isRankingActive() || RankUtils.ignoreRankingStatus(getActivity());
    }

    private void prepareRankingServiceOn() {
        Log.i(TAG, "prepareRankingServiceOn");

        // The app name fills all three placeholders of the service message.
        String rankingString = getString(R.string.lt_app_name);
        String message = getString(R.string.lt_ranking_service_on_message, rankingString, rankingString, rankingString);
        String actionButtonString = getString(R.string.lt_ranking_service_on_button);

        RankingMessageFragment fragment = createMessageFragment(message, actionButtonString);
        fragment.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enable ranking service
                ServerLayerManager.getInstance(mContext).activateRankingSync();
                eventLoggerHolder.get().loggingLDB(getActivity(), "Lifetracker_Ranking");
                eventLoggerHolder.get().loggingFirebase(getActivity(), "Lifetracker_Ranking", 1);
                // One-shot listener for the result of this activation. On success it offers
                // backup; in every case it checks the result and rebuilds the body, in onResume
                // when the result arrives while not resumed.
                EventBusUtils.register(new Object() {
                    public void onEvent(EventTypeRankingServer de) {
                        int result = de.getResult();
                        Log.d(TAG, "EventTypeRankingServer: " + result);
                        // When not resumed only the latest result is kept; onResume handles it.
                        if (!isResumed()) {
                            mPendingRankingResult = result;
                        } else {
                            handleRankingResult(result);
                        }
                        EventBusUtils.unregister(this);
                    }
                });
            }
        });

        replaceRankingBodyFrame(fragment);
    }

    /**
     * The message tag differs from the list's tag, so once this commit runs isListFragmentShown
     * becomes false and the menu and header are disabled.
     */
    private void replaceRankingBodyFrame(RankingMessageFragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ranking_body_frame, fragment, RankingMessageFragment.class.getSimpleName())
                .commit();
    }

    private RankingMessageFragment createMessageFragment(String message, String actionTitle) {
        RankingMessageFragment fragment = new RankingMessageFragment();
        fragment.setMessage(message);
        fragment.setActionTitle(actionTitle);

        return fragment;
    }

    /**
     * Offered only when backup is off; the positive button turns backup on through the server
     * layer.
     */
    private void showLeadToBackupSyncDialog() {
        if (ServerLayerManager.getInstance(mContext).isBackupActive()) {
            return;
        }

        String appName = getString(R.string.lt_app_name);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.lt_sync_popup_title);
        if (Feature.isSKT()) {
            builder.setMessage(getString(R.string.lt_sync_popup_msg_skt, appName));
        } else {
            builder.setMessage(getString(R.string.lt_sync_popup_msg, appName));
        }
        builder.setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton(R.string.lt_accessory_sync, (dialog, which) ->
                ServerLayerManager.getInstance(mContext).activateBackup()
        );
        builder.setOnCancelListener(dialog -> dialog.dismiss());

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((d) -> ResourceUtils.setDialogMessageTextType(mContext, d));
        dialog.show();
    }

    private void prepareListView() {
        Log.i(TAG, "RankingFragment prepareListView");

        // Avoids recreating the list and syncing again when the list is already present, for
        // example on a rebuild from onResume with ranking still active.
        if (isListFragmentShown()) {
            Log.i(TAG, "prepareListView: RankingListFragment is already on top. Do nothing!");
            return;
        }
        RankingListFragment listFragment = new RankingListFragment();

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.ranking_body_frame, listFragment, RankingListFragment.class.getSimpleName())
                .commit();

        // Each new list placement reloads the user's own row and starts a sync.
        loadMyDataCached();

        requestSync();
    }

    /**
     * The restore and backup listeners live only until their own event or until rankingResult
     * reports the sync's end.
     */
    public void onEvent(EventTypeServerSyncInProgress de) {
        EventBusUtils.register(restoreResult);
        EventBusUtils.register(backupResult);
    }

    private void requestSync() {
        Log.d(TAG, "requestSync: start");

        // When ranking is not active nothing is registered and mSyncStatus stays false, so a
        // refresh press does nothing.
        mSyncStatus = ServerLayerManager.getInstance(mContext).isRankingActive();
        Log.d(TAG, "isRankingActive: " + mSyncStatus);

        if (mSyncStatus) {
            EventBusUtils.register(rankingResult);
            // syncStart and the menu refresh run on the scheduler Async.start uses; the outcome
            // returns through rankingResult.
            mSubscription.add(Async.start(() -> {
                        ServerLayerManager.getInstance(mContext).syncStart();
                        refreshProgressIcon();
                        return null;
                    })
                    .take(1)
                    .subscribe());
        }
    }

    private void refreshProgressIcon() {
        // Events can arrive after the fragment has left its activity; then there is no menu to
        // refresh.
        if (getActivity() == null) {
            return;
        }
        // Leads to onPrepareOptionsMenu, which reads mSyncStatus and the list state.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "RankingFragment onResume");

        // Cleared before handling so the stored result is processed once; it runs before the
        // flag-based rebuild below.
        if (mPendingRankingResult != null) {
            int pending = mPendingRankingResult;
            mPendingRankingResult = null;
            handleRankingResult(pending);
        }

        // Both flags are cleared together because one rebuild covers both causes.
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
        // Kept for later state updates; it is null until this runs, which the menu helpers check.
        mOptionsMenu = menu;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The refresh item, comment field and rank header are enabled only while the list fragment
        // is in the body.
        enableRefreshHeaderAndRankInfo(isListFragmentShown());
        setRefreshActionButtonState();
        super.onPrepareOptionsMenu(menu);
    }

    private boolean isListFragmentShown() {
        String tag = RankingListFragment.class.getSimpleName();
        return getChildFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_help:
                QHelpUtils.launchQHelp(mContext);
                return true;
            case R.id.action_ranking_toggle_debug_panel:
                if (mDebugPanel.getVisibility() == View.VISIBLE) {
                    mDebugPanel.setVisibility(View.GONE);
                } else {
                    mDebugPanel.setVisibility(View.VISIBLE);
                }
                return true;
            case R.id.action_menu_ranking_refresh:
                // Manual refresh; it only syncs when ranking is active.
                requestSync();
                return true;
            case R.id.overflow_settings:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setMyInfo(RankingData data) {
        Log.d(TAG, "setMyInfo: ");
        int myRanking = data.getRank();

        // Uses the default locale's digits for the rank.
        mMyRanking.setText(String.format("%d", myRanking));
        mMyComment.setText(data.getComment());

        // The goal type decides which stored total the header shows.
        updateGoal();
    }

    private void updateGoal() {
        Log.d(TAG, "updateGoal: ");

        // Both take(1) calls make this a one-shot read of the current goal.
        mSubscription.add(goalHolder.get().read()
                .switchMap(presenter -> presenter.take(1))
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> setMyWeekKcal(data), e -> Log.e(TAG, "error : " + e)));
    }

    private void setMyWeekKcal(GoalData data) {
        String myWeekKcal;

        // The cast truncates, so 152.9 kcal shows as 152.
        int myCal = (int) mMyKcal;
        int mySteps = mMyStep;
        double myDistanceMeter = mMyDistance;
        switch (data.type()) {
            case CALORIE :
                    myWeekKcal = String.format("%d", myCal);
                break;
            case STEP :
                    myWeekKcal = String.format("%d", mySteps);
                break;
            case DISTANCE :
                // Meters are converted to the user's distance unit, then formatted for display;
                // any other type falls back to steps.
                double myDistance = UnitUtils.getDistanceUnitValue(mContext, myDistanceMeter);
                myWeekKcal = UnitConversionUtils.getDistanceForDisplay(myDistance);
                break;
            default :
                myWeekKcal = String.format("%d", mySteps);
                break;
        }
        mMyWeekKcal.setText(myWeekKcal);
        mMyWeekKcal.setContentDescription(myWeekKcal);

        // Unit text and spoken label for the goal type go to both the value's unit label and the
        // title.
        mSubscription.add(movementHolder.get().present(data.goal())
                .take(1)
                .map(movementPresentation -> movementPresentation.present(data.type()))
                .subscribe((Presentation -> {
                    mMyWeekKcalUnit.setContentDescription(Presentation.talkBack);
                    mTitleKcal.setContentDescription(Presentation.talkBack);
                    mMyWeekKcalUnit.setText(Presentation.unit);
                    mTitleKcal.setText(Presentation.unit);
                }), e -> {
                    Log.e(TAG, "movement holder get type error : " + e);}, () -> {Log.d(TAG, "movementHolder complete ");})
        );
    }

    private void setRefreshActionButtonState() {
        if (mOptionsMenu == null) {
            Log.i(TAG, "[setRefreshActionButtonState] option menu is not created." );
            return;
        }

        Log.i(TAG, "[setRefreshActionButtonState] refreshing=" + mSyncStatus);

        MenuItem refreshItem = mOptionsMenu.findItem(R.id.action_menu_ranking_refresh);
        if (refreshItem != null) {
            // While syncing the item shows the progress layout; it is set only when absent so each
            // menu refresh does not inflate it again.
            if (!mSyncStatus) {
                refreshItem.setActionView(null);
            } else {
                if (refreshItem.getActionView() == null) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                }
            }
        }
    }

    private void enableSyncActionButton(boolean isEnabled) {
        if (mOptionsMenu == null) {
            Log.i(TAG, "[enableRefreshActionMenu] option menu is not created yet");
            return;
        }

        MenuItem menuItem = mOptionsMenu.findItem(R.id.action_menu_ranking_refresh);
        if (menuItem == null) {
            return;
        }

        menuItem.setEnabled(isEnabled);
        Drawable drawable = menuItem.getIcon();
        // The icon alpha comes from UiUtils for the enabled state, so the icon's look matches
        // whether the item is enabled.
        drawable.setAlpha(UiUtils.getOptionMenuIconAlpha(isEnabled));
    }

    private void enableRefreshHeaderAndRankInfo(boolean isEnabled) {
        enableSyncActionButton(isEnabled);

        // Outside the list the comment cannot be edited and the title and rank row are hidden.
        mMyComment.setEnabled(isEnabled);
        if (isEnabled) {
            mTitleKcal.setVisibility(View.VISIBLE);
            mMyRankLayout.setVisibility(View.VISIBLE);
        } else {
            mTitleKcal.setVisibility(View.GONE);
            mMyRankLayout.setVisibility(View.GONE);
        }
    }

    private void setUpDebugPanel(View root) {
    }

    private void showToastMessageForDebug(String msg) {
    }
}
