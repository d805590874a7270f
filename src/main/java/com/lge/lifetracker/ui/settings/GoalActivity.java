/*
 * Runs the goal settings screen: it loads the stored daily goal and target weight, shows them for
 * editing, keeps three linked goal measures in step, and writes the edits back. On first access it
 * builds the goal, profile and units from the ProfileData passed as the "profile_data" intent
 * extra instead. Two PublishSubjects created in onCreate carry the current GoalData and
 * TargetWeightData. The loaders, the spinner listener and the text listeners push into them, and
 * the title, value, button and validity subscriptions read from them. Both save buttons pair a
 * click with the latest subject values and write through the injected repository holders. Every
 * subscription lives in one CompositeSubscription that onDestroy clears.
 */
package com.lge.lifetracker.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.TargetWeightData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.ui.debug.GardisPreferenceActivity;
import com.lge.lifetracker.util.CustomEditableDecimal;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.Feature;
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
 * Also acts as the touch and key listener for the goal and target-weight fields, so focus and
 * Enter can be held back while either value is invalid.
 */
public class GoalActivity extends BaseActivity
        implements View.OnTouchListener, View.OnKeyListener {

    private final String TAG = GoalActivity.class.getSimpleName();
    /**
     * Each holder is empty until the component injects it in onCreate, so every get() or
     * presenter() call made by the setup methods depends on that injection having run first.
     */
    private final RepositoryHolder.Profile profileHolder = new RepositoryHolder.Profile();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.TargetWeight targetWeightHolder = new RepositoryHolder.TargetWeight();
    private final RepositoryHolder.BaseMovementPresenter movementHolder = new RepositoryHolder.BaseMovementPresenter();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.Initial initHolder = new RepositoryHolder.Initial();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.goal_button_save)
    Button mFirstSaveButton;
    @BindView(R.id.goal_btn_save)
    Button mSaveButton;
    @BindView(R.id.target_weight)
    EditText mTargetWeightEditText;
    @BindView(R.id.target_weight_unit)
    TextView mTargetWeightUnit;
    @BindView(R.id.goal)
    EditText mGoalEditText;
    @BindView(R.id.goal_type_spinner)
    Spinner mGoalTypeSpinner;
    @BindView(R.id.goal_info_title_first)
    TextView mGoalFirstTitle;
    @BindView(R.id.goal_info_value_first)
    TextView mGoalFirstValue;
    @BindView(R.id.goal_info_title_second)
    TextView mGoalSecondTitle;
    @BindView(R.id.goal_info_value_second)
    TextView mGoalSecondValue;
    @BindView(R.id.goal_button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.goal_button_layout_first_access)
    LinearLayout mButtonFirstAccessLayout;
    @BindView(R.id.goal_info_1)
    LinearLayout mInfoPanel1;
    @BindView(R.id.goal_info_2)
    LinearLayout mInfoPanel2;
    /**
     * Owns every Rx subscription this screen makes, including the save pipelines, so clearing it
     * in onDestroy stops all pending reads, writes and UI updates together.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Written only by checkValidInput and read by onTouch and onKey. Both flags start false, so
     * touches on another field are blocked until each subject has emitted a valid value once.
     */
    private boolean mIsValidGoal;
    private boolean mIsValidTargetWeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "[onCreate]");
        setContentView(R.layout.goal_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        {
            // Injection has to stay ahead of setSpinner and the other setup calls below, because
            // they dereference the holders at once.
            final RepositoryComponent component = RepositoryComponentFactory.create(this);
            component.inject(profileHolder);
            component.inject(goalHolder);
            component.inject(unitHolder);
            component.inject(dataHolder);
            component.inject(movementHolder);
            component.inject(initHolder);
            component.inject(targetWeightHolder);
            component.inject(eventLoggerHolder);
        }

        // These three start their own repository reads and need no subject. The methods after them
        // share the two subjects created next.
        setSpinner();
        setTargetWeightUnitView();
        setButtonLayout();

        // PublishSubjects do not replay, so a subscriber sees only values pushed after it
        // subscribed. The loaders push from observeOn(mainThread) callbacks, and the listeners
        // below push on later input.
        final PublishSubject<GoalData> goal = PublishSubject.create();
        final PublishSubject<TargetWeightData> targetWeight = PublishSubject.create();

        initialGoal(goal);
        initialTargetWeight(targetWeight);
        setSpinnerListener(goal);
        setChangeTextListener(goal, targetWeight);
        updateGoalTitles(goal);
        updateGoalValues(goal);
        setButtonsEnable(goal, targetWeight);
        checkValidInput(goal, targetWeight);
        saveData(goal, targetWeight);
        saveFirstData(goal, targetWeight);
        // The spinner gets only the touch listener. The two edit texts also get the key listener
        // that onKey uses to hold back Enter.
        mGoalEditText.setOnTouchListener(this);
        mGoalTypeSpinner.setOnTouchListener(this);
        mTargetWeightEditText.setOnTouchListener(this);
        mGoalEditText.setOnKeyListener(this);
        mTargetWeightEditText.setOnKeyListener(this);
        // setFilters replaces the whole filter array, so this single filter is the only one on the
        // target-weight field.
        mTargetWeightEditText.setFilters(
                new InputFilter[]{new DecimalDigitsInputFilter(1)});

        if (Feature.availableDebugMode()) {
            setupDebugMode();
        }
    }

    private void setupDebugMode() {

        // The order the two info panels must be clicked in. It holds seven entries, and the buffer
        // size below is taken from its length.
        final List<View> debugSequence = Arrays.asList(
                mInfoPanel1,
                mInfoPanel2,
                mInfoPanel1,
                mInfoPanel2,
                mInfoPanel2,
                mInfoPanel2,
                mInfoPanel2
        );

        final Observable<Void> debugClicks =
                Observable.merge(
                        RxView.clicks(mInfoPanel1),
                        RxView.clicks(mInfoPanel2)
                );

        // Clicks on both panels are cut into separate batches of seven. A batch is passed on only
        // when toViews of it equals the sequence list. A batch that passes shows the toast, opens
        // GardisPreferenceActivity and finishes this screen.
        mSubscriptions.add(
                debugClicks
                        .buffer(debugSequence.size())
                        .filter(it -> debugSequence.equals(toViews(it)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> {
                                    Toast.makeText(this, "You are developer now!", Toast.LENGTH_LONG).show();
                                    startActivity(new Intent(this, GardisPreferenceActivity.class));
                                    finish();
                                },
                                error -> Log.e(TAG, "error : " + error)));
    }

    private List<View> toViews(List<Void> actions) {
        return new ArrayList<>();
    }

    private void saveFirstData(Subject<GoalData, GoalData> goal, Subject<TargetWeightData, TargetWeightData> targetWeight) {
        // RxView.clicks installs one OnClickListener on the button, so the several subscriptions
        // below share a single upstream rather than replacing each other's listener.
        final Observable<Void> clicked = RxView.clicks(mFirstSaveButton).share();

        mSubscriptions.add(clicked.subscribe(
                it -> eventLoggerHolder.get().loggingLDB(this, "Lifetracker_Goal", "First save"),
                error -> Log.e(TAG, "error : " + error)));

        // The welcome-complete preference is set on every click, whether or not the saves below
        // succeed.
        mSubscriptions.add(clicked.subscribe(
                it -> LifeTrackerSettingPref.putBoolean(this, "preference_welcome_complete", true),
                error -> Log.e(TAG, "error : " + error)));

        // take(1) saves the goal at most once per screen. The activity finishes after that; a
        // failed save lets a later click try again.
        mSubscriptions.add(clicked
                        .withLatestFrom(
                                goal,
                                (click, goalData) -> goalData
                        )
                        .doOnNext(g -> {
                            // Reached only for clicks made after the goal subject has emitted,
                            // because withLatestFrom drops earlier clicks. The goal type is logged
                            // by its enum ordinal.
                            Log.i(TAG, "[saveData] first goal : " + g);
                            eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_GoalType", g.type().ordinal());
                        })
                        .switchMap(goalData -> goalHolder.get().update(goalData)
                                .doOnError(error -> Log.i(TAG, "error" + error))
                                .onErrorResumeNext(Observable.empty()))
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    // Runs once after the first successful goal update. It returns
                                    // RESULT_OK to the caller before finishing.
                                    eventLoggerHolder.get().loggingLDB(this, "Lifetracker_Goal", "Save");
                                    this.setResult(Activity.RESULT_OK);
                                    ToastMsg.toastMsg(this, getString(R.string.lt_recording_complete_toast));
                                    this.finish();
                                    // finish() only schedules the activity's end, so this line
                                    // still runs after it.
                                    new HealthEventReceiver(this).onCreate();
                                },
                                error -> Log.i(TAG, "error" + error),
                                () -> Log.i(TAG, "onComplete"))
        );


        // The profile stream emits once, so combineLatest emits that profile again for every later
        // click. Each click writes the profile, then the latest target weight. switchMap drops a
        // write still pending when a newer click arrives.
        mSubscriptions.add(Observable.combineLatest(
                clicked,
                getProfileData(),
                (click, profile) -> profile
                )
                        .switchMap(profileData -> profileHolder.get().update(profileData))
                        .withLatestFrom(
                                targetWeight,
                                (profileData, targetWeightData) -> targetWeightData
                        )
                        .switchMap(targetWeightData -> targetWeightHolder.get().update(targetWeightData))
                        .subscribe(it -> {
                            Log.i(TAG, "profile and target weight data saved.");
                            eventLoggerHolder.get().loggingLDB(this, "Lifetracker_Profile", "Save");
                            eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_Profile", 0);
                        }, error -> Log.e(TAG, "profile or target weight save error : " + error))
        );

        // Saves the height unit the profile carries. On first access that is the unit from the
        // intent's profile, not one read from storage.
        mSubscriptions.add(clicked
                        .withLatestFrom(
                                getProfileData(),
                                (click, profile) -> profile
                        )
                        .switchMap(profileData -> unitHolder.get().updateHeight(profileData.height().unit()))
                        .subscribe(it -> Log.i(TAG, "height unit saved."),
                                error -> Log.e(TAG, "height unit error : " + error))
        );

        // Same pattern as the height unit, for the profile's weight unit.
        mSubscriptions.add(clicked
                        .withLatestFrom(
                                getProfileData(),
                                (click, profile) -> profile
                        )
                        .switchMap(profileData -> unitHolder.get().updateWeight(profileData.weight().unit()))
                        .subscribe(it -> Log.i(TAG, "weight unit saved."),
                                error -> Log.e(TAG, "weight unit error : " + error))
        );
    }

    private void saveData(Subject<GoalData, GoalData> goal, Subject<TargetWeightData, TargetWeightData> weight) {
        // Shared for the same reason as in saveFirstData, since three subscriptions listen to this
        // button.
        final Observable<Void> clicked = RxView.clicks(mSaveButton).share();

        mSubscriptions.add(clicked.subscribe(it -> eventLoggerHolder.get().loggingLDB(this, "Lifetracker_Goal", "Save"),
                error -> Log.e(TAG, "error : " + error)));

        // The goal save works as in saveFirstData: take(1) ends it after the first successful
        // update, and a failed update turns into an empty stream, so a later click can try again.
        // No activity result is set here.
        mSubscriptions.add(clicked
                        .withLatestFrom(
                                goal,
                                (click, goalData) -> goalData
                        )
                        .doOnNext(g -> {
                            Log.i(TAG, "[saveData] goal : " + g);
                            eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_GoalType", g.type().ordinal());
                        })
                        .switchMap(goalData -> goalHolder.get().update(goalData)
                                .doOnError(error -> Log.i(TAG, "error" + error))
                                .onErrorResumeNext(Observable.empty()))
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    Log.i(TAG, "[saveData] goal saved");
                                    ToastMsg.toastMsg(this, getString(R.string.lt_recording_complete_toast));
                                    this.finish();
                                },
                                error -> Log.i(TAG, "error" + error),
                                () -> Log.i(TAG, "onComplete"))
        );


        // The target weight is written on its own pipeline, side by side with the goal save. It
        // does not wait for the goal save and is not limited to one write.
        mSubscriptions.add(clicked
                .withLatestFrom(
                        weight,
                        (click, targetWeightData) -> targetWeightData
                )
                .switchMap(targetWeightData -> targetWeightHolder.get().update(targetWeightData))
                .subscribe(it -> Log.i(TAG, "target weight saved."),
                        error -> Log.i(TAG, "error" + error))
        );
    }

    @OnClick(R.id.goal_btn_cancel)
    void onCancelClick() {
        this.finish();
    }

    @OnClick(R.id.goal_btn_previous)
    void onPreviousClick() {
        this.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "[onDestroy]");
        // clear() unsubscribes everything but leaves the composite usable. It runs before the
        // keyboard and widget steps, so no pipeline reacts to them.
        mSubscriptions.clear();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token serves to hide the soft keyboard. The first-save button is used
        // whichever button layout is showing.
        imm.hideSoftInputFromWindow(mFirstSaveButton.getWindowToken(), 0);
        // Asks the widgets to refresh for "main" after every close of this screen, saved or not.
        sendBroadcast(WidgetEvent.newUpdateIntent("main"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the screen, and super still runs for the same item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private Observable<GoalData> getTodayGoalData() {
        // Takes the first item of the stored goal and of the first-access flag. Those are the only
        // reads, so the result is one GoalData at most.
        return Observable.combineLatest(
                goalHolder.get().read().take(1),
                initHolder.get().read().take(1),
                Tuples::tuple
        ).switchMap(tuple -> {
            // On first access the goal is GoalData.EMPTY with targets taken from the intent's
            // profile: a step count, kcal and km from UnitConversionUtils. Otherwise tuple.t1,
            // itself an observable here, supplies its first item.
            if (tuple.t2.first()) {
                final ProfileData profileData = (ProfileData) getIntent().getSerializableExtra("profile_data");
                return Observable.just(GoalData.EMPTY.cloneBuilder().goal(
                        MovementData.movement(
                                Data.count(UnitConversionUtils.targetStep(profileData)),
                                Data.energy(UnitConversionUtils.targetCalorie(profileData), EnergyUnit.KCAL),
                                Data.length(UnitConversionUtils.targetDistance(profileData), LengthUnit.KM)
                        ))
                        .build());
            } else
                return tuple.t1.take(1);
        });
    }

    private Observable<TargetWeightData> getTargetWeightData() {
        // Emits at most the first stored target weight, still in its stored unit.
        // initialTargetWeight converts it for display.
        return targetWeightHolder.get().read().take(1)
                .doOnNext(it -> Log.i(TAG, "saveData targetWeight != null"));
    }

    private Observable<ProfileData> getProfileData() {
        // Each call builds a fresh pair of one-shot reads. share() inside lets the map run once
        // for all subscribers of that one call. On first access the intent's profile replaces the
        // stored one.
        return Observable.combineLatest(
                profileHolder.get().read().take(1),
                initHolder.get().read().take(1),
                Tuples::tuple
        ).share()
                .map(tuple -> tuple.t2.first() ?
                        (ProfileData) getIntent().getSerializableExtra("profile_data")
                        : tuple.t1
                );
    }

    private Observable<MassUnit> getWeightUnit() {
        // The unit used to show and enter the target weight: on first access the intent profile's
        // weight unit, otherwise the first stored weight unit.
        return Observable.combineLatest(
                unitHolder.get().readWeight().take(1),
                initHolder.get().read().take(1),
                Tuples::tuple
        ).map(tuple -> tuple.t2.first() ?
                ((ProfileData) getIntent().getSerializableExtra("profile_data")).weight().unit() : tuple.t1
        );
    }

    private void setButtonLayout() {
        // First access shows only the first-access button row, and any other case shows only the
        // regular row. Both rows start in whatever state the layout sets until the flag arrives.
        mSubscriptions.add(initHolder.get().read().take(1)
                .doOnNext(it -> Log.i(TAG, "[setButtonLayout] initData : " + it))
                .map(FirstAccessData::first)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(firstAccess -> {
                    mButtonFirstAccessLayout.setVisibility(firstAccess ? View.VISIBLE : View.GONE);
                    mButtonLayout.setVisibility(firstAccess ? View.GONE : View.VISIBLE);
                }, error -> Log.e(TAG, "[setButtonLayout] error : " + error))
        );
    }

    private void setSpinner() {
        // The spinner entries are the unit labels the goal presentation gives for each
        // MovementData.Type, in values() order. So a spinner position equals the type's ordinal,
        // which initialGoal and the listener both rely on.
        mSubscriptions.add(getTodayGoalData()
                .switchMap(goalData -> goalHolder.presenter().present(goalData))
                .map(goalPresentation -> {
                    final List<String> list = new ArrayList<>();
                    // setSpinnerListener maps positions back through MovementData.Type.ITEMS, so
                    // that list has to follow this values() order for a position to mean the same
                    // type in both places.
                    for (MovementData.Type type : MovementData.Type.values())
                        list.add(goalPresentation.goal().present(type).unit);
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(list -> Log.i(TAG, "[setSpinner] spinner list : " + list))
                .map(this::makeAdapter)
                .subscribe(
                        mGoalTypeSpinner::setAdapter,
                        error -> Log.e(TAG, "[setSpinner] error : " + error))
        );
    }

    private SpinnerAdapter makeAdapter(List<String> it) {
        // The closed spinner and its drop-down use separate platform layouts.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, it);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void setTargetWeightUnitView() {
        // The unit label and its TalkBack description are both built by the data presenter from
        // the same MassUnit. Errors are only printed.
        mSubscriptions.add(getWeightUnit()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(targetWeightUnit -> {
                    mTargetWeightUnit.setText(dataHolder.get().makeString(targetWeightUnit));
                    mTargetWeightUnit.setContentDescription(dataHolder.get().makeTalkBack(targetWeightUnit));
                }, Throwable::printStackTrace)
        );
    }


    private void initialGoal(Subject<GoalData, GoalData> goal) {
        // Fills the goal field and spinner from today's goal, then pushes it as the first value of
        // the goal subject. Until then the spinner and text listeners drop their events.
        mSubscriptions.add(getTodayGoalData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goalData -> {
                    Log.i(TAG, "[initialGoal] goal : " + goalData);
                    mGoalEditText.setText(currentGoalString(goalData));
                    mGoalEditText.setSelection(mGoalEditText.length());
                    // Works because spinner positions follow Type.values() order, as built in
                    // setSpinner.
                    mGoalTypeSpinner.setSelection(goalData.type().ordinal());
                    goal.onNext(goalData);
                }, error -> Log.e(TAG, "[initialGoal] error : " + error))
        );
    }

    private void initialTargetWeight(Subject<TargetWeightData, TargetWeightData> targetWeight) {
        // The stored target weight is converted into the display unit and pushed into the subject
        // even when it is zero, so setButtonsEnable gets a value. The field is filled only for a
        // nonzero weight, so a zero weight shows as an empty field.
        mSubscriptions.add(Observable.combineLatest(
                getTargetWeightData(),
                getWeightUnit(),
                (targetWeightData, weightUnit) -> targetWeightData.cloneBuilder()
                        .targetWeight(targetWeightData.targetWeight().convert(weightUnit)).build()
        ).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(targetWeight::onNext)
                .filter(targetWeightData -> targetWeightData.targetWeight().value() != 0.0)
                .subscribe(targetWeightData -> mTargetWeightEditText.setText(
                        UnitConversionUtils.getStringForDisplay(
                                ((float) targetWeightData.targetWeight().value())))
                        , error -> Log.e(TAG, "error : " + error)));
    }

    private void setGoalEditFilters(MovementData.Type movementType) {
        // Each type sets its own editable factory and replaces the filters. Steps allow up to six
        // characters (999999) and calories four (9999). Distance uses the decimal filter with
        // argument 2.
        if (movementType.equals(MovementData.Type.STEP)) {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(this, false));
            mGoalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else if (movementType.equals(MovementData.Type.CALORIE)) {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(this, false));
            mGoalEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        } else {
            mGoalEditText.setEditableFactory(new CustomEditableDecimal.Factory(this, true));
            mGoalEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        }
    }

    private String currentGoalString(GoalData goalData) {
        // Steps and calories are cut to an int, so 1234.9 shows as "1234". Distance is rounded to
        // two places: 3.456 gives Math.round(345.6) = 346, then 3.46.
        if (goalData.type().equals(MovementData.Type.STEP))
            return String.valueOf((int) goalData.value());
        else if (goalData.type().equals(MovementData.Type.CALORIE))
            return String.valueOf((int) goalData.value());
        else
            return String.valueOf(Math.round(goalData.value() * 100) / 100.00);
    }

    private void updateGoalTitles(Subject<GoalData, GoalData> goal) {
        // sortedValues returns an array for the selected type, and its entries at positions 1 and
        // 2 name the two info panels.
        mSubscriptions.add(
                goal.map(GoalData::type)
                        .map(it -> MovementData.Type.sortedValues(it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(types -> {
                                    mGoalFirstTitle.setText(dataHolder.get().makeString(types[1]));
                                    mGoalSecondTitle.setText(dataHolder.get().makeString(types[2]));
                                },
                                error -> Log.e(TAG, "[updateGoalTitles] error : " + error))
        );
    }

    private void updateGoalValues(Subject<GoalData, GoalData> goal) {
        // Each goal change is presented through the movement presenter, and the panels show
        // entries 1 and 2 with their units. switchMap drops a presentation still pending when a
        // newer goal arrives.
        mSubscriptions.add(goal
                        .switchMap(goalData ->
                                movementHolder.get().present(goalData.goal(), goalData.type()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(movementPresentation -> {
                                    mGoalFirstValue.setText(movementPresentation.get(1).value + " " + movementPresentation.get(1).unit);
                                    mGoalSecondValue.setText(movementPresentation.get(2).value + " " + movementPresentation.get(2).unit);
                                    mGoalFirstValue.setContentDescription(movementPresentation.get(1).value + " " + movementPresentation.get(1).talkBack);
                                    mGoalSecondValue.setContentDescription(movementPresentation.get(2).value + " " + movementPresentation.get(2).talkBack);
                                },
                                error -> Log.e(TAG, "[updateGoalValues] error : " + error))
        );

        // INVISIBLE, not GONE, keeps the panels' space while an empty or out-of-range goal hides
        // the derived values.
        mSubscriptions.add(goal
                        .map(this::availableToSave)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(valid -> {
                                    mGoalFirstValue.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
                                    mGoalSecondValue.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
                                },
                                error -> Log.e(TAG, "[updateGoalValues] error : " + error))
        );
    }

    private void setButtonsEnable(Subject<GoalData, GoalData> goal, Subject<TargetWeightData, TargetWeightData> targetWeight) {
        // combineLatest emits only after both subjects have emitted once. After that, both save
        // buttons are enabled only when the goal is savable and the target weight is valid.
        mSubscriptions.add(Observable.combineLatest(
                goal,
                targetWeight,
                Tuples::tuple
                ).map(tuple -> availableToSave(tuple.t1) && isTargetWeightValid(tuple.t2))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                enable -> {
                                    mFirstSaveButton.setEnabled(enable);
                                    mSaveButton.setEnabled(enable);
                                },
                                error -> Log.e(TAG, "[setButtonsEnable] error : " + error)
                        )
        );
    }

    private void setSpinnerListener(Subject<GoalData, GoalData> goal) {
        // A selected position becomes a type only after the ITEMS list and the goal subject have
        // each emitted. The current goal is copied with the new type, and the type's edit filters
        // are applied before the new goal is pushed. The presentation then supplies the spinner's
        // TalkBack text.
        mSubscriptions.add(changeTypeSpinner(mGoalTypeSpinner)
                .withLatestFrom(
                        MovementData.Type.ITEMS.toList(),
                        (position, items) -> items.get(position)
                )
                .withLatestFrom(goal, Tuples::tuple)
                .doOnNext(it -> Log.i(TAG, "[setSpinnerListener] selected type : " + it.t1))
                .map(tuple -> tuple.t2.cloneBuilder().type(tuple.t1).build())
                .doOnNext(it -> setGoalEditFilters(it.type()))
                .doOnNext(goal::onNext)
                .switchMap(goalData -> goalHolder.presenter().present(goalData))
                .doOnNext(goalPresentation ->
                        mGoalTypeSpinner.setContentDescription(goalPresentation.goal().present(goalPresentation.goalType()).talkBack)
                )
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(goalPresentation -> {
                                    // skip(1) drops the first presentation, so the first selection
                                    // that gets this far updates filters, subject and description
                                    // but does not rewrite the goal text. Later selections replace
                                    // the text with the goal's value for the new type.
                                    mGoalEditText.setText(currentGoalString(goalPresentation.data()));
                                    mGoalEditText.setSelection(mGoalEditText.length());
                                },
                                error -> Log.e(TAG, "[setSpinnerListener] error : " + error)
                        )
        );
    }

    private void setChangeTextListener(Subject<GoalData, GoalData> goalSubject,
                                       Subject<TargetWeightData, TargetWeightData> targetWeightSubject) {

        // Each edit is parsed and paired with the current goal. A distance entered in the stored
        // distance unit is converted to km, and the three measures are rebuilt from the profile.
        // buffer(2, 1) pairs each result with the one before, and only the newer one goes on. It
        // is dropped when the two types differ, so a text rewrite right after a type switch cannot
        // overwrite the goal the spinner listener pushed.
        mSubscriptions.add(changeEditText(mGoalEditText)
                        .withLatestFrom(
                                goalSubject,
                                (goalSequence, goal) -> {
                                    // The raw text is turned into a number by SettingUtils before
                                    // any unit conversion.
                                    return Tuples.tuple(SettingUtils.getEditTextValue(goalSequence.toString()), goal);
                                }
                        )
                        .withLatestFrom(
                                unitHolder.get().readDistance().take(1),
                                (goalTuple, lengthUnit) ->
                                        goalTuple.t2.type().equals(MovementData.Type.DISTANCE) ?
                                                Tuples.tuple(
                                                        goalTuple.t2,
                                                        Data.length(goalTuple.t1, lengthUnit).convert(LengthUnit.KM).value()
                                                ) : Tuples.tuple(goalTuple.t2, goalTuple.t1)
                        )
                        .withLatestFrom(
                                getProfileData(),
                                (goalTuple, profileData) -> Tuples.tuple(goalTuple.t1, goalTuple.t2, profileData)
                        )
                        .map(tuple -> tuple.t1.cloneBuilder().goal(buildGoalData(tuple.t2, tuple.t1.type(), tuple.t3)).build())
                        .buffer(2, 1)
                        .filter(lists -> lists.get(1).type().equals(lists.get(0).type()))
                        .map(goalDataList -> goalDataList.get(1))
                        .subscribe(
                                goalSubject::onNext,
                                error -> Log.e(TAG, "[setChangeTextListener] error : " + error)
                        )
        );

        // Each edit becomes a TargetWeightData built from DEFAULT, holding the typed value in the
        // current weight unit. Edits made before the unit stream emits are dropped.
        mSubscriptions.add(changeEditText(mTargetWeightEditText)
                        .withLatestFrom(
                                getWeightUnit(),
                                (targetWeightSequence, weightUnit) -> Data.mass(SettingUtils
                                        .getEditTextValue(targetWeightSequence.toString()), weightUnit)
                        )
                        .map(mass -> TargetWeightData.DEFAULT.cloneBuilder().targetWeight(mass).build())
                        .subscribe(targetWeightSubject::onNext, error -> Log.e(TAG, "[setChangeTextListener] error" + error))
        );
    }

    private boolean availableToSave(GoalData goalData) {
        // The empty-field check is needed because the goal alone cannot tell an empty field from a
        // typed zero.
        return mGoalEditText.length() != 0 && isGoalValid(goalData);
    }

    private void checkValidInput(Subject<GoalData, GoalData> goal, Subject<TargetWeightData, TargetWeightData> targetWeight) {
        // Here a goal value of 0.0 also counts as valid. An empty or zero field therefore does not
        // block touches, while availableToSave still keeps the save buttons disabled.
        mSubscriptions.add(goal
                .map(goalData -> isGoalValid(goalData) || goalData.value() == 0.0)
                .subscribe(valid -> mIsValidGoal = valid,
                        error -> Log.e(TAG, "[checkValidInput] error"))
        );
        mSubscriptions.add(targetWeight
                .map(this::isTargetWeightValid)
                .subscribe(valid -> mIsValidTargetWeight = valid,
                        error -> Log.e(TAG, "[checkValidInput] error"))
        );
    }

    private boolean isGoalValid(GoalData goalData) {
        // Checked on the derived calorie whatever the goal type: 9999 kcal passes, 0.5 kcal fails.
        // buildGoalData raises any positive calorie below 1 to 1.0, so only a zero calorie fails
        // at the low end.
        return goalData.goal().calorie().value() <= 9999.0 && goalData.goal().calorie().value() >= 1.0;
    }

    private boolean isTargetWeightValid(TargetWeightData targetWeightData) {
        // An empty field counts as valid, so the target weight is optional. Otherwise ProfileData
        // decides the allowed weight range.
        return mTargetWeightEditText.getText().toString().isEmpty()
                || ProfileData.isValidWeight(targetWeightData.targetWeight());
    }

    private MovementData buildGoalData(double value, MovementData.Type type, ProfileData profileData) {
        // The entered value sets one measure, and the other two are derived from it with the
        // profile: steps give calories and distance, calories give steps and then distance,
        // distance gives steps and then calories.
        int targetCount;
        double targetDistance;
        double targetCalorie;
        if (type.equals(MovementData.Type.STEP)) {
            // The cast truncates, so 1500.7 becomes 1500 steps.
            targetCount = (int) value;
            targetCalorie = UnitConversionUtils.calorieFromStep(targetCount, profileData);
            targetDistance = UnitConversionUtils.distanceFromStep(targetCount, profileData);
        } else if (type.equals(MovementData.Type.CALORIE)) {
            targetCalorie = value;
            targetCount = UnitConversionUtils.stepFromCalorie(targetCalorie, profileData);
            targetDistance = UnitConversionUtils.distanceFromStep(targetCount, profileData);
        } else {
            targetDistance = value;
            targetCount = UnitConversionUtils.stepFromDistance(targetDistance, profileData);
            targetCalorie = UnitConversionUtils.calorieFromStep(targetCount, profileData);
        }
        // for too low goal.
        if (targetCalorie < 1.0 && targetCalorie > 0.0)
            targetCalorie = 1.0;
        // Distance gets a floor of 0.01 km the same way calories get a floor of 1.0. A value of
        // exactly zero stays zero, so 0.004 km becomes 0.01 while 0.0 stays 0.0.
        if (targetDistance > 0.0 && targetDistance < 0.01)
            targetDistance = 0.01;
        // Calories are always stored in kcal and distance in km, whatever unit the user typed in.
        return MovementData.movement(
                Data.count(targetCount),
                Data.energy(targetCalorie, EnergyUnit.KCAL),
                Data.length(targetDistance, LengthUnit.KM)
        );
    }


    private Observable<Integer> changeTypeSpinner(Spinner spinner) {
        // Position -1 is what the spinner reports when nothing is selected, such as before
        // setSpinner installs its adapter.
        return RxAdapterView.itemSelections(spinner)
                .filter(position -> position != -1);
    }

    private Observable<CharSequence> changeEditText(EditText editText) {
        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, and
        // again on every change.
        return RxTextView.textChanges(editText);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch passes through when both values are valid or when it lands on the view that
        // already has focus. Otherwise it is consumed, so focus cannot move to another field while
        // a value is invalid.
        final int action = motionEvent.getAction();
        if (mIsValidGoal && mIsValidTargetWeight)
            return false;
        if (view == getCurrentFocus())
            return false;
        if (action == MotionEvent.ACTION_DOWN) {
            ToastMsg.toastMsg(this, getString(R.string.lt_invalid_input_toast_message));
            // Only the regular save button is disabled here. The first-access button keeps the
            // state setButtonsEnable gave it.
            mSaveButton.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Enter is consumed on both key down and key up while either value is invalid, and the
        // toast is shown only on the down event, so one press shows one toast.
        final int action = keyEvent.getAction();
        if (keyCode == KeyEvent.KEYCODE_ENTER){
            if(!mIsValidGoal || !mIsValidTargetWeight) {
                if (action == KeyEvent.ACTION_DOWN)
                    ToastMsg.toastMsg(this, getString(R.string.lt_invalid_input_toast_message));
                return true;
            }
        }
        return false;
    }
}
