/*
 * Edits the user's profile (gender, birth year, weight, height) and its display units, shows the
 * BMI, ideal weight and recommended daily activity derived from it, and saves the profile, the
 * units and a recomputed goal. Widget events are wrapped as observables. Three PublishSubjects
 * created in onCreate carry the current profile, height unit and weight unit between the chains,
 * and each field edit builds a new ProfileData from the latest one and pushes it back into the
 * profile subject. PublishSubjects replay nothing, so onCreate subscribes the readers before the
 * spinner listeners start emitting units, and the profile stream is seeded once from the
 * repository. On first access a Next button hands the profile to GoalActivity instead of saving it
 * directly.
 */
package com.lge.lifetracker.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.data.DefaultProfileData;
import com.lge.lifetracker.data.FirstAccessData;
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
import com.lge.lifetracker.service.HealthEventReceiverService;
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

/**
 * Registers itself as the touch and key listener on the input fields, so that while
 * mIsValidProfile is false, focus cannot leave the field being edited.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener, View.OnTouchListener {
    private final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * Intent extra key under which the profile, converted to the selected units, is passed to
     * GoalActivity.
     */
    public static final String PROFILE_DATA_EXTRA = "profile_data";
    /**
     * Request code for GoalActivity; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int FIRST_ACCESS = 11;

    @Bind(R.id.profile_gender) Spinner mGenderSpinner;
    @Bind(R.id.profile_birth_year_spinner) Spinner mBirthYearSpinner;
    @Bind(R.id.profile_weight) EditText mWeightEditText;
    @Bind(R.id.profile_weight_unit_spinner) Spinner mWeightUnitSpinner;

    @Bind(R.id.profile_height_unit_spinner) Spinner mHeightUnitSpinner;
    @Bind(R.id.profile_height_cm) EditText mHeightCmEdit;
    @Bind(R.id.profile_height_ftin_layout) LinearLayout mHeightFtInLayout;
    @Bind(R.id.profile_height_ft) EditText mHeightFtEdit;
    @Bind(R.id.profile_height_inch) EditText mHeightInchEdit;

    @Bind(R.id.profile_bmi_layout) LinearLayout mBmiLayout;
    @Bind(R.id.profile_bmi) TextView mBmiValue;
    @Bind(R.id.profile_ideal_weight_layout) LinearLayout mIdealWeightLayout;
    @Bind(R.id.profile_ideal_weight) TextView mIdealWeightValue;
    @Bind(R.id.profile_daily_exercise_layout) LinearLayout mDailyLayout;
    @Bind(R.id.profile_recommended_value) TextView mRecommendedValue;

    @Bind(R.id.profile_btn_save) Button mSaveButton;

    @Bind(R.id.profile_button_layout) LinearLayout mButtonLayout;
    @Bind(R.id.profile_button_layout_first_access) FrameLayout mButtonFirstAccessLayout;
    @Bind(R.id.profile_button_next) Button mNextButton;

    @Bind(R.id.tool_bar) Toolbar mToolbar;

    /**
     * Each holder is empty until component.inject runs in onCreate; get() and presenter() are
     * called only after that.
     */
    private final RepositoryHolder.Profile profileHolder = new RepositoryHolder.Profile();
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();
    private final RepositoryHolder.Initial initHolder = new RepositoryHolder.Initial();
    private final RepositoryHolder.Default defaultHolder = new RepositoryHolder.Default();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.LDBLogging ldbLogging = new RepositoryHolder.LDBLogging();

    /**
     * Collects the long-lived chains; onDestroy unsubscribes them, which also removes the widget
     * listeners installed by the Observable.create wrappers.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate]");

        setContentView(R.layout.profile_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(profileHolder);
        component.inject(unitHolder);
        component.inject(dataHolder);
        component.inject(initHolder);
        component.inject(defaultHolder);
        component.inject(goalHolder);
        component.inject(ldbLogging);

        setSpinner();
        // These subjects are the shared state of the screen: the latest profile and the selected
        // height and weight units. A value reaches only chains already subscribed, and each
        // withLatestFrom(profileSubject) drops events until initialProfile has pushed the first
        // profile.
        Subject<ProfileData, ProfileData> profileSubject = PublishSubject.create();
        Subject<LengthUnit, LengthUnit> heightSubject = PublishSubject.create();
        Subject<MassUnit, MassUnit> weightSubject = PublishSubject.create();

        setEditFilters();
        setButtonLayout();
        // isValidInput and initialProfile subscribe here, before setSpinnerListener attaches the
        // selection listeners that emit units, so the zip in initialProfile is already waiting for
        // the first unit values.
        isValidInput(profileSubject);
        initialProfile(profileSubject, heightSubject, weightSubject);

        setHeightLayout(heightSubject);

        setSpinnerListener(profileSubject, heightSubject, weightSubject);
        setChangeTextListener(profileSubject, heightSubject, weightSubject);

        // saveData needs the subjects; its withLatestFrom calls ignore clicks until each subject
        // has emitted at least once.
        updateProfile(profileSubject, weightSubject);
        saveData(profileSubject, heightSubject, weightSubject);

        // Touches on these views go to onTouch, which blocks switching fields while input is
        // invalid; the Enter key on the text fields goes to onKey.
        mGenderSpinner.setOnTouchListener(this);
        mHeightCmEdit.setOnTouchListener(this);
        mHeightFtEdit.setOnTouchListener(this);
        mHeightInchEdit.setOnTouchListener(this);
        mHeightUnitSpinner.setOnTouchListener(this);
        mWeightEditText.setOnTouchListener(this);
        mWeightUnitSpinner.setOnTouchListener(this);

        mHeightCmEdit.setOnKeyListener(this);
        mHeightFtEdit.setOnKeyListener(this);
        mHeightInchEdit.setOnKeyListener(this);
        mWeightEditText.setOnKeyListener(this);

        mBmiLayout.setOnClickListener(this);
        mIdealWeightLayout.setOnClickListener(this);
        mDailyLayout.setOnClickListener(this);
    }

    private void saveData(Subject<ProfileData, ProfileData> profileSubject, Subject<LengthUnit, LengthUnit> heightSubject, Subject<MassUnit, MassUnit> weightSubject){
        // share() makes every chain below use one underlying subscription; without it each
        // subscribe would call setOnClickListener again, and only the last chain would receive
        // clicks.
        final Observable<Object> clickEvent = getButtonClickListener().share();
        final Observable<Object> clickNextEvent = getNextButtonClickListener().share();

        mSubscriptions.add(clickEvent.subscribe(
                (r) -> ldbLogging.get().logging(this, "Lifetracker_Profile", "Save")
        ));

        // Next path: takes the latest profile and converts its weight and height into the
        // currently selected units before handing it on.
        mSubscriptions.add(clickNextEvent
                .withLatestFrom(profileSubject, (nextClick, profile) -> profile)
                .withLatestFrom(weightSubject, (profile, weightUnit) -> profile.cloneBuilder().weight(profile.weight().convert(weightUnit)).build())
                .withLatestFrom(heightSubject, (profile, heightUnit) -> profile.cloneBuilder().height(profile.height().convert(heightUnit)).build())
                .doOnNext(profileData -> {Log.i(TAG,"ProfileNext");})
                .subscribe(
                        (profile) -> {
                            Intent intent = new Intent(ProfileActivity.this, GoalActivity.class);
                            intent.putExtra(ProfileActivity.PROFILE_DATA_EXTRA, profile);
                            // The result comes back in onActivityResult, which finishes this
                            // screen on RESULT_OK.
                            startActivityForResult(intent, FIRST_ACCESS);

                            // keyboard down
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mNextButton.getWindowToken(), 0);
                        },
                        (e) -> { Log.e(TAG, "[saveData][next]" + "error : "+e); }
                ));

        // Save path: writes the latest profile. switchMap drops a pending write if the button is
        // clicked again. Success shows a toast and finishes on the main thread.
        mSubscriptions.add(clickEvent
                .withLatestFrom(profileSubject, (click, profile) -> profile)
                .doOnNext(profileData -> {Log.i(TAG,"ProfileSave");})
                .switchMap(profile -> profileHolder.get().update(profile))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (p) -> {
                            ToastMsg.toastMsg(ProfileActivity.this, getString(R.string.lt_recording_complete_toast));
                            finish();
                        },
                        (e) -> { Log.e(TAG, "[saveData][profile] "+ "error : "+e); }
                ));

        // The height and weight units are saved by separate chains on the same click,
        // independently of the profile write.
        mSubscriptions.add(clickEvent
                .withLatestFrom(heightSubject, (click, heightUnit) -> heightUnit)
                .switchMap(heightUnit -> unitHolder.get().updateHeight(heightUnit))
                .subscribe(
                        (p) -> { Log.i(TAG, "save height Unit "); },
                        (e) -> { Log.e(TAG, "[saveData][heightUnit]"+" error :"+e); }
                ));

        mSubscriptions.add(clickEvent
                .withLatestFrom(weightSubject, (click, weightUnit) -> weightUnit)
                .switchMap(weightUnit -> unitHolder.get().updateWeight(weightUnit))
                .subscribe(
                        (p) -> { Log.i(TAG, "save weight Unit "); },
                        (e) -> { Log.e(TAG, "[saveData][heightUnit]"+" error :"+e); }
                ));

        // combineLatest emits once both a click and today's goal have arrived, and again whenever
        // either emits. The goal's step, calorie and distance figures are recomputed from the
        // latest profile by buildGoalData before the write.
        mSubscriptions.add(Observable.combineLatest(clickEvent, getTodayGoalData(), (click, goal) -> goal)
                        .withLatestFrom(profileSubject, Tuples.<GoalData, ProfileData>tuple())
                        .map(tuple -> tuple.t1.cloneBuilder().goal(buildGoalData(tuple.t1, tuple.t2)).build())
                        .switchMap(goal -> goalHolder.get().update(goal))
                        .subscribe(
                                (p) -> Log.i(TAG, "save goal"),
                                (e) -> Log.e(TAG, "[saveData][goal]"+" error :"+e)
                        ));
    }

    // first access
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i(TAG, "[onActivityResult] requestCode : " + requestCode + " / resultCode : " + resultCode);

        // Only a successful return from GoalActivity ends this screen; any other result leaves the
        // user on the profile form.
        if (requestCode == FIRST_ACCESS && resultCode == RESULT_OK) {
            // When the launching intent carries go_to_home, only finish() runs and no MainActivity
            // is started.
            if (!getIntent().hasExtra("go_to_home")) {
                Intent launcher = new Intent(ProfileActivity.this, MainActivity.class);
                    startActivity(launcher);
            }
            finish();
        }
    }

    @OnClick({R.id.profile_button_skip})
    void onSkipClick() {
        ldbLogging.get().logging(this, "Lifetracker_Profile", "Skip");

        //side effect : write profile complete flag to prefence
        final Observable<DefaultProfileData> writeCompleteFlag = Observable.just(DefaultProfileData.DEFAULT)
                .doOnNext((event) -> {
                    final LifeTrackerSettingPref pref = LifeTrackerSettingPref.getInstance(this);
                    pref.setSetupCompleteStatus(true);
                });
        // subscribe() triggers the doOnNext that sets the setup-complete flag. None of the three
        // chains in this method is added to mSubscriptions.
        writeCompleteFlag.subscribe();

        //side effect : write default data to default data ldb
        Observable.just(DefaultProfileData.DEFAULT)
                .switchMap(data -> defaultHolder.get().update(data))
                .subscribe(
                        (r) -> {
                            if (!getIntent().hasExtra("go_to_home")) {
                                Intent launcher = new Intent(ProfileActivity.this, MainActivity.class);
                                startActivity(launcher);
                            }
                            sendBroadcast(WidgetEvent.newUpdateIntent("main"));
                            finish();

                            startService(new Intent(this, HealthEventReceiverService.class));
                        },
                        (e) -> {
                            Log.e(TAG, "skip error "+e);
                        }
                );

        // Writes a step goal of 10000 for the current time. Its calories come from
        // calorieFromStep(10000, default profile) in KCAL, and its distance from
        // distanceFromStep(10000, default profile) in KM.
        Observable.just(DefaultProfileData.DEFAULT)
                .map(data -> GoalData.builder().dateTime(new DateTime()).type(MovementData.Type.STEP).goal(
                        MovementData.movement(Data.count(10000),
                                Data.energy(UnitConversionUtils.calorieFromStep(10000, data.defaultProfile()), EnergyUnit.KCAL),
                                Data.length(UnitConversionUtils.distanceFromStep(10000, data.defaultProfile()), LengthUnit.KM)))
                        .build()
                )
                .switchMap(data -> goalHolder.get().update(data))
                .subscribe(
                        (r) -> { Log.i(TAG, "[onSkipClick] goal data saved"); },
                        (throwable) -> { Log.e(TAG, "[onSkipClick] goal save error"); }
                );
    }

    /**
     * Wraps the Save button's click listener as an observable: each click emits the View, and
     * unsubscribing clears the listener. Each subscription replaces the listener, which is why
     * saveData calls share().
     */
    private Observable<Object> getButtonClickListener() {
        return Observable.create((subscriber) -> {
            Button button = mSaveButton;

            button.setOnClickListener(subscriber::onNext);

            subscriber.add(Subscriptions.create(() -> button.setOnClickListener(null)));
        });
    }

    /**
     * Same wrapper for the Next button used on first access.
     */
    private Observable<Object> getNextButtonClickListener() {
        return Observable.create((subscriber) -> {
            Button button = mNextButton;

            button.setOnClickListener(subscriber::onNext);

            subscriber.add(Subscriptions.create(() -> button.setOnClickListener(null)));
        });
    }

    /**
     * read() emits observables of today's goal; switchMap follows only the newest one, and take(1)
     * keeps its first goal.
     */
    private Observable<GoalData> getTodayGoalData() {
        return goalHolder.get().read().switchMap(todayData -> todayData.take(1));
    }

    /**
     * Builds the four spinner adapters. The gender and birth year lists get a hint string appended
     * as their last entry, which makeSpinnerAdapterWithHint hides from the dropdown.
     */
    private void setSpinner() {
        mSubscriptions.add(ProfileData.Gender.ITEMS
                .map(k -> profileHolder.presenter().genderToString(k))
                .toList()
                .doOnNext(list -> list.add(getString(R.string.lt_profile_hint_gender)))
                .map(this::makeSpinnerAdapterWithHint)
                .subscribe(
                        (adapter) -> {
                            mGenderSpinner.setAdapter(adapter);
                            // getCount() is one less than the list size, so this position is the
                            // hint entry. availableToSave and the gender and birth year filters
                            // treat it as no selection.
                            mGenderSpinner.setSelection(adapter.getCount());
                        },
                        (throwable) -> {
                            Log.e(TAG, "[setSpinner] error : " + throwable);
                        }
                )
        );

        mSubscriptions.add(ProfileData.BirthYear.ITEMS
                .map(k -> String.format("%d", k))
                .toList()
                .doOnNext(list -> list.add(getString(R.string.lt_profile_birthyear)))
                .map(this::makeSpinnerAdapterWithHint)
                .subscribe(
                        (adapter) -> {
                            mBirthYearSpinner.setAdapter(adapter);
                            mBirthYearSpinner.setSelection(adapter.getCount());
                        },
                        (throwable) -> {
                            Log.e(TAG, "[setSpinner] error : " + throwable);
                        }
                )
        );

        // The unit adapters have no hint. Their positions match MassUnitItems and lengthUnitItems,
        // which setSpinnerListener uses to map a position back to a unit.
        mSubscriptions.add(ProfileData.MassUnitItems()
                        .map(k -> dataHolder.get().makeString(k))
                        .toList()
                        .map(this::makeAdapter)
                        .subscribe(mWeightUnitSpinner::setAdapter,
                                (throwable) -> {
                                    Log.e(TAG, "error" + throwable);
                                }
                        )
        );

        mSubscriptions.add(ProfileData.lengthUnitItems()
                .map(k -> dataHolder.get().makeString(k))
                .toList()
                .map(this::makeAdapter)
                .subscribe(mHeightUnitSpinner::setAdapter,
                    (throwable) -> {
                        Log.e(TAG, "error" + throwable);
                    }
                )
        );
    }

    /**
     * zip pairs the stored profile with the first height and weight units from the spinners,
     * converts the stored height and weight into those units, and completes after that one tuple
     * because the read is cut to one item. withLatestFrom passes the tuple only if the
     * default-profile read has already produced its item.
     */
    private void initialProfile(Subject<ProfileData, ProfileData> profileSubject, Subject<LengthUnit, LengthUnit> heightSubject, Subject<MassUnit, MassUnit> weightSubject) {
        mSubscriptions.add(Observable.zip(profileHolder.get().read().take(1), heightSubject, weightSubject, Tuples.<ProfileData, LengthUnit, MassUnit>tuple())
                .map(tuple -> tuple.t1.cloneBuilder()
                        .height(tuple.t1.height().convert(tuple.t2))
                        .weight(tuple.t1.weight().convert(tuple.t3))
                        .build())
                .withLatestFrom(defaultHolder.get().read().take(1), Tuples.<ProfileData, DefaultProfileData>tuple())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (tuple) -> {
                            // A default profile is not copied into the views, so gender and birth
                            // year keep their hint and the fields stay empty. The profile is still
                            // pushed, to seed every withLatestFrom(profileSubject) chain.
                            if(!tuple.t2.isDefaultProfile()) {
                                setInitialView(tuple.t1);
                            }

                            //if data is default, gender, birthYear should be selected manually
                            profileSubject.onNext(tuple.t1);
                        },
                        (throwable) -> Log.e(TAG, "[initialProfile] profile error" + throwable)
                )
        );

        // Selecting the saved unit position fires the spinner listener, which emits the unit into
        // the subject that the zip above waits for.
        mSubscriptions.add(unitHolder.get().readWeight()
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (pos) -> mWeightUnitSpinner.setSelection(SettingUtils.positionOfWeight(pos)),
                        (throwable) -> Log.e(TAG, "[initialProfile] weight unit error" + throwable)
                )
        );
        mSubscriptions.add(unitHolder.get().readHeight()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (pos) -> mHeightUnitSpinner.setSelection(SettingUtils.positionOfHeight(pos)),
                                (throwable) -> Log.e(TAG, "[initialProfile] height unit error" + throwable)
                        )
        );
    }

    private void setChangeTextListener (Subject<ProfileData, ProfileData> profileSubject, Subject<LengthUnit, LengthUnit> heightUnitSubject, Subject<MassUnit, MassUnit> weightUnitSubject) {

        // Weight field: each text, starting with the empty string that changeEditText emits on
        // subscribe, becomes a Mass in the selected unit. startWith puts the stored weight first,
        // and buffer(2, 1) yields overlapping [previous, current] pairs, so only real changes
        // pass. For example, after 70 kg, typing 72 passes and replaces the profile weight, while
        // a repeated 70 is dropped.
        mSubscriptions.add(changeEditText(mWeightEditText)
                        .withLatestFrom(weightUnitSubject, Tuples.<String, MassUnit>tuple())
                        .map(tuple -> Data.mass(SettingUtils.getEditTextValue(tuple.t1), tuple.t2))
                        .startWith(profileHolder.get().read().take(1).map(ProfileData::weight))
                        .buffer(2, 1)
                        .filter(list -> list.get(1).compareTo(list.get(0)) != 0)
                        .map(list -> list.get(1))
                        .withLatestFrom(profileSubject, Tuples.<Mass, ProfileData>tuple())
                        .map(tuple -> tuple.t2.cloneBuilder().weight(tuple.t1).build())
                        .subscribe(
                                profileSubject::onNext, //profile subject.
                                (throwable) -> Log.e(TAG, "[setChangedTextListener] weight text watcher error" + throwable)
                        )
        );

        // Centimetre field: compares the new value directly with the current profile height and
        // pushes a new profile only when they differ. This stops a rewrite that yields the same
        // height from feeding back.
        mSubscriptions.add(changeEditText(mHeightCmEdit)
                        .withLatestFrom(heightUnitSubject, Tuples.<String, LengthUnit>tuple())
                        .map(tuple -> Data.length(SettingUtils.getEditTextValue(tuple.t1), tuple.t2))
                        .withLatestFrom(profileSubject, Tuples.<Length, ProfileData>tuple())
                        .filter(tuple -> tuple.t1.compareTo(tuple.t2.height()) != 0)
                        .map(tuple -> tuple.t2.cloneBuilder().height(tuple.t1).build())
                        .subscribe(
                                profileSubject::onNext,
                                (throwable) -> Log.e(TAG, "[setChangedTextListener] height text watcher error" + throwable)
                        )
        );

        // Feet and inch fields: combineLatest needs a value from both, which the initial
        // empty-string emission supplies, so typing only feet already emits. Data::length builds
        // one Length from the two numbers. throttleLast keeps the last pair in each 100 ms window,
        // so setFtInchFieldText writing both fields in a row yields a single update.
        mSubscriptions.add(Observable.combineLatest(changeEditText(mHeightFtEdit).map(star -> SettingUtils.getEditTextValue(star)), changeEditText(mHeightInchEdit).map(inch -> SettingUtils.getEditTextValue(inch)), Data::length)
                        .throttleLast(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .withLatestFrom(profileSubject, Tuples.<Length, ProfileData>tuple())
                        .filter(tuple -> tuple.t1.compareTo(tuple.t2.height()) != 0)
                        .map(tuple -> tuple.t2.cloneBuilder().height(tuple.t1).build())
                        .subscribe(
                                profileSubject::onNext,
                                (throwable) -> Log.e(TAG, "[setChangedTextListener] height ft/inch text watcher error" + throwable)
                        )
        );
    }

    private void setSpinnerListener (Subject<ProfileData, ProfileData> profileSubject, Subject<LengthUnit, LengthUnit> heightUnitSubject, Subject<MassUnit, MassUnit> weightUnitSubject) {
        // Gender: positions at or past getCount() are the hint and are dropped. Other positions
        // index Gender.ITEMS, the same sequence the adapter strings were built from in setSpinner.
        mSubscriptions.add(changeUnitSpinner(mGenderSpinner)
                        .filter(k -> k < mGenderSpinner.getAdapter().getCount())
                        .withLatestFrom(ProfileData.Gender.ITEMS.toList(), (Integer pos, List<ProfileData.Gender> list) -> list.get(pos))
                        .withLatestFrom(profileSubject, Tuples.<ProfileData.Gender, ProfileData>tuple())
                        .map(k -> k.t2.cloneBuilder().gender(k.t1).build())
                        .subscribe(
                                profileSubject::onNext,
                                (throwable) -> Log.e(TAG, "[setSpinnerListener] error : " + throwable)
                        )
        );

        // Birth year: same hint filter; the selected position indexes BirthYear.TO_LIST.
        mSubscriptions.add(changeUnitSpinner(mBirthYearSpinner)
                        .filter(k -> k < mBirthYearSpinner.getAdapter().getCount())
                        .withLatestFrom(ProfileData.BirthYear.TO_LIST, (Integer pos, List<Integer> year) -> year.get(pos))
                        .withLatestFrom(profileSubject, Tuples.<Integer, ProfileData>tuple())
                        .map(k -> k.t2.cloneBuilder().birthYear(k.t1).build())
                        .subscribe(
                                profileSubject::onNext,
                                (throwable) -> Log.e(TAG, "[setSpinnerListener] error : " + throwable)
                        )
        );

        // Every selection updates weightUnitSubject and the TalkBack description. skip(1) lets
        // only selections after the first one convert the weight on screen, and only when the
        // field is not empty. For example, switching 70 kg to another unit writes the converted
        // value via setWeightEditValue, and that text change then flows back through the weight
        // chain.
        mSubscriptions.add(changeUnitSpinner(mWeightUnitSpinner)
                        .withLatestFrom(ProfileData.MassUnitItems().toList(), (pos, list) -> list.get(pos))
                        .doOnNext(weightUnitSubject::onNext)
                        .doOnNext(k -> mWeightUnitSpinner.setContentDescription(dataHolder.get().makeTalkBack(k)))
                        .skip(1)
                        .withLatestFrom(profileSubject, Tuples.<MassUnit, ProfileData>tuple())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(k -> mWeightEditText.length() != 0)
                        .subscribe(
                                (massProfile) -> {
                                    setWeightEditValue(massProfile.t1, massProfile.t2.weight());
                                },
                                (throwable) -> Log.e(TAG, "[setSpinnerListener][WEIGHT] error" + throwable)
                        )
        );

        // Height unit: same pattern. After the first selection, the profile height is converted to
        // the new unit and written into the cm field or into the feet and inch fields, which
        // setHeightLayout swaps in from the same subject.
        mSubscriptions.add(changeUnitSpinner(mHeightUnitSpinner)
                        .withLatestFrom(ProfileData.lengthUnitItems().toList(), (pos, list) -> list.get(pos))
                        .doOnNext(heightUnitSubject::onNext)
                        .doOnNext(k -> mHeightUnitSpinner.setContentDescription(dataHolder.get().makeTalkBack(k)))
                        .skip(1)
                        .withLatestFrom(profileSubject, Tuples.<LengthUnit, ProfileData>tuple())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (pair) -> {
                                    final Length convertedHeight = pair.t2.height().convert(pair.t1);

                                    if (pair.t1.equals(LengthUnit.CM)) {
                                        setHeightCmEditValue(convertedHeight);
                                    } else {
                                        setHeightFtInchEditValue(convertedHeight);
                                    }
                                },
                                (throwable) -> Log.e(TAG, "[setSpinnerListener][HEIGHT] error" + throwable)
                        )
        );
    }

    private void updateProfile(Subject<ProfileData, ProfileData> profileSubject, Subject<MassUnit, MassUnit> weightUnitSubject) {

        // Shows the BMI with one decimal followed by its category in parentheses; for example,
        // 22.86 is shown as 22.9.
        mSubscriptions.add(profileSubject.map(ProfileData::getBMI)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (bmi) -> mBmiValue.setText(String.format("%.1f", bmi) + " " + "(" + SettingUtils.makeBMIString(this, bmi.doubleValue()) + ")"),
                        (throwable) -> Log.e(TAG, "[updateProfile][bmi] error" + throwable)
                )
        );

        // Ideal weight is computed from the profile with its weight converted to the selected
        // unit, and the result is paired with that unit, so the shown value follows the spinner.
        mSubscriptions.add(Observable.combineLatest(profileSubject, weightUnitSubject, Tuples.<ProfileData, MassUnit>tuple())
                        .map(tuple -> tuple.t1.cloneBuilder().weight(tuple.t1.weight().convert(tuple.t2)).build())
                        .map(profile -> Data.mass(UnitConversionUtils.targetWeight(profile), profile.weight().unit()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (k) -> mIdealWeightValue.setText(dataHolder.get().present(k).value + dataHolder.get().present(k).unit),
                                (throwable) -> Log.e(TAG, "[updateProfile][idealWeight] error" + throwable)
                        )
        );

        // The recommendation follows both the profile and the stored distance unit: target
        // calories, target steps, and target distance computed in km and then converted. Two
        // strings are built: visible text with per separators and a two-decimal distance, and a
        // TalkBack description using spoken unit names.
        mSubscriptions.add(Observable.combineLatest(profileSubject, unitHolder.get().readDistance(), Tuples.<ProfileData, LengthUnit>tuple())
                .map(l -> Tuples.tuple(UnitConversionUtils.targetCalorie(l.t1), UnitConversionUtils.targetStep(l.t1), Data.length(UnitConversionUtils.targetDistance(l.t1), LengthUnit.KM).convert(l.t2)))
                .map(tuple -> Tuples.tuple(
                                String.format("%d", tuple.t1.intValue()) + getString(R.string.tab_kcal) + " " + getString(R.string.track_record_per) + " "
                                        + String.format("%d", tuple.t2) + getString(R.string.widget_steps_small) + " " + getString(R.string.track_record_per) + " " + String.format("%.2f", tuple.t3.value()) + dataHolder.get().makeString(tuple.t3.unit()),
                                String.format("%d", tuple.t1.intValue()) + getString(R.string.lt_graph_talkback_kcal) + " " + String.format("%d", tuple.t2) + getString(R.string.widget_steps_small) + " " + String.format("%.2f", tuple.t3.value()) + dataHolder.get().makeTalkBack(tuple.t3.unit()))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (actions) -> {
                            mRecommendedValue.setText(actions.t1);
                            mRecommendedValue.setContentDescription(actions.t2);
                        },
                        (throwable) -> Log.e(TAG, "[updateProfile][recommend] error : " + throwable)
                )
        );

        // Value visibility and both buttons follow availableToSave. That method reads the views as
        // well as the profile, and it is evaluated only when a new profile is pushed.
        mSubscriptions.add(profileSubject.map(this::availableToSave)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (b) ->  {
                        mBmiValue.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                        mIdealWeightValue.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
                        mRecommendedValue.setVisibility(!b ? View.INVISIBLE : View.VISIBLE);
                        mSaveButton.setEnabled(b);
                        mNextButton.setEnabled(b);
                        },
                        (throwable) -> Log.e(TAG, "[updateProfile] button error" + throwable)
                )
        );
    }

    /**
     * Shows the cm field for CM and the feet and inch layout for any other unit; GONE removes the
     * hidden one from the layout.
     */
    private void setHeightLayout(Subject<LengthUnit, LengthUnit> unit) {
        mSubscriptions.add(unit.map(heightUnit -> heightUnit.equals(LengthUnit.CM))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (k) -> {
                            mHeightCmEdit.setVisibility(k ? View.VISIBLE : View.GONE);
                            mHeightFtInLayout.setVisibility(!k ? View.VISIBLE : View.GONE);
                        },
                        (throwable) -> Log.e(TAG, "[updateProfile] height layout error" + throwable)
        ));
    }

    /**
     * Called when the height unit switches away from CM. An empty cm field means no height was
     * entered, so feet and inches are cleared; otherwise they are filled from the converted
     * height. Focus and the cursor end up at the end of the feet field.
     */
    private void setHeightFtInchEditValue(Length height) {
        mHeightFtEdit.requestFocus();

        if (mHeightCmEdit.length() == 0) {
            mHeightFtEdit.setText("");
            mHeightInchEdit.setText("");

        } else {
            setFtInchFieldText(height);
        }

        mHeightFtEdit.setSelection(mHeightFtEdit.length());
    }

    private void setFtInchFieldText(Length height) {
        // Feet are the floor of the height in FT. Inches are the FT_INCH value, treated as total
        // inches, minus those feet, then rounded. For example, 180 cm is about 70.87 in, giving 5
        // ft and round(10.87) = 11 in.
        int ftEdit = (int) Math.floor(height.convert(LengthUnit.FT).value());
        int inchEdit = (int) Math.round(height.convert(LengthUnit.FT_INCH).value() - (ftEdit * 12));
        // Rounding can reach 12: 182.6 cm is about 71.89 in, giving 5 ft and 12 in. This carries
        // it to 6 ft 0 in, keeping the inch field within the 0 to 11 range that availableToSave
        // accepts.
        if (inchEdit == 12) {
            ftEdit += 1;
            inchEdit = 0;
        }

        mHeightFtEdit.setText(String.valueOf(ftEdit));
        mHeightInchEdit.setText(String.valueOf(inchEdit));
    }

    /**
     * Mirror of setHeightFtInchEditValue: if both imperial fields are empty the cm field is
     * cleared; otherwise it shows the height in cm, formatted by getStringForDisplay.
     */
    private void setHeightCmEditValue(Length height) {
        mHeightCmEdit.requestFocus();
        if (mHeightFtEdit.length() == 0 && mHeightInchEdit.length() == 0) {
            mHeightCmEdit.setText("");
        } else {
            mHeightCmEdit.setText(UnitConversionUtils.getStringForDisplay((float)height.convert(LengthUnit.CM).value()));
        }
        mHeightCmEdit.setSelection(mHeightCmEdit.length());
    }

    /**
     * Writes the weight converted to the given unit and moves the cursor to the end. The text
     * change then runs through the weight chain in setChangeTextListener.
     */
    private void setWeightEditValue(MassUnit unit, Mass weight) {
        mWeightEditText.setText(UnitConversionUtils.getStringForDisplay((float)weight.convert(unit).value()));
        mWeightEditText.setSelection(mWeightEditText.length());
    }

    /**
     * Recomputes the two figures the goal's type does not set, from its main value and the
     * profile. A step goal derives calories and distance from steps. A calorie goal derives steps,
     * then distance. Any other type treats the goal as a distance in km and derives steps, then
     * calories.
     */
    private MovementData buildGoalData(GoalData goal, ProfileData profile) {
        double calorie;
        int step;
        double distanceValue;

        if (goal.type().equals(MovementData.Type.STEP)) {
            step = (int) goal.value();
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
            distanceValue = UnitConversionUtils.distanceFromStep(step, profile);
        } else if (goal.type().equals(MovementData.Type.CALORIE)) {
            calorie = goal.value();
            step = UnitConversionUtils.stepFromCalorie(calorie, profile);
            distanceValue = UnitConversionUtils.distanceFromStep(step, profile);
        } else {
            distanceValue = goal.goal().convert(LengthUnit.KM).value(MovementData.Type.DISTANCE);
            step = UnitConversionUtils.stepFromDistance(distanceValue, profile);
            calorie = UnitConversionUtils.calorieFromStep(step, profile);
        }

        // Nonzero results below the display floor are raised: calories between 0 and 1 become 1
        // kcal, and distances between 0 and 0.01 km become 0.01 km (for example, 0.004 km becomes
        // 0.01). Zero is left as it is.
        if (calorie < 1 && calorie > 0) {
            calorie = 1;
        }

        if (distanceValue > 0 && distanceValue < 0.01) {
            distanceValue = 0.01;
        }

        return MovementData.movement(Data.count(step), Data.energy(calorie, EnergyUnit.KCAL), Data.length(distanceValue, LengthUnit.KM));
    }

    /**
     * True only when both spinners are off their hint position, the weight field is filled, and
     * the field for the current height unit has text (feet or inches suffice for FT_INCH). The
     * inch value must also be at most 11, and the profile's weight and height must pass
     * ProfileData's range checks.
     */
    final boolean availableToSave(ProfileData d) {
        return mGenderSpinner.getSelectedItemPosition() != mGenderSpinner.getAdapter().getCount()
                && mBirthYearSpinner.getSelectedItemPosition() != mBirthYearSpinner.getAdapter().getCount()
                && mWeightEditText.length() != 0
                && (!d.height().unit().equals(LengthUnit.CM) || mHeightCmEdit.length() != 0)
                && (!d.height().unit().equals(LengthUnit.FT_INCH) || mHeightFtEdit.length() != 0 || mHeightInchEdit.length() != 0)
                && SettingUtils.getEditTextValue(mHeightInchEdit.getText().toString()) <= 11
                && ProfileData.isValidWeight(d.weight()) && ProfileData.isValidHeight(d.height())
                ;
    }

    /**
     * Emits the selected position on each onItemSelected callback. setOnItemSelectedListener
     * replaces any earlier listener, so each spinner keeps one subscription, and unsubscribing
     * clears the listener.
     */
    private Observable<Integer> changeUnitSpinner(Spinner spinner) {
        return Observable.create((subscriber) -> {
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    subscriber.onNext(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            subscriber.add(Subscriptions.create(() -> spinner.setOnItemSelectedListener(null)));
        });
    }

    private Observable<String> changeEditText(EditText editText) {
        return Observable.create((subscriber) -> {
            // Emits the empty string at once, so the combineLatest and buffer chains downstream
            // have a first value before the user types.
            subscriber.onNext("");

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emits the whole current text on every change, including changes made through
                    // setText.
                    subscriber.onNext(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            editText.addTextChangedListener(textWatcher);

            subscriber.add(Subscriptions.create(() -> editText.removeTextChangedListener(textWatcher)));
        });
    }

    /**
     * The cm and weight fields accept one decimal digit through DecimalDigitsInputFilter(1); the
     * feet and inch fields get CustomEditableDecimal's factory instead.
     */
    private void setEditFilters() {
        mHeightCmEdit.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        mWeightEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        final Editable.Factory factory = new CustomEditableDecimal.Factory(this, false);

        mHeightFtEdit.setEditableFactory(factory);
        mHeightInchEdit.setEditableFactory(factory);
    }

    /**
     * On first access, according to the stored FirstAccessData, the first-access button layout is
     * shown and the regular one hidden; otherwise the reverse.
     */
    private void setButtonLayout() {
        mSubscriptions.add(initHolder.get().read().take(1)
                        .doOnNext(initData -> Log.i(TAG, "[setButtonLayout] initData : " +initData))
                        .map(FirstAccessData::isFirstAccess)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (b) -> {
                                    mButtonFirstAccessLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                                    mButtonLayout.setVisibility(!b ? View.VISIBLE : View.GONE);
                                }
                        )
        );
    }

    /**
     * Fills the views from a stored profile. Feet and inches are written before
     * setHeightCmEditValue, because that method clears the cm field when both imperial fields are
     * empty.
     */
    private void setInitialView(ProfileData profile) {
        Log.i(TAG, "[setInitialView]");
        mGenderSpinner.setSelection(SettingUtils.positionOfGender(profile.gender()));
        // The birth year position arrives as an observable and is applied on the main thread; this
        // subscription is not added to mSubscriptions.
        SettingUtils.positionOfBirthYear(profile.birthYear())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((value) -> mBirthYearSpinner.setSelection(value));

        setFtInchFieldText(profile.height());
        setHeightCmEditValue(profile.height());
        setWeightEditValue(profile.weight().unit(), profile.weight());
    }

    final SpinnerAdapter makeAdapter(List<String> stringsList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }

    // the last list item is shown as a hint and hidden from the selectable items
    final SpinnerAdapter makeSpinnerAdapterWithHint(List<String> stringsList) {

        // getCount() reports one fewer item than the list, so the dropdown omits the last entry.
        // Position getCount() can still be selected and is drawn with empty text, with that entry
        // as its hint. For example, two values plus the hint give getCount() = 2: positions 0 and
        // 1 are choices, and position 2 shows the hint.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stringsList) {
            public View getView(int position, View convertView, ViewGroup parent) {

                View v = super.getView(position, convertView, parent);

                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }
                return v;
            }

            public int getCount() {
                return super.getCount() - 1;
            }
        };

        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return genderAdapter;
    }

    @OnClick(R.id.profile_btn_cancel)
    void onCancelClick() {
        finish();
    }

    /**
     * Written by isValidInput on each profile push; it stays false until the first push.
     */
    private boolean mIsValidProfile;

    /**
     * A looser check than availableToSave: a zero weight or height counts as valid, so empty
     * fields are not flagged, and the inch value must be below 12. The result only gates leaving a
     * field in onTouch and onKey.
     */
    private void isValidInput(Subject<ProfileData, ProfileData> profileSubject) {
        mSubscriptions.add(
                profileSubject
                        .map(p -> (ProfileData.isValidWeight(p.weight()) || p.weight().value() == 0)
                                && (ProfileData.isValidHeight(p.height()) || p.height().value() == 0)
                                && SettingUtils.getEditTextValue(mHeightInchEdit.getText().toString()) < 12
                        )
                        .subscribe(k -> {
                                    mIsValidProfile = k;
                                },
                                (throwable) -> Log.e(TAG, "[isValidInput] error")
                        )
        );
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int ev = event.getAction();

        // While input is invalid, touching any view other than the focused one is consumed, so
        // focus stays on the bad field. The toast appears only on ACTION_DOWN, once per touch
        // gesture.
        if(!mIsValidProfile && v != getCurrentFocus()){
            if(ev == MotionEvent.ACTION_DOWN){
                ToastMsg.toastMsg(ProfileActivity.this, getString(R.string.lt_invalid_input_toast_message));
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int ev = event.getAction();
        boolean result = false;

        // Only Enter is intercepted, and only while input is invalid; every other key passes
        // through because false is returned.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            //if invalid input left, pop-up toast
            if(!mIsValidProfile) {
                if(ev == KeyEvent.ACTION_DOWN){
                    ToastMsg.toastMsg(ProfileActivity.this, getString(R.string.lt_invalid_input_toast_message));
                }

                //keep keypad & cursor
                result = true;
            }
        }

        return result;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "[onDestroy]");
        // Unsubscribing runs each wrapper's teardown, which removes the click, selection and text
        // listeners from the views.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

}
