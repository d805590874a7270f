/*
 * Lets the user enter gender, birth year, weight and height with their units, and shows BMI, ideal
 * weight and recommended daily exercise derived from them. It then either saves the profile, the
 * units and a recomputed goal, or on first access passes the profile on to GoalActivity. onCreate
 * creates three PublishSubjects, one for the working ProfileData and one each for the height and
 * weight unit, and hands them to setup methods: spinner and text listeners push new values into
 * them, while display, validation and save chains subscribe to them. PublishSubjects do not
 * replay, so a chain sees only values emitted after it subscribes, and withLatestFrom chains drop
 * events until their source has emitted once. The validity flag written by isValidInput is read by
 * the touch and key handlers to hold focus on an invalid field, and the chains built by the setup
 * methods are held in one CompositeSubscription released in onDestroy.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.converter.GenderConverter;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.util.CustomEditableDecimal;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.ToastMsg;
import com.lge.lifetracker.util.UnitConversionUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ProfileActivity extends BaseActivity implements View.OnTouchListener,View.OnKeyListener,View.OnClickListener {
    private final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Intent extra key under which the Next chain passes the unit-converted ProfileData to
     * GoalActivity.
     */
    public final static String PROFILE_DATA_EXTRA = "profile_data";
    /**
     * Request code for GoalActivity; onActivityResult only acts on a RESULT_OK that comes back
     * under this code.
     */
    private static final int FIRST_ACCESS = 11;

    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call, so no setup
     * method may run earlier.
     */
    @BindView(R.id.profile_gender) Spinner mGenderSpinner;
    @BindView(R.id.profile_birth_year_spinner) Spinner mBirthYearSpinner;
    @BindView(R.id.profile_weight) EditText mWeightEditText;
    @BindView(R.id.profile_weight_unit_spinner) Spinner mWeightUnitSpinner;
    @BindView(R.id.profile_height_unit_spinner) Spinner mHeightUnitSpinner;
    @BindView(R.id.profile_height_ft) EditText mHeightFtEdit;
    @BindView(R.id.profile_height_inch) EditText mHeightInchEdit;
    @BindView(R.id.profile_height_cm) EditText mHeightCmEdit;
    @BindView(R.id.profile_height_ftin_layout) LinearLayout mHeightFtInLayout;
    @BindView(R.id.profile_bmi) TextView mBmiValue;
    @BindView(R.id.profile_bmi_layout) LinearLayout mBmiLayout;
    @BindView(R.id.profile_ideal_weight) TextView mIdealWeightValue;
    @BindView(R.id.profile_ideal_weight_layout) LinearLayout mIdealWeightLayout;
    @BindView(R.id.profile_recommended_value) TextView mRecommendedValue;
    @BindView(R.id.profile_daily_exercise_layout) LinearLayout mDailyLayout;
    @BindView(R.id.profile_btn_save) Button mSaveButton;
    @BindView(R.id.profile_button_layout) LinearLayout mButtonLayout;
    @BindView(R.id.profile_button_next) Button mNextButton;
    @BindView(R.id.profile_button_layout_first_access) LinearLayout mButtonFirstAccessLayout;
    @BindView(R.id.tool_bar) Toolbar mToolbar;

    /**
     * Repository holders filled by the component in onCreate; their get() and presenter() are used
     * by every setup method, which is why injection comes before all setup calls.
     */
    private final RepositoryHolder.Profile profileHolder = new RepositoryHolder.Profile();
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.Initial initHolder = new RepositoryHolder.Initial();
    private final RepositoryHolder.Default defaultHolder = new RepositoryHolder.Default();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    /**
     * Holds the setup chains; unsubscribing it in onDestroy also runs the cleanup actions that
     * detach the click, text and spinner listeners installed by the Observable.create helpers.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Written by isValidInput on each profile emission and read by onTouch and onKey. It starts
     * false, so until the first profile reaches the subject, touches on any watched view other
     * than the focused one are consumed with a toast.
     */
    private boolean mIsValidProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate]");

        setContentView(R.layout.profile_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // Home-as-up is shown by default; setButtonLayout later removes it on first access,
        // leaving only the title.
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(profileHolder);
        component.inject(unitHolder);
        component.inject(dataHolder);
        component.inject(initHolder);
        component.inject(defaultHolder);
        component.inject(goalHolder);
        component.inject(eventLoggerHolder);

        setSpinner();

        // Because these subjects do not replay, isValidInput and initialProfile subscribe before
        // setSpinnerListener and setChangeTextListener attach the listeners that push values into
        // them.
        final Subject<ProfileData, ProfileData> profile = PublishSubject.create();
        final Subject<LengthUnit, LengthUnit> heightUnit = PublishSubject.create();
        final Subject<MassUnit, MassUnit> weightUnit = PublishSubject.create();

        setEditFilters();

        setButtonLayout();

        // Subscribed first so the validity flag follows every profile value, including the initial
        // one pushed by initialProfile.
        isValidInput(profile);

        // Its zip waits on heightUnit and weightUnit, which are fed only once setSpinnerListener
        // attaches the unit spinner listeners.
        initialProfile(profile, heightUnit, weightUnit);

        setHeightLayout(heightUnit);

        setSpinnerListener(profile, heightUnit, weightUnit);

        setChangeTextListener(profile, heightUnit, weightUnit);

        // The derived read-outs and the Save/Next enabled state follow every profile value emitted
        // after this point.
        updateProfile(profile, weightUnit);

        saveData(profile, heightUnit, weightUnit);

        // block other inputs while the current input is invalid
        mGenderSpinner.setOnTouchListener(this);
        // onTouch lets the focused view keep receiving touches so an invalid value can still be
        // corrected; the birth-year spinner gets no touch listener and stays reachable.
        mHeightCmEdit.setOnTouchListener(this);
        mHeightFtEdit.setOnTouchListener(this);
        mHeightInchEdit.setOnTouchListener(this);
        mHeightUnitSpinner.setOnTouchListener(this);
        mWeightEditText.setOnTouchListener(this);
        mWeightUnitSpinner.setOnTouchListener(this);

        // Key listeners go only on the four text fields, where Enter could move focus; the
        // spinners rely on the touch listeners alone.
        mHeightCmEdit.setOnKeyListener(this);
        mHeightFtEdit.setOnKeyListener(this);
        mHeightInchEdit.setOnKeyListener(this);
        mWeightEditText.setOnKeyListener(this);

        mBmiLayout.setOnClickListener(this);
        mIdealWeightLayout.setOnClickListener(this);
        mDailyLayout.setOnClickListener(this);

    }

    /**
     * Builds every chain driven by Save and Next. A Save click fans out to five independent
     * chains: event logging, the profile update that closes the screen, the height-unit and
     * weight-unit updates, and the goal update. The goal chain uses combineLatest with the stored
     * goal, so after the first click a new goal value from the repository also triggers an update;
     * it pairs the goal with the current profile and rebuilds steps, calorie and distance via
     * buildGoalData. Each withLatestFrom chain ignores clicks that arrive before its source
     * subject has emitted.
     */
    private void saveData(Subject<ProfileData, ProfileData> profile,
                          Subject<LengthUnit, LengthUnit> heightUnit,
                          Subject<MassUnit, MassUnit> weightUnit) {
        // share() is required: each subscription to the click observable replaces the button's
        // single OnClickListener, so without it only the last of the five chains would still get
        // clicks. The shared upstream keeps one listener and multicasts each click to all chains.
        final Observable<Object> buttonClicks = getButtonClickListener().share();
        // Next has a single chain, shared the same way; the Next button is visible only on first
        // access, as set in setButtonLayout.
        final Observable<Object> nextButtonClicks = getNextButtonClickListener().share();

        // [ LDB ]
        mSubscriptions.add(
            buttonClicks.subscribe(
                    o -> {
                        // Logging runs on every Save click, whether or not the save chains later
                        // succeed.
                        eventLoggerHolder.get().loggingLDB(this,"Lifetracker_Profile","Save");
                        eventLoggerHolder.get().loggingFirebase(this,"Lifetracker_Profile",0);
                    },
                    e -> Log.e(TAG, "error : " + e))
        );
        // [ LDB ]

        mSubscriptions.add(
                nextButtonClicks.withLatestFrom(profile, (o, p) -> p)
                                .withLatestFrom(weightUnit, (p, wu) ->
                                        p.cloneBuilder()
                                                .weight(p.weight().convert(wu))
                                                .build()
                                )
                                .withLatestFrom(heightUnit, (p, hu) ->
                                                p.cloneBuilder()
                                                        .height(p.height().convert(hu))
                                                        .build()
                                )
                                .doOnNext(p -> Log.i(TAG, "ProfileNext"))
                                .subscribe(p -> {
                                        // The profile sent on is the latest subject value with
                                        // weight and height converted into the currently selected
                                        // units; clicks before the profile and both units have
                                        // emitted are dropped.
                                        Intent intent = new Intent(this, GoalActivity.class);
                                        intent.putExtra(PROFILE_DATA_EXTRA, p);
                                        // GoalActivity's result returns to onActivityResult under
                                        // FIRST_ACCESS, and this screen stays open until then.
                                        startActivityForResult(intent, FIRST_ACCESS);

                                        // Hides the soft keyboard of this window through the Next
                                        // button's window token.
                                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(mNextButton.getWindowToken(), 0);
                                },
                                e -> Log.e(TAG, "[saveData][next]error : " + e))
        );

        // save profile
        mSubscriptions.add(
                buttonClicks.withLatestFrom(profile, (o, p) -> p)
                            .doOnNext(p -> Log.i(TAG, "ProfileSave"))
                            .switchMap(p -> profileHolder.get().update(p))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    result -> {
                                                // Reached once profileHolder's update emits;
                                                // switchMap drops the outcome of an earlier update
                                                // if Save is pressed again before it finishes. The
                                                // profile is written with the units its values
                                                // carry, while the unit chains store the selected
                                                // units separately. finish() follows the profile
                                                // write only; nothing here waits for the unit and
                                                // goal chains.
                                                ToastMsg.toastMsg(this, getString(R.string.lt_recording_complete_toast));
                                                finish();
                                    },
                                    e -> Log.e(TAG, "[saveData][profile] error : " + e)
                            )

        );

        // save heightUnit
        mSubscriptions.add(
                buttonClicks.withLatestFrom(heightUnit, (o, hu) -> hu)
                            .switchMap(
                                    hu -> unitHolder.get().updateHeight(hu)
                            )
                            .subscribe(o -> Log.i(TAG, "save height Unit "),
                                    e -> Log.e(TAG, "[saveData][heightUnit] error :" + e))
        );

        // save weightUnit
        mSubscriptions.add(
                buttonClicks.withLatestFrom(weightUnit, (o, wu) -> wu)
                            .switchMap(
                                    wu -> unitHolder.get().updateWeight(wu)
                            )
                            .subscribe(o -> Log.i(TAG, "save weight Unit "),
                                    e -> Log.e(TAG, "[saveData][heightUnit] error :" + e))
        );

        // save goal
        mSubscriptions.add(
                Observable.combineLatest(
                                buttonClicks,
                                getTodayGoalData(),
                                (o, gd) -> gd
                        ).withLatestFrom(
                                profile, Tuples::tuple
                        ).map(t -> t.t1.cloneBuilder()
                                       .goal(buildGoalData(t.t1,t.t2))
                                       .build()
                        ).switchMap(goalData -> goalHolder.get().update(goalData))
                        .subscribe(o -> Log.i(TAG, "save goal"),
                                e -> Log.e(TAG, "[saveData][goal] error :" + e))
        );

    }

    /**
     * Ends the first-access flow once GoalActivity reports RESULT_OK: MainActivity is opened
     * unless this screen was started with a go_to_home extra, and this screen finishes. Any other
     * result leaves the profile screen open for further edits.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "[onActivityResult] requestCode : " + requestCode + " / resultCode : " + resultCode);

        if (requestCode == FIRST_ACCESS && resultCode == RESULT_OK) {
            if(!getIntent().hasExtra("go_to_home")) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    /**
     * Skip on first access stores defaults instead of user input. Three separate one-shot chains
     * start from DefaultProfileData.DEFAULT: one sets the preference_welcome_complete flag, one
     * writes the default profile and then navigates, and one stores a step goal. None is added to
     * mSubscriptions, so onDestroy does not cancel them.
     */
    @OnClick(R.id.profile_button_cancel_first_access)
    void onSkipClick() {
        // [ LDB ]
        eventLoggerHolder.get().loggingLDB(this,"Lifetracker_Profile","Skip");
        eventLoggerHolder.get().loggingFirebase(this,"Lifetracker_Profile",1);
        // [ LDB ]

        Observable.just(DefaultProfileData.DEFAULT)
                  .subscribe(p -> LifeTrackerSettingPref.putBoolean(this, "preference_welcome_complete", true));

        // After the default-profile update emits, MainActivity opens unless a go_to_home extra is
        // present, the widget receives an update broadcast for main, and the screen finishes.
        Observable.just(DefaultProfileData.DEFAULT)
                  .switchMap(p -> defaultHolder.get().update(p))
                  .subscribe(result -> {
                          if(!getIntent().hasExtra("go_to_home")) {
                              startActivity(new Intent(this, MainActivity.class));
                          }
                          sendBroadcast(WidgetEvent.newUpdateIntent("main"));
                          finish();
                          // finish() only schedules the close, so execution still reaches this
                          // call.
                          new HealthEventReceiver(this).onCreate();
                  },
                  e -> Log.e(TAG, "skip error " + e));
        Observable.just(DefaultProfileData.DEFAULT)
                  .map(p -> {
                      // The default goal is 10,000 steps; calorie in KCAL and distance in KM are
                      // derived from that count and p.defaultProfile(), so all three parts of the
                      // stored movement match the same step count.
                      final int defaultStep = 10000;
                      final double calorie = UnitConversionUtils.calorieFromStep(defaultStep, p.defaultProfile());
                      final double distance = UnitConversionUtils.distanceFromStep(defaultStep, p.defaultProfile());
                      return GoalData.builder()
                                     .dateTime(new DateTime())
                                     .type(MovementData.Type.STEP)
                                     .goal(MovementData.movement(Data.count(defaultStep),
                                                                 Data.energy(calorie, EnergyUnit.KCAL),
                                                                 Data.length(distance,LengthUnit.KM)
                                                ))
                                     .build();
                  })
                  .switchMap(goal -> goalHolder.get().update(goal))
                  .subscribe(result -> Log.i(TAG, "[onSkipClick] goal data saved"),
                          e -> Log.e(TAG, "[onSkipClick] goal save error"));
    }

    /**
     * Each subscriber replaces mSaveButton's click listener and receives the clicked View;
     * unsubscribing sets the listener back to null. It never completes, so the chains built on it
     * live until unsubscribed, and it only works for several chains through share(), as in
     * saveData.
     */
    private Observable<Object> getButtonClickListener() {
        return Observable.create(
                subscriber -> {
                    mSaveButton.setOnClickListener(subscriber::onNext);
                    subscriber.add(Subscriptions.create(
                            () -> mSaveButton.setOnClickListener(null)));
                });
    }

    /**
     * Same pattern for the Next button, with the same single-listener limit.
     */
    private Observable<Object> getNextButtonClickListener() {
        return Observable.create(
                subscriber -> {
                    mNextButton.setOnClickListener(subscriber::onNext);
                    subscriber.add(Subscriptions.create(
                            () -> mNextButton.setOnClickListener(null)));
                });
    }

    /**
     * read() emits observables of goal data; switchMap follows only the newest one and takes its
     * first value, so each outer emission yields at most one GoalData.
     */
    private Observable<GoalData> getTodayGoalData() {
        return goalHolder.get().read()
                .switchMap(observable -> observable.take(1));
    }

    /**
     * The gender and birth-year lists get a hint string appended as the last element;
     * makeSpinnerAdapterWithHint hides it from getCount(), and selecting position getCount() shows
     * the hint. For example, with two genders the list holds three strings, getCount() is 2, and
     * selection 2 displays the hint with nothing chosen. The unit spinners get plain adapters
     * whose positions follow MassUnitItems and lengthUnitItems, the same lists setSpinnerListener
     * indexes into.
     */
    private void setSpinner() {
        // gender setting
        mSubscriptions.add(
                ProfileData.Gender.ITEMS
                        .map(g -> profileHolder.presenter().genderToString(g))
                        .toList()
                        .doOnNext(list -> list.add(getString(R.string.lt_profile_hint_gender)))
                        .map(this::makeSpinnerAdapterWithHint)
                        .subscribe(adapter -> {
                                    mGenderSpinner.setAdapter(adapter);
                                    // Index getCount() is the hidden hint; availableToSave treats
                                    // this position as nothing chosen.
                                    mGenderSpinner.setSelection(adapter.getCount());
                                },
                                e -> Log.e(TAG, "[setSpinner] error : " + e)
                        )
        );

        // birth year setting
        mSubscriptions.add(
                ProfileData.BirthYear.ITEMS
                        .map(String::valueOf)
                        .toList()
                        .doOnNext(list -> list.add(getString(R.string.lt_profile_birthyear)))
                        .map(this::makeSpinnerAdapterWithHint)
                        .subscribe(adapter -> {
                                mBirthYearSpinner.setAdapter(adapter);
                                mBirthYearSpinner.setSelection(adapter.getCount());
                                },
                                e -> Log.e(TAG, "[setSpinner] error : " + e)
                        )
        );

        mSubscriptions.add(
                ProfileData.MassUnitItems()

                .map(u -> dataHolder.get().makeString(u))
                .toList()
                .map(this::makeAdapter)
                .subscribe(mWeightUnitSpinner::setAdapter,
                        e -> Log.e(TAG, "error" + e))
        );


        mSubscriptions.add(
                ProfileData.lengthUnitItems()

                .map(u -> dataHolder.get().makeString(u))
                .toList()
                .map(this::makeAdapter)
                .subscribe(mHeightUnitSpinner::setAdapter,
                        e -> Log.e(TAG, "error" + e))
        );
    }

    /**
     * Fills the screen from stored data once. The zip pairs the first stored profile with the
     * first height and weight units reported by the unit spinners and converts stored height and
     * weight into those units; since the profile source takes one item, the zip yields one tuple
     * and then completes. The tuple passes only if the default-profile read has already emitted.
     * The other two chains select the stored units on the unit spinners, and a selection change is
     * reported through changeUnitSpinner into heightUnit and weightUnit.
     */
    private void initialProfile(Subject<ProfileData, ProfileData> profile,
                                Subject<LengthUnit, LengthUnit> heightUnit,
                                Subject<MassUnit, MassUnit> weightUnit) {

        mSubscriptions.add(
                Observable.zip(
                        profileHolder.get().read().take(1),
                        heightUnit,
                        weightUnit,
                        Tuples::tuple
                ).map(t -> t.t1.cloneBuilder()
                        .height(t.t1.height().convert(t.t2))
                        .weight(t.t1.weight().convert(t.t3))
                        .build()
                ).withLatestFrom(
                        defaultHolder.get().read().take(1),
                        Tuples::tuple
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                             // For a default profile the fields keep their hints and stay empty;
                             // only a non-default profile is written into the views.
                             if (!t.t2.isDefaultProfile()) {
                                 setInitialView(t.t1);
                            }
                             // The subject is seeded in both cases; before this, every
                             // withLatestFrom(profile) chain drops its events and the Save and
                             // Next buttons keep their initial state.
                             profile.onNext(t.t1);
                         },
                        e -> Log.e(TAG, "[initialProfile] profile error" + e))

        );

        // positionOfWeight maps the stored unit to its index in the weight-unit adapter.
        mSubscriptions.add(
                unitHolder.get().readWeight().take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> mWeightUnitSpinner.setSelection(SettingUtils.positionOfWeight(unit)),
                        e -> Log.e(TAG, "[initialProfile] weight unit error" + e))
        );

        // Same for the height unit, through positionOfHeight.
        mSubscriptions.add(
                unitHolder.get().readHeight().take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> mHeightUnitSpinner.setSelection(SettingUtils.positionOfHeight(unit)),
                        e -> Log.e(TAG, "[initialProfile] height unit error" + e))
        );
    }

    /**
     * Text fields feed the profile subject. changeEditText emits "" on subscribe, so the feet/inch
     * combineLatest starts before both fields have been typed in. For weight, startWith (the
     * stored weight) and buffer(2, 1) pair each value with the one before it, and the filter drops
     * a value equal to its predecessor. The cm and ft/in height chains compare against the
     * profile's current height instead. throttleLast(100 ms) keeps only the last value in each
     * window, so setFtInchFieldText writing feet and then inches pushes one combined height, not a
     * mix of new feet and old inches. It runs on RxJava's computation scheduler, so the chain
     * returns to the main thread and only then takes the current profile and emits.
     */
    private void setChangeTextListener(final Subject<ProfileData, ProfileData> profile,
                                       final Subject<LengthUnit, LengthUnit> heightUnit,
                                       final Subject<MassUnit, MassUnit> weightUnit) {

        // weight
        mSubscriptions.add(
                changeEditText(mWeightEditText).withLatestFrom(weightUnit, Tuples::tuple)
                        // change filtered str to mass type
                        .map(t -> Data.mass(SettingUtils.getEditTextValue(t.t1), t.t2))
                        // if not changed, don't execute later
                        .startWith(profileHolder.get().read().take(1).map(ProfileData::weight))
                        .buffer(2, 1)
                        .filter(bp -> bp.get(1).compareTo(bp.get(0)) != 0)
                        .map(bp -> bp.get(1))
                        .withLatestFrom(profile, Tuples::tuple)
                        .map(t -> t.t2.cloneBuilder()
                                .weight(t.t1)
                                .build())
                        .subscribe(profile::onNext,
                                e -> Log.e(TAG, "[setChangedTextListener] weight text watcher error" + e))
        );

        //height
        mSubscriptions.add(
                changeEditText(mHeightCmEdit).withLatestFrom(heightUnit, Tuples::tuple)
                        .map(t -> Data.length(SettingUtils.getEditTextValue(t.t1), t.t2))
                        .withLatestFrom(profile, Tuples::tuple)
                        .filter(t -> t.t1.compareTo(t.t2.height()) != 0)
                        .map(t -> t.t2.cloneBuilder()
                                .height(t.t1)
                                .build())
                        .subscribe(profile::onNext,
                                e -> Log.e(TAG, "[setChangedTextListener] height text watcher error" + e))
        );

        //height(feet & inch)
        mSubscriptions.add(
                Observable.combineLatest(
                        changeEditText(mHeightFtEdit).map(SettingUtils::getEditTextValue),
                        changeEditText(mHeightInchEdit).map(SettingUtils::getEditTextValue),
                        Data::length
                ).throttleLast(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .withLatestFrom(profile, Tuples::tuple)
                        .filter(t -> t.t1.compareTo(t.t2.height()) != 0)
                        .map(t -> t.t2.cloneBuilder().height(t.t1).build())
                        .subscribe(profile::onNext,
                                e -> Log.e(TAG, "[setChangedTextListener] height ft/inch text watcher error" + e))
        );
    }

    /**
     * Turns spinner selections into profile and unit updates. Gender and birth year drop the hint
     * position, map the index into the item list the adapter was built from, and emit a profile
     * copy with the new value. The unit spinners push each chosen unit into their subject and
     * refresh the TalkBack description. skip(1) ignores the first report, the initial selection,
     * so only later unit changes rewrite the text fields; the weight field is rewritten only when
     * it already holds text.
     */
    private void setSpinnerListener(Subject<ProfileData, ProfileData> profile,
                                    Subject<LengthUnit, LengthUnit> heightUnit,
                                    Subject<MassUnit, MassUnit> weightUnit) {

        // gender spinner
        mSubscriptions.add(
                changeUnitSpinner(mGenderSpinner)
                        .filter(i -> i < mGenderSpinner.getAdapter().getCount())
                        .withLatestFrom(ProfileData.Gender.ITEMS.toList(), (i, sl) -> sl.get(i))
                        .withLatestFrom(profile, Tuples::tuple)
                        .map(t3 -> t3.t2.cloneBuilder()
                                    .gender(t3.t1)
                                    .build())
                        .subscribe(profile::onNext,
                                e -> Log.e(TAG, "[setSpinnerListener] error : " + e))
        );

        // birth year
        mSubscriptions.add(
                changeUnitSpinner(mBirthYearSpinner)
                        .filter(i -> i < mBirthYearSpinner.getAdapter().getCount())
                        .withLatestFrom(ProfileData.BirthYear.TO_LIST, (i, sl) -> sl.get(i))
                        .withLatestFrom(profile, Tuples::tuple)
                        .map(t3 -> t3.t2.cloneBuilder()
                                    .birthYear(t3.t1)
                                    .build())
                        .subscribe(profile::onNext,
                                e -> Log.e(TAG, "[setSpinnerListener] error : " + e))
        );

        // weight unit
        mSubscriptions.add(
                changeUnitSpinner(mWeightUnitSpinner)
                        .withLatestFrom(ProfileData.MassUnitItems().toList(), (i, sl) -> sl.get(i))
                        .doOnNext(weightUnit::onNext)
                        .doOnNext(u -> mWeightUnitSpinner.setContentDescription(dataHolder.get().makeTalkBack(u)))
                        .skip(1)
                        .withLatestFrom(profile, Tuples::tuple)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(t -> mWeightEditText.length() != 0)
                        .subscribe(t -> setWeightEditValue(t.t1, t.t2.weight()),
                                e -> Log.e(TAG, "[setSpinnerListener][WEIGHT] error" + e))
        );

        // height unit
        mSubscriptions.add(
                changeUnitSpinner(mHeightUnitSpinner)
                        .withLatestFrom(ProfileData.lengthUnitItems().toList(),(i, sl) -> sl.get(i))
                        .doOnNext(heightUnit::onNext)
                        .doOnNext(u -> mHeightUnitSpinner.setContentDescription(dataHolder.get().makeTalkBack(u)))
                        .skip(1)
                        .withLatestFrom(profile, Tuples::tuple)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( t -> {
                                    // The profile's height is converted into the newly chosen
                                    // unit; the profile is not changed here, but the text written
                                    // into the fields passes through the text chains, which
                                    // compare it with the profile's height before pushing.
                                    final Length height = t.t2.height().convert(t.t1);
                                    // Any unit other than CM is shown in the feet and inch fields.
                                    if(t.t1.equals(LengthUnit.CM)) {
                                        setHeightCmEditValue(height);

                                    } else {
                                        setHeightFtInchEditValue(height);
                                    }
                                },
                                e -> Log.e(TAG, "[setSpinnerListener][HEIGHT] error" + e))
        );
    }

    /**
     * Each profile value refreshes the derived read-outs and the Save/Next state; see the notes on
     * each chain for its inputs.
     */
    private void updateProfile(Subject<ProfileData, ProfileData> profile,
                               Subject<MassUnit, MassUnit> weightUnit) {

        // BMI is shown with one decimal and a category label from makeBMIString; for example a BMI
        // of 22.46 shows as 22.5 followed by its label in parentheses.
        mSubscriptions.add(
                profile.map(ProfileData::getBMI)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bmi ->
                                        mBmiValue.setText(String.format("%.1f", bmi)
                                                + " (" + SettingUtils.makeBMIString(this, bmi) + ")"),
                                e -> Log.e(TAG, "[updateProfile][bmi] error" + e))
        );

        // combineLatest recomputes when either the profile or the weight unit changes; the weight
        // is converted into the chosen unit first so the targetWeight result is labeled with that
        // unit.
        mSubscriptions.add(
                Observable.combineLatest(
                        profile,
                        weightUnit,
                        Tuples::tuple
                ).map(t -> t.t1.cloneBuilder()
                        .weight(t.t1.weight().convert(t.t2))
                        .build())
                        .map(p -> Data.mass(UnitConversionUtils.targetWeight(p), p.weight().unit()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(m -> mIdealWeightValue.setText(
                                dataHolder.get().present(m).value
                                        + dataHolder.get().present(m).unit),
                                e -> Log.e(TAG, "[updateProfile][idealWeight] error" + e))
        );

        // Recommended daily exercise, recomputed when the profile or the stored distance unit
        // changes; the distance is computed in KM and then converted into that unit.
        mSubscriptions.add(
                Observable.combineLatest (
                        profile,
                        unitHolder.get().readDistance(),
                        Tuples::tuple
                ).map(t -> {
                            // The calorie is truncated by intValue when shown, so 250.9 kcal
                            // appears as 250, while the distance is shown with two decimals.
                            final double calorie = UnitConversionUtils.targetCalorie(t.t1);
                            final int step = UnitConversionUtils.targetStep(t.t1);
                            final Length distance = Data.length(
                                                                UnitConversionUtils.targetDistance(t.t1),
                                                                LengthUnit.KM
                                                    ).convert(t.t2);
                            return Tuples.tuple(calorie, step, distance);
                        }) // result = <calorie, step, distance>
                        .map(t -> Tuples.tuple(
                                    String.format("%d",t.t1.intValue()) // Kcal
                                            + getString(R.string.tab_kcal) + " "
                                            + getString(R.string.track_record_per) + " "
                                            + String.format("%d", t.t2)
                                            + getString(R.string.widget_steps_small) + " " // Steps
                                            + getString(R.string.track_record_per) + " "
                                            + String.format("%.2f", t.t3.value()) // Distance
                                            + dataHolder.get().makeString(t.t3.unit()),
                                            // TalkBack
                                    String.format("%d",t.t1.intValue()) // Kcal
                                            + getString(R.string.lt_graph_talkback_kcal) + " "
                                            + String.format("%d", t.t2)
                                            + getString(R.string.widget_steps_small) + " " // Steps
                                            + String.format("%.2f", t.t3.value()) // Distance
                                            + dataHolder.get().makeTalkBack(t.t3.unit())))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( t -> {
                                    // The visible text and a TalkBack variant with spoken unit
                                    // names are set together.
                                    mRecommendedValue.setText(t.t1);
                                    mRecommendedValue.setContentDescription(t.t2);
                                },
                                e -> Log.e(TAG, "[updateProfile][recommend] error : " + e))
        );

        // availableToSave reads the views directly, so it reflects the field and spinner state at
        // the moment a profile value arrives. When it fails, the derived values are hidden with
        // INVISIBLE, which keeps their space, and both Save and Next are disabled.
        mSubscriptions.add(
                profile.map(this::availableToSave)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(available -> {
                                    mBmiValue.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
                                    mIdealWeightValue.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
                                    mRecommendedValue.setVisibility(available ? View.VISIBLE : View.INVISIBLE);
                                    mSaveButton.setEnabled(available);
                                    mNextButton.setEnabled(available);
                                },
                                e -> Log.e(TAG, "[updateProfile] button error" + e))
        );
    }

    /**
     * Any unit other than CM shows the feet/inch layout; GONE takes the unused option out of the
     * layout entirely.
     */
    private void setHeightLayout(Subject<LengthUnit,LengthUnit> heightUnit) {
        mSubscriptions.add(
                heightUnit.map(u -> u.equals(LengthUnit.CM))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isCm -> {
                                    mHeightCmEdit.setVisibility(isCm ? View.VISIBLE : View.GONE);
                                    mHeightFtInLayout.setVisibility(isCm ? View.GONE : View.VISIBLE);
                                    },
                                e -> Log.e(TAG, "[updateProfile] height layout error" + e))
        );
    }

    /**
     * Moves focus to the feet field and fills feet and inches from the converted height; an empty
     * cm field means no height was entered, so both fields are cleared. The cursor ends after the
     * feet text.
     */
    private void setHeightFtInchEditValue(Length ft) {
        mHeightFtEdit.requestFocus();
        if (!(mHeightCmEdit.length() == 0)) {
            setFtInchFieldText(ft);
        } else {
            mHeightFtEdit.setText("");
            mHeightInchEdit.setText("");
        }

        mHeightFtEdit.setSelection(mHeightFtEdit.length());
    }

    /**
     * Splits a height into whole feet and rounded remaining inches: feet is the floor of the FT
     * value, inches are the FT_INCH value minus feet*12, rounded. Rounding can reach 12, which is
     * carried: 71.9 inches in total gives 5 ft and 11.9 rounded to 12, written as 6 ft 0 in.
     */
    private void setFtInchFieldText(Length ft) {
        int feet = (int) Math.floor(ft.convert(LengthUnit.FT).value());
        int inch = (int) Math.round(ft.convert(LengthUnit.FT_INCH).value() - feet * 12);
        if (inch  == 12) {
            feet++;
            inch = 0;
        }
        mHeightFtEdit.setText(String.valueOf(feet));
        mHeightInchEdit.setText(String.valueOf(inch));
    }

    /**
     * Mirror of setHeightFtInchEditValue: the cm field is filled only when feet or inches hold
     * text and is cleared otherwise. The value passes through a float before getStringForDisplay
     * formats it.
     */
    private void setHeightCmEditValue(Length cm) {
        mHeightCmEdit.requestFocus();
        if (!(mHeightFtEdit.length() == 0 && mHeightInchEdit.length() == 0)) {
            mHeightCmEdit.setText(UnitConversionUtils
                    .getStringForDisplay((float) cm.convert(LengthUnit.CM).value()));
        } else {
            mHeightCmEdit.setText("");
        }
        mHeightCmEdit.setSelection(mHeightCmEdit.length());
    }

    /**
     * Writes the weight converted into the given unit and places the cursor at the end; the text
     * change reaches the weight chain, which pushes it only if it differs from the previous value.
     */
    private void setWeightEditValue(MassUnit unit, Mass weight) {
        mWeightEditText.setText(
                UnitConversionUtils.getStringForDisplay((float) weight.convert(unit).value()));
        mWeightEditText.setSelection(mWeightEditText.length());
    }

    /**
     * Completes a movement goal from the part its type names: a STEP goal derives calorie and
     * distance from steps, a CALORIE goal derives steps and then distance, and any other type is
     * treated as a distance in KM and derives steps and then calorie. Small positive results are
     * raised to minimums, so 0.4 kcal becomes 1 and 0.004 km becomes 0.01, while zero stays zero.
     */
    private MovementData buildGoalData(GoalData goal, ProfileData profile) {
        final int step;
        final double calorie;
        final double distance;
        if (goal.type().equals(MovementData.Type.STEP)) {
            // The (int) cast truncates a fractional step goal.
            step = (int) goal.value();
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
            distance = UnitConversionUtils.distanceFromStep(step, profile);
        } else if (goal.type().equals(MovementData.Type.CALORIE)) {
            calorie = goal.value();
            step = UnitConversionUtils.stepFromCalorie(calorie, profile);
            distance = UnitConversionUtils.distanceFromStep(step, profile);
        } else { // MovementData.Type.DISTANCE
            // The goal is converted to KM before its distance value is taken, so a goal stored in
            // another length unit still yields kilometres.
            distance = goal.goal().convert(LengthUnit.KM).value(MovementData.Type.DISTANCE);
            step = UnitConversionUtils.stepFromDistance(distance, profile);
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
        }
        return MovementData.movement(Data.count(step),
                                     Data.energy((calorie<1 && calorie>0)?1:calorie, EnergyUnit.KCAL),
                                     Data.length((distance>0 && distance<0.01)?0.01:distance, LengthUnit.KM));
    }

    /**
     * Check input value to availability to save the profile
     *
     * @return true if value is available, false otherwise.
     */
    private boolean availableToSave(ProfileData p) {
        // Save needs all of: gender and birth year off their hidden hint position, weight text
        // present, a filled height field for a CM or FT_INCH height (for feet/inch either field
        // suffices), inches at most 11, and weight and height inside ProfileData's valid ranges.
        return 
                mGenderSpinner.getSelectedItemPosition() != mGenderSpinner.getAdapter().getCount() &&
                mBirthYearSpinner.getSelectedItemPosition() != mBirthYearSpinner.getAdapter().getCount() &&
                mWeightEditText.length() != 0 &&
                !(p.height().unit().equals(LengthUnit.CM) && mHeightCmEdit.length() == 0) &&
                !(p.height().unit().equals(LengthUnit.FT_INCH) && (mHeightFtEdit.length() == 0 && mHeightInchEdit.length() == 0)) &&
                SettingUtils.getEditTextValue(mHeightInchEdit.getText().toString()) <= 11 &&
                ProfileData.isValidWeight(p.weight()) &&
                ProfileData.isValidHeight(p.height());
    }

    /**
     * Each subscriber replaces the spinner's selection listener and receives positions, including
     * those from programmatic setSelection calls; unsubscribing clears the listener.
     * onNothingSelected emits nothing.
     */
    private Observable<Integer> changeUnitSpinner(final Spinner unitSpinner) {
        return Observable.create(
                subscriber -> {
                    unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            subscriber.onNext(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                    });
                    subscriber.add(Subscriptions.create(
                            () -> unitSpinner.setOnItemSelectedListener(null)));
                });
    }

    /**
     * Emits the full text on each change, including changes made by setText in this class, so
     * programmatic fills also travel through the text chains. Each subscription adds its own
     * watcher and removes only that one when unsubscribed.
     */
    private Observable<String> changeEditText(final EditText editText) {
        return Observable.create(
                subscriber -> {
                    subscriber.onNext("");
                    final TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                subscriber.onNext(s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {}
                    };
                    editText.addTextChangedListener(watcher);
                    subscriber.add(Subscriptions.create(
                            () -> editText.removeTextChangedListener(watcher)));
                });
    }

    /**
     * The cm and weight fields take a DecimalDigitsInputFilter built with 1, while the feet and
     * inch fields share one CustomEditableDecimal factory.
     */
    private void setEditFilters() {
        mHeightCmEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        mWeightEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        final CustomEditableDecimal.Factory factory = new CustomEditableDecimal.Factory(this, false);
        mHeightFtEdit.setEditableFactory(factory);
        mHeightInchEdit.setEditableFactory(factory);
    }

    /**
     * Reads the first-access flag once: on first access Next and Skip replace Save and Cancel, and
     * home-as-up is dropped so the toolbar offers no up navigation.
     */
    private void setButtonLayout() {
        mSubscriptions.add(
                initHolder.get().read().take(1)
                                            .doOnNext(d -> Log.i(TAG, "[setButtonLayout] initData : " + String.valueOf(d)))
                                            .map(FirstAccessData::first)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    firstAccess -> {
                                                        mButtonFirstAccessLayout.setVisibility(firstAccess ? View.VISIBLE : View.GONE);
                                                        mButtonLayout.setVisibility(firstAccess ? View.GONE : View.VISIBLE);
                                                        if(firstAccess) {
                                                            final ActionBar actionBar = getSupportActionBar();
                                                            if(actionBar != null) {
                                                                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
                                                            }
                                                        }
                                                    },
                                                    e -> Log.e(TAG, "error : " + e)
                                            )
        );
    }

    /**
     * Copies a stored profile into the views. Feet and inches are filled before the cm call
     * because setHeightCmEditValue clears the cm field when both feet and inch fields are empty.
     * The birth-year lookup runs asynchronously and is not kept in mSubscriptions.
     */
    private void setInitialView(ProfileData p) {
        Log.i(TAG, "[setInitialView]");
        // GenderConverter gives the adapter position for the stored gender.
        mGenderSpinner.setSelection(GenderConverter.convert(p.gender()));
        SettingUtils
                .positionOfBirthYear(p.birthYear())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(index -> mBirthYearSpinner.setSelection(index));
        setFtInchFieldText(p.height());
        setHeightCmEditValue(p.height());
        setWeightEditValue(p.weight().unit(), p.weight());
    }

    /**
     * Plain adapter for the unit spinners, where every list item is selectable.
     */
    private SpinnerAdapter makeAdapter(List<String> str) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item, str);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Wraps the list so its last element acts as a hint: getCount() reports one less, so the
     * dropdown never lists it, yet the backing list still holds it for getItem(getCount()). When
     * the spinner draws its selected view at that hidden position, the text is blanked and the
     * hint set instead.
     */
    private SpinnerAdapter makeSpinnerAdapterWithHint(List<String> str) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, str
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView)v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount()-1;
                // don't display last item. It is used as hint.
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Looser check used only to hold focus on a bad field: a zero weight or height passes because
     * the field may not be filled yet, while a non-zero value must be valid per ProfileData and
     * the inch text must be below 12.
     */
    private void isValidInput(Subject<ProfileData, ProfileData> profile) {
                mSubscriptions.add(
                                profile.map(p ->
                                        (ProfileData.isValidWeight(p.weight()) || p.weight().value() == 0 ) &&
                                        (ProfileData.isValidHeight(p.height()) || p.height().value() == 0) &&
                                         SettingUtils.getEditTextValue(mHeightInchEdit.getText().toString()) < 12
                               )
                                .subscribe(valid -> mIsValidProfile = valid,
                                           e -> Log.e(TAG, "[isValidInput] error"))
                );
    }

    /**
     * Returns true to consume the touch. While the profile is invalid, touches on the focused view
     * pass through so it can be corrected, and any other watched view is blocked with a toast.
     * KeyEvent.ACTION_DOWN and MotionEvent.ACTION_DOWN share the value 0, so the toast appears
     * once per press and not for move or up events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        if (!mIsValidProfile) {
            if (v == getCurrentFocus()) return false;
            if (action == KeyEvent.ACTION_DOWN) {
                ToastMsg.toastMsg(this, getString(R.string.lt_invalid_input_toast_message));
            }
            return true;
        }
        return false;
    }

    /**
     * Only Enter is intercepted; the toast is limited to key-down, but key-up is consumed too, so
     * neither half reaches the field.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        final int action = event.getAction();
        // Enter is swallowed while input is invalid, so it cannot
        // move focus to another field.
        if(keyCode == KeyEvent.KEYCODE_ENTER && !mIsValidProfile) {
            if(action == KeyEvent.ACTION_DOWN) {
                ToastMsg.toastMsg(this, getString(R.string.lt_invalid_input_toast_message));
            }
            return true;
        }
        return false;
    }
    /**
     * Up navigation finishes without saving; super still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Unsubscribing before super.onDestroy detaches the listeners and stops the pending chains
     * from updating the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG, "[onDestroy]");
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Cancel discards edits: the save chains fire only on Save clicks, so none of them run.
     */
    @OnClick(R.id.profile_button_cancel)
    void onCancelClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}
