/*
 * Shows and edits a daily movement goal, entered as steps, calories or distance, together with a
 * target weight, and saves both back to the repositories. On a first access, flagged by the
 * initial-data repository, the starting values come from the profile passed in the intent extra
 * "profile_data", and a separate button bar with its own save flow is shown. Two PublishSubjects
 * created in onCreate hold the current goal and target weight. The loaders, the type spinner and
 * the text fields push into them, while the labels, button states, validity flags and save-click
 * streams read from them. Every stream is kept in one CompositeSubscription that is cleared in
 * onDestroy. The touch and key listeners use the validity flags to keep focus on a field whose
 * input is invalid.
 */
package com.lge.lifetracker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.data.base.Presentation;
import com.lge.lifetracker.repository.presenter.GoalPresenter;
import com.lge.lifetracker.repository.presenter.MovementPresenter;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuple3;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.service.HealthEventReceiverService;
import com.lge.lifetracker.ui.debug.GardisPreferenceActivity;
import com.lge.lifetracker.util.CustomEditableDecimal;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.ToastMsg;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Also acts as the key and touch listener for the goal field, the type spinner and the target
 * weight field, so it can stop focus from leaving an invalid entry.
 */
public class GoalActivity extends AppCompatActivity implements View.OnKeyListener, View.OnTouchListener {
    private final String TAG = GoalActivity.class.getSimpleName();

    /**
     * The holders are filled by the RepositoryComponent in onCreate before any stream is built,
     * and their get() and presenter() calls are made while the streams are assembled, so they must
     * not be used before injection.
     */
    private final RepositoryHolder.Profile profileHolder = new RepositoryHolder.Profile();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.TargetWeight targetWeightHolder = new RepositoryHolder.TargetWeight();
    private final RepositoryHolder.BaseMovementPresenter movementHolder = new RepositoryHolder.BaseMovementPresenter();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.Initial initHolder = new RepositoryHolder.Initial();
    private final RepositoryHolder.LDBLogging ldbLogging = new RepositoryHolder.LDBLogging();

    /**
     * Owns every Rx subscription made by this screen; clearing it in onDestroy unsubscribes all of
     * them, including saves that are still running.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Both flags start false and are only set by checkValidInput once a goal or target weight has
     * been emitted. Until then, onTouch treats the input as invalid and consumes touches on views
     * that are not focused.
     */
    private boolean mIsValidGoal;
    private boolean mIsValidTargetWeight;

    @Bind(R.id.goal_btn_save) Button mSaveButton;
    @Bind(R.id.goal_button_save) Button mFirstSaveButton;
    @Bind(R.id.target_weight) EditText mTargetWeightEditText;
    @Bind(R.id.target_weight_unit) TextView mTargetWeightUnit;
    @Bind(R.id.goal) EditText mGoalEditText;
    @Bind(R.id.goal_type_spinner) Spinner mGoalTypeSpinner;

    @Bind(R.id.goal_button_layout) LinearLayout mButtonLayout;
    @Bind(R.id.goal_button_layout_first_access) FrameLayout mButtonFirstAccessLayout;

    @Bind(R.id.goal_info_title_first) TextView mGoalFirstTitle;
    @Bind(R.id.goal_info_title_second) TextView mGoalSecondTitle;
    @Bind(R.id.goal_info_value_first) TextView mGoalFirstValue;
    @Bind(R.id.goal_info_value_second) TextView mGoalSecondValue;
    @Bind(R.id.tool_bar) Toolbar mToolbar;
    @Bind(R.id.goal_info_1) LinearLayout mInfoPanel1;
    @Bind(R.id.goal_info_2) LinearLayout mInfoPanel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are bound and holders injected before any stream uses them,
        // and the display and save streams subscribe to the two subjects in the same onCreate pass
        // in which the initial loaders are started.
        super.onCreate(savedInstanceState);

        Log.i(TAG, "[onCreate]");

        ActionBar actionBar;
        setContentView(R.layout.goal_layout);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(this);
        repositoryComponent.inject(profileHolder);
        repositoryComponent.inject(goalHolder);
        repositoryComponent.inject(unitHolder);
        repositoryComponent.inject(dataHolder);
        repositoryComponent.inject(movementHolder);
        repositoryComponent.inject(initHolder);
        repositoryComponent.inject(targetWeightHolder);
        repositoryComponent.inject(ldbLogging);

        setSpinner();

        setTargetWeightUnitView();
        setButtonLayout();

        // PublishSubjects replay nothing, so a subscriber only sees values emitted after it
        // subscribes. The loaders deliver through observeOn(mainThread), which hands results to
        // the main looper, so the first values are expected after all the subscriptions below
        // exist.
        Subject<GoalData, GoalData> goalSubject = PublishSubject.create();
        Subject<TargetWeightData, TargetWeightData> targetWeightDataSubject = PublishSubject.create();

        initialGoal(goalSubject);
        initialTargetWeight(targetWeightDataSubject);

        setSpinnerListener(goalSubject);

        setChangeTextListener(goalSubject, targetWeightDataSubject);
        updateGoalTitles(goalSubject);
        updateGoalValues(goalSubject);
        setButtonsEnable(goalSubject, targetWeightDataSubject);
        checkValidInput(goalSubject, targetWeightDataSubject);

        saveData(goalSubject, targetWeightDataSubject);
        saveFirstData(goalSubject, targetWeightDataSubject);

        mGoalEditText.setOnTouchListener(this);
        mGoalTypeSpinner.setOnTouchListener(this);
        mTargetWeightEditText.setOnTouchListener(this);

        mGoalEditText.setOnKeyListener(this);
        mTargetWeightEditText.setOnKeyListener(this);
        // Limits the target weight to one digit after the decimal point; setGoalEditFilters sets
        // the goal field's filters separately per goal type.
        mTargetWeightEditText.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});

        setupDebugMode();
    }

    private void setupDebugMode() {
        // Clicks on the two info panels are cut into consecutive, non-overlapping groups of seven.
        // Only a group that matches this exact order opens the preference screen. A wrong click
        // spoils the current group, so a retry starts after seven clicks have been counted. For
        // example, after three wrong clicks, four more are needed before the pattern can be
        // entered again.
        final List<View> debugPattern = Arrays.asList(mInfoPanel1, mInfoPanel2, mInfoPanel1, mInfoPanel2, mInfoPanel2, mInfoPanel2, mInfoPanel2);
        Observable<ViewClickEvent> obsPanel1 = RxView.clickEvents(mInfoPanel1);
        Observable<ViewClickEvent> obsPanel2 = RxView.clickEvents(mInfoPanel2);

        mSubscriptions.add(
                Observable.merge(obsPanel1, obsPanel2)
                    .buffer(debugPattern.size())
                    .filter(viewClickEvents -> debugPattern.equals(toViews(viewClickEvents)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((ignored) -> {
                        // Finishing here closes the goal screen, and onDestroy then clears every
                        // subscription.
                        startActivity(new Intent(this, GardisPreferenceActivity.class));
                        finish();
                    }));
    }

    /**
     * Turns a group of click events into the views that were clicked, so it can be compared with
     * the debug pattern through List.equals, element by element.
     */
    private List<View> toViews(List<ViewClickEvent> events) {
        List<View> actualViews = new ArrayList<>();
        for (ViewClickEvent event : events) {
            actualViews.add(event.view());
        }
        return actualViews;
    }

    private void saveFirstData(Subject<GoalData, GoalData> goalSubject, Subject<TargetWeightData, TargetWeightData> targetWeightDataSubject) {
        // share() lets the subscriptions below use one click listener on the button instead of
        // each one registering its own.
        Observable<ViewClickEvent> clickFirstSaveEvent = RxView.clickEvents(mFirstSaveButton)
                .share();

        mSubscriptions.add(clickFirstSaveEvent
                .subscribe(event -> {
                    ldbLogging.get().logging(GoalActivity.this, "Lifetracker_Goal", "First save");
                }));

        mSubscriptions.add(clickFirstSaveEvent
                .subscribe(event -> {
                    // The setup-complete preference is set on every click, whether or not the goal
                    // save that follows succeeds.
                    LifeTrackerSettingPref.getInstance(GoalActivity.this).setSetupCompleteStatus(true);
                }));

        // withLatestFrom ignores clicks made before the first goal has been emitted, and take(1)
        // stops after the first successful save; a failed save lets a later click try again.
        mSubscriptions.add(clickFirstSaveEvent
                .withLatestFrom(goalSubject, (event, goalData) -> goalData)
                .doOnNext(goal -> {
                    Log.i(TAG, "[saveData] first goal : " + goal);
                })
                .switchMap(goalData -> ((GoalObservable)goalHolder.get()).update(goalData)
                        .doOnError(throwable -> Log.i(TAG, "error" + throwable))
                        .onErrorResumeNext(Observable.empty()))
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> {
                    // Reached at most once because of take(1). The result is set and the activity
                    // finishes before the health event service is started.
                    ldbLogging.get().logging(GoalActivity.this, "Lifetracker_Goal", "Save");
                    setResult(RESULT_OK);
                    ToastMsg.toastMsg(GoalActivity.this, getString(R.string.lt_recording_complete_toast));
                    finish();
                    startService(new Intent(this, HealthEventReceiverService.class));
                }, throwable -> {
                    Log.i(TAG, "error" + throwable);
                }, () -> {
                    Log.i(TAG, "onComplete");
                })
        );

        // combineLatest emits only after both a click and the profile have arrived, then saves the
        // profile, then the latest target weight. switchMap means a newer click cancels an update
        // still running from an earlier one. If no target weight has reached its subject yet,
        // withLatestFrom drops the event and nothing after the profile save runs.
        mSubscriptions.add(
                Observable.combineLatest(clickFirstSaveEvent, getProfileData(), (event, profile) -> profile)
                    .switchMap(profile -> ((SingletonObservable)profileHolder.get()).update(profile))
                    .withLatestFrom(targetWeightDataSubject, (ignored, targetWeight) -> targetWeight)
                    .switchMap(targetWeight -> ((SingletonObservable)targetWeightHolder.get()).update(targetWeight))
                    .subscribe(ignored -> {
                        Log.i(TAG, "profile and target weight data saved.");
                        ldbLogging.get().logging(GoalActivity.this, "Lifetracker_Profile", "Save");
                    }, throwable -> {
                        Log.e(TAG, "profile or target weight save error : "+throwable);
                    }));

        // Stores the height unit of the profile being saved; on first access this is the unit
        // chosen in the intent's profile, otherwise the stored one.
        mSubscriptions.add(
                clickFirstSaveEvent
                    .withLatestFrom(getProfileData(), (event, profile) -> profile)
                    .switchMap(profile -> ((UnitObservable)unitHolder.get()).updateHeight(profile.height().unit()))
                    .subscribe(ignored -> {
                        Log.i(TAG, "height unit saved.");
                    }, throwable -> {
                        Log.e(TAG, "height unit error : "+throwable);
                    }));

        // Same as the height-unit stream but for the weight unit; these three save streams run
        // independently, with no ordering between them or the goal save.
        mSubscriptions.add(
                clickFirstSaveEvent
                    .withLatestFrom(getProfileData(), (event, profile) -> profile)
                    .switchMap(profile -> ((UnitObservable)unitHolder.get()).updateWeight(profile.weight().unit()))
                    .subscribe(ignored -> {
                        Log.i(TAG, "weight unit saved.");
                    }, throwable -> {
                        Log.e(TAG, "weight unit error : "+throwable);
                    }));
    }

    private void saveData(Subject<GoalData, GoalData> goalSubject, Subject<TargetWeightData, TargetWeightData> targetWeightDataSubject) {
        // Shared for the same reason as the first-save click stream: the log, goal-save and
        // target-weight-save subscriptions all hang off one listener.
        Observable<ViewClickEvent> clickSaveEvent = RxView.clickEvents(mSaveButton).share();

        mSubscriptions.add(clickSaveEvent
                .subscribe(event -> {
                    ldbLogging.get().logging(GoalActivity.this, "Lifetracker_Goal", "Save");
                }));

        // Only the first successful save finishes the activity; a failed save lets a later click
        // try again. The target weight save below is a separate stream with no ordering against it.
        mSubscriptions.add(
                clickSaveEvent
                    .withLatestFrom(goalSubject, (event, goalData) -> goalData)
                    .doOnNext(goal -> {
                        Log.i(TAG, "[saveData] goal : " + goal);
                    })
                    .switchMap(goalData -> ((GoalObservable)goalHolder.get()).update(goalData)
                            .doOnError(throwable -> Log.i(TAG, "error" + throwable))
                            .onErrorResumeNext(Observable.empty()))
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                                Log.i(TAG, "[saveData] goal saved");
                                ToastMsg.toastMsg(GoalActivity.this, getString(R.string.lt_recording_complete_toast));
                                finish();
                            },
                            throwable -> {
                                Log.i(TAG, "error" + throwable);
                            },
                            () -> {
                                Log.i(TAG, "onComplete");
                            }
                    )
        );

        // Saves on every click whose latest target weight is known, including a zero or unchanged
        // value, since nothing filters it.
        mSubscriptions.add(clickSaveEvent
                .withLatestFrom(targetWeightDataSubject, (event, targetWeightData) -> targetWeightData)
                .switchMap(targetWeight -> ((SingletonObservable)targetWeightHolder.get()).update(targetWeight))
                .subscribe(ignored -> {
                    Log.i(TAG, "target weight saved.");
                }, throwable -> {
                    Log.i(TAG, "error" + throwable);
                }));
    }

    @OnClick(R.id.goal_button_cancel)
    void onCancelClick() {
        // Leaves without saving; nothing that the streams in this screen write runs on this path.
        finish();
    }

    @OnClick(R.id.goal_button_prev)
    void onPreviousClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[onDestroy]");
        // Unsubscribing first stops the streams before the keyboard is hidden and the widget
        // update is broadcast. Any view's window token works for hideSoftInputFromWindow, and the
        // first-save button is simply one that is always bound.
        mSubscriptions.clear();

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mFirstSaveButton.getWindowToken(), 0);
        sendBroadcast(WidgetEvent.newUpdateIntent("main"));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen directly; super is still called so any other
                // handling of the item runs too.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Emits the single goal to start from. It waits for one value each from the goal and
     * initial-data repositories. On first access it builds a goal from the intent's profile, with
     * target steps, kilocalories and kilometres taken from UnitConversionUtils, on top of
     * GoalData.EMPTY. Otherwise, the item read from the goal repository is itself an observable,
     * and only its first goal is used.
     */
    private Observable<GoalData> getTodayGoalData() {
        return Observable.combineLatest(
                ((GoalObservable)goalHolder.get()).read().take(1),
                ((SingletonObservable)initHolder.get()).read().take(1),
                (goal, initial) ->
                        Tuples.tuple(goal, initial))
                .switchMap(
                        tuple -> {
                            Observable<GoalData> observable;
                            if (tuple.t2.first()) {
                                ProfileData profile = (ProfileData) getIntent().getSerializableExtra("profile_data");

                                observable = Observable.<GoalData>just(
                                        GoalData.EMPTY.cloneBuilder()
                                                .goal(MovementData.movement(Data.count(UnitConversionUtils.targetStep(profile)),
                                                        Data.energy(UnitConversionUtils.targetCalorie(profile), EnergyUnit.KCAL),
                                                        Data.length(UnitConversionUtils.targetDistance(profile), LengthUnit.KM)))
                                                .build());
                            } else {
                                observable = tuple.t1.take(1);
                            }
                            return observable;
                        }
                );
    }

    private Observable<TargetWeightData> getTargetWeightData() {
        // First stored target weight only; take(1) keeps later repository updates from resetting
        // the field while the user edits it.
        return ((SingletonObservable)targetWeightHolder.get())
                .read()
                .take(1)
                .doOnNext(targetWeight -> {
                    Log.i(TAG, "saveData targetWeight != null");
                });
    }

    /**
     * Emits one profile: the intent's "profile_data" when the initial data says this is the first
     * access, otherwise the first one stored. Each call builds a new read, so every caller
     * triggers its own repository reads.
     */
    private Observable<ProfileData> getProfileData() {
        Observable<Tuple2<ProfileData, FirstAccessData>> profileData = Observable.combineLatest(
                ((SingletonObservable)profileHolder.get()).read().take(1),
                ((SingletonObservable)initHolder.get()).read().take(1),
                (profile, initial) ->
                        Tuples.tuple(profile, initial)).share();

        return profileData
                .map(tuple -> tuple.t2.first() ? (ProfileData) getIntent().getSerializableExtra("profile_data") : tuple.t1);
    }

    /**
     * Weight unit for display and for parsing the target weight field. On first access it comes
     * from the intent profile's weight unit, otherwise from the unit repository's first value.
     */
    private Observable<MassUnit> getWeightUnit() {
        return Observable.combineLatest(
                ((UnitObservable)unitHolder.get()).readWeight().take(1),
                ((SingletonObservable)initHolder.get()).read().take(1),
                (unit, initial) ->
                        Tuples.tuple(unit, initial))
                .map(
                        tuple ->
                                tuple.t2.first() ?
                                        ((ProfileData) getIntent().getSerializableExtra("profile_data")).weight().unit() : tuple.t1);
    }

    private void setButtonLayout() {
        mSubscriptions.add(
                ((SingletonObservable)initHolder.get())
                .read()
                .take(1)
                .doOnNext(initData -> {
                    Log.i(TAG, "[setButtonLayout] initData : " + initData);
                })
                .map(first -> first.first())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstAccess -> {
                    // The two button bars are exclusive: the first-access bar holds the first-save
                    // button, and the normal bar holds the regular save button.
                    mButtonFirstAccessLayout.setVisibility(firstAccess.booleanValue() ? View.VISIBLE : View.GONE);
                    mButtonLayout.setVisibility(firstAccess.booleanValue() ? View.GONE : View.VISIBLE);
                }, throwable -> {
                    Log.e(TAG, "[setButtonLayout] error : " + throwable);
                })
        );
    }

    /**
     * Builds the spinner entries from a presentation of today's goal. It gets one unit label per
     * MovementData.Type, in values() order, so spinner position matches the type's ordinal, and
     * initialGoal depends on that to select the current type.
     */
    private void setSpinner() {
        mSubscriptions.add(
                getTodayGoalData()
                .switchMap(goal -> ((GoalPresenter) goalHolder.presenter())
                        .present(goal))
                .map(presenter -> {
                    List<String> list = new ArrayList<>();

                    for (MovementData.Type goalType : MovementData.Type.values()) {
                        list.add(presenter.goal().present(goalType).unit);
                    }

                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(list -> {
                    Log.i(TAG, "[setSpinner] spinner list : " + list);
                })
                .map(this::makeAdapter)
                .subscribe(
                        mGoalTypeSpinner::setAdapter,
                        throwable -> {
                            Log.e(TAG, "[setSpinner] error : " + throwable);
                        }
                )
        );
    }

    private SpinnerAdapter makeAdapter(final List<String> stringsList) {
        final ArrayAdapter<String> adapter =
                new ArrayAdapter<>(GoalActivity.this, android.R.layout.simple_spinner_item, stringsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void setTargetWeightUnitView() {
        mSubscriptions.add(
                getWeightUnit()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                    // The label text and its TalkBack description both come from the data
                    // presenter, for the unit resolved by getWeightUnit.
                    mTargetWeightUnit.setText(dataHolder.get().makeString(unit));
                    mTargetWeightUnit.setContentDescription(dataHolder.get().makeTalkBack(unit));
                }, Throwable::printStackTrace)
        );
    }

    /**
     * Fills the goal field and spinner from today's goal, then publishes the goal so the labels,
     * button state and validity flags get their first value.
     */
    private void initialGoal(Subject<GoalData, GoalData> goalSubject) {
        mSubscriptions.add(
                getTodayGoalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((goal) -> {
                    Log.i(TAG, "[initialGoal] goal : " + goal);
                    mGoalEditText.setText(currentGoalString(goal));
                    // Places the cursor after the text that was just set, so typing continues at
                    // the end.
                    mGoalEditText.setSelection(mGoalEditText.length());
                    mGoalTypeSpinner.setSelection(goal.type().ordinal());

                    goalSubject.onNext(goal);
                },
                throwable -> {
                    Log.e(TAG, "[initialGoal] error : " + throwable);
                }));
    }

    private void initialTargetWeight(Subject<TargetWeightData, TargetWeightData> targetWeightDataSubject) {
        // Converts the stored target weight into the display unit before anything else sees it.
        // doOnNext comes before the filter so that the subject always gets a value, which
        // setButtonsEnable needs before it can emit. Only a non-zero weight is written into the
        // field, so a zero weight leaves the field empty.
        mSubscriptions.add(Observable.combineLatest(
                getTargetWeightData(),
                getWeightUnit(),
                (targetWeight, unit) ->  targetWeight.cloneBuilder()
                        .targetWeight(targetWeight.targetWeight().convert(unit)).build())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(targetWeightDataSubject::onNext)
        .filter(targetWeight -> targetWeight.targetWeight().value() != 0.0)
        .subscribe(initialTargetWeight -> {
            mTargetWeightEditText.setText(UnitConversionUtils.getStringForDisplay((float)initialTargetWeight.targetWeight().value()));
        }, throwable -> {
            Log.e(TAG, "[initialTargetWeight] error : " + throwable);
        }));
    }

    /**
     * STEP allows at most 6 characters and CALORIE at most 4, both through the non-decimal
     * editable factory. Any other type, meaning distance, uses the decimal factory and 2 fraction
     * digits. setFilters replaces the whole filter array, so each branch sets everything that type
     * needs.
     */
    private void setGoalEditFilters(MovementData.Type type) {
        if (type.equals(MovementData.Type.STEP)) {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(GoalActivity.this, false));
            mGoalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (type.equals(MovementData.Type.CALORIE)) {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(GoalActivity.this, false));
            mGoalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        } else {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(GoalActivity.this, true));
            mGoalEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        }
    }

    /**
     * Steps and calories are truncated to whole numbers, so 1234.9 shows as "1234". Other types
     * are rounded to two places, so 3.456 becomes Math.round(345.6) = 346, then 3.46.
     */
    private String currentGoalString(GoalData goal) {
        return
                goal.type().equals(MovementData.Type.STEP) ?
                        String.valueOf((int) goal.value()) :
                        (goal.type().equals(MovementData.Type.CALORIE) ?
                                String.valueOf((int) goal.value()) :
                                String.valueOf(Math.round(goal.value() * 100.0) / 100.0)
                        );
    }

    /**
     * The titles of the two info rows follow the goal type: entries 1 and 2 of the array that
     * MovementData.movement returns for the type are formatted by the data presenter.
     */
    private void updateGoalTitles(Subject<GoalData, GoalData> goalSubject) {
        mSubscriptions.add(
                goalSubject
                .map(GoalData::type)
                .map(MovementData::movement)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(titleList -> {
                    mGoalFirstTitle.setText(dataHolder.get().makeString(titleList[1]));
                    mGoalSecondTitle.setText(dataHolder.get().makeString(titleList[2]));
                }, throwable -> {
                    Log.e(TAG, "[updateGoalTitles] error : " + throwable);
                }));
    }

    private void updateGoalValues(Subject<GoalData, GoalData> goalSubject) {
        mSubscriptions.add(
                goalSubject
                .switchMap(goalData -> ((MovementPresenter) movementHolder.get()).present(goalData.goal(), goalData.type()))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                values -> {
                    mGoalFirstValue.setText(values.get(1).value + " " + values.get(1).unit);
                    mGoalSecondValue.setText(values.get(2).value + " " + values.get(2).unit);

                    mGoalFirstValue.setContentDescription(values.get(1).value + " " + values.get(1).talkBack);
                    mGoalSecondValue.setContentDescription(values.get(2).value + " " + values.get(2).talkBack);
                }, throwable -> {
                    Log.e(TAG, "[updateGoalValues] error : " + throwable);
        }));

        // INVISIBLE rather than GONE keeps the rows' space, so the layout does not jump while the
        // goal is empty or out of range.
        mSubscriptions.add(goalSubject.map(this::availableToSave)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                available -> {
                    mGoalFirstValue.setVisibility(available.booleanValue() ? View.VISIBLE : View.INVISIBLE);
                    mGoalSecondValue.setVisibility(available.booleanValue() ? View.VISIBLE : View.INVISIBLE);
                }, throwable -> {
                    Log.e(TAG, "[updateGoalValues] error : " + throwable);
                }));
    }

    private void setButtonsEnable(Subject<GoalData, GoalData> goalSubject, Subject<TargetWeightData, TargetWeightData> targetWeightSubject) {
        // Both buttons are enabled only when the goal can be saved and the target weight is within
        // the maximum. combineLatest waits for both subjects, so the buttons keep their layout
        // state until each has emitted once.
        mSubscriptions.add(Observable.combineLatest(goalSubject,
            targetWeightSubject,
            (goalData, targetWeightData) ->
                    Tuples.tuple(goalData, targetWeightData))
        .map(tuple -> availableToSave(tuple.t1) && isTargetWeightValid(tuple.t2))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                available -> {
                    mFirstSaveButton.setEnabled(available);
                    mSaveButton.setEnabled(available);
                },
                throwable -> {
                    Log.e(TAG, "[setButtonsEnable] error : " + throwable);
                }
        ));
    }

    private void setSpinnerListener(Subject<GoalData, GoalData> goalSubject) {
        // Each spinner selection maps its position to a type through the list built from
        // MovementData.Type.ITEMS. Then the latest goal is rebuilt with that type, the goal
        // field's filters are set, and the new goal is published. Selections made before any goal
        // exists are dropped by withLatestFrom. The filters are set before the text is rewritten,
        // and TextView runs its filters on setText as well.
        mSubscriptions.add(changeTypeSpinner(mGoalTypeSpinner)
                .withLatestFrom(MovementData.Type.ITEMS.toList(), (pos, goalTypes) -> goalTypes.get(pos))
                .withLatestFrom(goalSubject, Tuples::tuple)
                .doOnNext(tuple -> Log.i(TAG, "[setSpinnerListener] selected type : " + tuple.t1))
                .map(typeGoalDataTuple -> typeGoalDataTuple.t2.cloneBuilder().type(typeGoalDataTuple.t1).build())
                .doOnNext(goalData -> setGoalEditFilters(goalData.type()))
                .doOnNext(goalSubject::onNext)
                .switchMap(goalData -> ((GoalPresenter) goalHolder.presenter()).present(goalData))
                .doOnNext(presentation -> {
                    // The spinner's TalkBack text is refreshed for every selection, including the
                    // first one, which skip(1) then keeps from rewriting the goal text.
                    mGoalTypeSpinner.setContentDescription(presentation.goal()
                            .present(presentation.goalType())
                            .talkBack);
                })
                .skip(1) // initial setting
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
                goalPresenter -> {
                    // After a real type change, the field is rewritten with the same goal
                    // expressed in the new type's value. This text change is the one
                    // setChangeTextListener's pair filter discards.
                    mGoalEditText.setText(currentGoalString(goalPresenter.data()));
                    mGoalEditText.setSelection(mGoalEditText.length());
                },
                throwable -> {
                    Log.e(TAG, "[setSpinnerListener] error : " + throwable);
                }
        ));
    }

    private void setChangeTextListener(Subject<GoalData, GoalData> goalSubject,
                                       Subject<TargetWeightData, TargetWeightData> targetWeightDataSubject) {
        // Turns each edit of the goal field into a new goal of the current type. A distance is
        // converted from the stored distance unit to kilometres first, and then buildGoalData
        // derives the other two measures from the profile. Texts that arrive before the first goal
        // is published are dropped.
        mSubscriptions.add(changeEditText(mGoalEditText)
                .withLatestFrom(goalSubject, (text, goal) -> Tuples.tuple(SettingUtils.getEditTextValue(text.toString()), goal) )
                .withLatestFrom(((UnitObservable)unitHolder.get()).readDistance().take(1), (tuple, distanceUnit) ->
                    tuple.t2.type().equals(MovementData.Type.DISTANCE) ?
                    Tuples.tuple(tuple.t2, Data.length(tuple.t1, distanceUnit).convert(LengthUnit.KM).value()) :
                    Tuples.tuple(tuple.t2, tuple.t1)
                )
                .withLatestFrom(getProfileData(), (tuple, profile) -> Tuples.tuple(tuple.t1, tuple.t2, profile))
                .map(tuple -> tuple.t1.cloneBuilder().goal(buildGoalData(tuple.t2, tuple.t1.type(), tuple.t3)).build())
                .buffer(2,  1)
                .filter(list -> list.get(1).type().equals(list.get(0).type())) // remove latest event of change spinner
                .map(list -> list.get(1))
        .subscribe(
                        goalSubject::onNext,
                        throwable -> {
                            Log.e(TAG, "[setChangeTextListener] error : " + throwable);
                        }
        ));

        // Each target weight edit is parsed in the display weight unit and published as a fresh
        // TargetWeightData built from DEFAULT, with only the weight replaced.
        mSubscriptions.add(changeEditText(mTargetWeightEditText)
                .withLatestFrom(getWeightUnit(), (text, unit) -> Data.mass(SettingUtils.getEditTextValue(text.toString()), unit))
                .map(targetWeight -> TargetWeightData.DEFAULT.cloneBuilder().targetWeight(targetWeight).build())
        .subscribe(
                        targetWeightDataSubject::onNext,
                        throwable -> {
                            Log.e(TAG, "[setChangeTextListener] error" + throwable);
                        }
        ));
    }

    /**
     * An empty goal field is never savable, even when the goal it produced is in range; the range
     * check itself is isGoalValid.
     */
    boolean availableToSave(GoalData goal) {
        return mGoalEditText.length() != 0 && isGoalValid(goal);
    }

    private void checkValidInput(Subject<GoalData, GoalData> goalSubject, Subject<TargetWeightData, TargetWeightData> targetWeightSubject) {
        // A zero goal or target weight counts as valid here, so an empty or zero field does not
        // lock focus in onTouch. It still leaves the save buttons disabled through
        // availableToSave.
        mSubscriptions.add(goalSubject
                .map(goal -> isGoalValid(goal) || goal.value() == 0.0)
                .subscribe((valid) -> {
                    mIsValidGoal = valid.booleanValue();
                }, (e) -> {
                    Log.e(TAG, "[checkValidInput] error");
                }));

        mSubscriptions.add(targetWeightSubject
                .map(targetWeight -> isTargetWeightValid(targetWeight) || targetWeight.targetWeight().value() == 0.0)
                .subscribe((valid) -> {
                    mIsValidTargetWeight = valid.booleanValue();
                }, (e) -> {
                    Log.e(TAG, "[checkValidInput] error");
                }));
    }

    private boolean isGoalValid(GoalData goal) {
        // Every goal type is checked through its calorie value: steps and distance are valid only
        // if the calories derived from them lie between 1 and 9999 kcal, inclusive.
        return (goal.goal().calorie().value() <= 9999 && goal.goal().calorie().value() >= 1);
    }

    private boolean isTargetWeightValid(TargetWeightData targetWeight) {
        // Compared in kilograms whatever the display unit is, against the profile's maximum
        // weight; there is no lower bound, so zero passes.
        return (targetWeight.targetWeight().convert(MassUnit.KG).value() <= ProfileData.Weight.MAX.value());
    }

    /**
     * The entered value decides the other two measures. Steps give calories and distance, calories
     * give steps and then distance, and a distance in km gives steps and then calories. Everything
     * goes through the profile's conversions, so the three always describe the same activity.
     */
    private MovementData buildGoalData(final double val, MovementData.Type type, final ProfileData profile) {
        int step;
        double calorie, distance;

        if (type.equals(MovementData.Type.STEP)) {
            step = (int)val;
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
            distance = UnitConversionUtils.distanceFromStep(step, profile);
        } else if (type.equals(MovementData.Type.CALORIE)) {
            calorie = val;
            step = UnitConversionUtils.stepFromCalorie(calorie, profile);
            distance = UnitConversionUtils.distanceFromStep(step, profile);
        } else {
            distance = val;
            step = UnitConversionUtils.stepFromDistance(distance, profile);
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
        }

        // A positive calorie value below 1 is raised to 1, for example 0.4 becomes 1, so a very
        // small goal still passes isGoalValid's lower bound. Zero stays zero.
        if (calorie < 1 && calorie > 0) {
            calorie = 1;
        }

        // Similarly, a positive distance under 0.01 km becomes 0.01 km, which is the smallest
        // value that two-decimal display shows as non-zero.
        if (distance > 0 && distance < 0.01) {
            distance = 0.01;
        }

        return MovementData.movement(Data.count(step),
                Data.energy(calorie, EnergyUnit.KCAL),
                Data.length(distance, LengthUnit.KM));
    }

    private Observable<Integer> changeTypeSpinner(Spinner spinner) {
        // -1 is AdapterView.INVALID_POSITION, which RxBinding emits when nothing is selected;
        // letting it through would make the position lookup fail.
        return RxAdapterView.itemSelections(spinner)
                .filter(position -> position != -1);
    }

    private Observable<CharSequence> changeEditText(EditText editText) {
        // RxBinding emits the current text as soon as a subscription starts, and again on every
        // change, including changes made by setText.
        return RxTextView.textChanges(editText);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // While either input is invalid, the touch is consumed on any view other than the focused
        // one, which keeps focus on the field being fixed. The toast and the disabled save button
        // come only on ACTION_DOWN, so one tap gives one toast.
        if ((!mIsValidGoal || !mIsValidTargetWeight) && v != getCurrentFocus()) {
            if (action == MotionEvent.ACTION_DOWN) {
                ToastMsg.toastMsg(GoalActivity.this, getString(R.string.lt_invalid_input_toast_message));
                mSaveButton.setEnabled(false);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        // Enter is consumed for both key-down and key-up while an input is invalid, but only
        // key-down shows the toast, so one key press gives one message.
        if (keyCode == KeyEvent.KEYCODE_ENTER && (!mIsValidGoal || !mIsValidTargetWeight)) {
            if (action == KeyEvent.ACTION_DOWN) {
                ToastMsg.toastMsg(GoalActivity.this, getString(R.string.lt_invalid_input_toast_message));
            }
            return true;
        }

        return false;
    }
}
