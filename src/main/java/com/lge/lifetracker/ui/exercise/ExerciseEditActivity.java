/*
 * Lets the user record one finished exercise session by choosing a type, a start time today and a
 * duration, then saving it as activity data. onCreate binds the views, injects three repository
 * holders and fills in defaults. onClickSave checks the duration and end time and hands off to
 * checkOverlapData, which asks whether a record already exists in that interval and, if so, asks
 * the user to confirm before saveData writes it. Every Rx subscription goes into mSubscriptions,
 * which is cleared in onDestroy so results arriving later do not touch a destroyed activity.
 */
package com.lge.lifetracker.ui.exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.picker.ITimePicker;
import com.lge.lifetracker.picker.UITimePicker;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.resource.ResourceUtils;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ExerciseEditActivity extends BaseActivity {
	private static final String TAG = ExerciseEditActivity.class.getSimpleName();

	/**
	 * Bundle keys for the type and the two raw duration strings; the start time has no key and is
	 * recomputed on every creation.
	 */
	private static final String STATE_EXERCISE_TYPE = "state_exercise_type";
	private static final String STATE_DURATION_HOUR = "state_record_hour";
	private static final String STATE_DURATION_MINUTE = "state_record_minute";
	/**
	 * Preference key for the last saved type; onCreate uses it as the default selection.
	 */
	private static final String PREFERENCE_SELECTED_EXERCISE_TYPE = "preference_selected_type";

	/**
	 * Result code SelectExerciseTypeActivity is expected to return with the chosen type;
	 * onActivityResult ignores every other code.
	 */
	public static final int RESULT_EXERCISE_TYPE = 1;

	/**
	 * Upper limits the text watchers clamp the duration fields to.
	 */
	private static final int HOUR_MINUTE_MAX = 59;
	private static final int DAY_HOUR_MAX = 24;
	private static final int HALF_HOUR_MINUTE = 30;

	public static final String SELECTED_EXERCISE_TYPE = "selected_type";
	public static final String EXTRA_EXERCISE_TYPE = "exercise_type";

	private final RepositoryHolder.Activity activityHolder = new RepositoryHolder.Activity();
	private final RepositoryHolder.ExistActivity existActivityHolder = new RepositoryHolder.ExistActivity();
	private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

	private CompositeSubscription mSubscriptions = new CompositeSubscription();

	@BindView(R.id.exercise_type) TextView mExerciseType;

	@BindView(R.id.start_time) EditText mStartTimeEditText;

	@BindView(R.id.duration_hour) EditText mDurationHourEditText;
	@BindView(R.id.duration_minute) EditText mDurationMinuteEditText;

	@BindView(R.id.edit_btn_save) Button mSaveButton;

	@BindView(R.id.tool_bar) Toolbar mToolbar;

	/**
	 * Serialized by name() in onSaveInstanceState so that valueOf can read it back.
	 */
	private ActivityData.ActivityType mSelectedType;
	/**
	 * Always has zero seconds and millis, so the end time computed from it falls on a whole
	 * minute.
	 */
	private DateTime mStartTime;


	/**
	 * The picker gives only an hour and minute, so they are placed on today's date and must come
	 * before now. At 09:00, picking 10:00 is rejected with a toast and the previous start time
	 * stays.
	 */
	private final ITimePicker.OnMyTimeSetListener mTimeSetListener = (hourOfDay, minute) -> {
		if (DateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0).isBeforeNow()) {
			mStartTime = DateTime.now().withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0).withMillisOfSecond(0);
			setStartTimeText();
		} else {
			Toast.makeText(this, R.string.lt_add_activity_start_time_error, Toast.LENGTH_SHORT).show();
		}
	};

	@OnClick(R.id.select_exercise_type)
	void onClickEditType() {
		Intent intent = new Intent(this, SelectExerciseTypeActivity.class);
		intent.putExtra(SELECTED_EXERCISE_TYPE, mSelectedType);
		// The request code is not checked; onActivityResult looks only at the result code.
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.start_time)
	void onClickSetTime() {
		new UITimePicker(this, mTimeSetListener, mStartTime.getHourOfDay(), mStartTime.getMinuteOfHour(), DateFormat.is24HourFormat(this)).show();
	}

	@OnClick(R.id.edit_btn_save)
	void onClickSave() {
		// Empty or non-numeric text parses as 0 through toIntFromString.
		final int durationHour = toIntFromString(mDurationHourEditText.getText().toString(), 0);
		final int durationMinute = toIntFromString(mDurationMinuteEditText.getText().toString(), 0);

		if (durationHour == 0 && durationMinute == 0) {
			Toast.makeText(this, R.string.lt_need_time_msg, Toast.LENGTH_SHORT).show();
			return;
		}

		// With start 13:30 and a duration of 1 h 15 min, the end is 14:45.
		DateTime endTime = mStartTime.plusHours(durationHour).plusMinutes(durationMinute).withSecondOfMinute(0).withMillisOfSecond(0);

		// Rejects an end that is not after the start or that lies in the future, e.g. 14:45 when
		// it is now 14:40.
		if (endTime.getMillis() <= mStartTime.getMillis() || endTime.getMillis() > DateTime.now().getMillis()) {
			Toast.makeText(this, R.string.lt_over_time_msg, Toast.LENGTH_SHORT).show();
			return;
		}
		checkOverlapData(endTime);
	}

	public int toIntFromString(String value, int defaultValue) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException ignored) {
			return defaultValue;
		}
	}

	/**
	 * Stores the type both as pattern and as patternDetail. Once the add call emits, the type is
	 * saved as the next default. On the main thread an event is logged, a toast is shown and the
	 * screen closes.
	 */
	private void saveData(DateTime endTime) {
		final ActivityData activityData = ActivityData.EMPTY.cloneBuilder()
				.pattern(mSelectedType)
				.patternDetail(mSelectedType)
				.interval(new Interval(mStartTime, endTime))
				.build();

		final Subscription subscription = activityHolder.get().add(activityData)
				.doOnNext(i -> HealthSettingPreference.putString(this,
						PREFERENCE_SELECTED_EXERCISE_TYPE, mSelectedType.toString()))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(i -> {
					eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_AddExerciseType", mSelectedType.toString());
					Toast.makeText(this, R.string.lt_recording_complete_toast, Toast.LENGTH_SHORT).show();
					finish();
				});

		mSubscriptions.add(subscription);
	}

	/**
	 * take(1) uses only the first answer from the existence query. If a record exists, saving
	 * waits for the user's confirmation and Cancel just closes the dialog. On error the failure is
	 * only logged and nothing is saved.
	 */
	private void checkOverlapData(DateTime endTime) {
		final Subscription subscription = existActivityHolder.get().read(mStartTime, endTime)
				.take(1)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(b -> {
					if (b.exist()) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(getString(R.string.lt_save_confirm_msg));
						builder.setNegativeButton(getString(R.string.btn_cancel), (dialog, which) -> dialog.dismiss());
						builder.setPositiveButton(getString(R.string.profile_btn_save), (dialog, which) -> {
							saveData(endTime);
							dialog.dismiss();
						}).create();
						AlertDialog alert = builder.create();
						alert.setOnShowListener(dialog -> ResourceUtils.setDialogMessageTextType(this, dialog));
						alert.show();
					} else {
						saveData(endTime);
					}
				}, throwable -> Log.e(TAG, "isActivityDataExist error"));

		mSubscriptions.add(subscription);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribes pending queries and saves so their callbacks cannot show dialogs or call
		// finish afterwards.
		mSubscriptions.clear();
	}

	@OnClick(R.id.edit_btn_cancel)
	void onClickCancel() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When this check fails, nothing is bound or injected and the view fields stay null.
		if (!checkMemoryEnough()) {
			return;
		}
		setContentView(R.layout.detail_edit);
		ButterKnife.bind(this);

		setSupportActionBar(mToolbar);
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getResources().getString(R.string.lt_add_exercise));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		}

		RepositoryComponent component = RepositoryComponentFactory.create(this);
		// Each holder must be injected before its get() is used in this method or in the save
		// path.
		component.inject(activityHolder);
		component.inject(existActivityHolder);
		component.inject(eventLoggerHolder);

		eventLoggerHolder.get().loggingLDB(this, "Lifetracker_AddExercise");

		// Runs before state is restored, so restored duration text already passes through the
		// length filter and the clamping watchers.
		setEditText();

		// Defaults to WALKING when no type has been saved yet; saved instance state then overrides
		// it.
		mSelectedType = ActivityData.ActivityType.valueOf(HealthSettingPreference.getString(this,
				PREFERENCE_SELECTED_EXERCISE_TYPE, ActivityData.ActivityType.WALKING.toString()));

		if (savedInstanceState != null) {
			restoreInstanceState(savedInstanceState);
		}

		mExerciseType.setText(PresenterResources.getActivityTypeRes(mSelectedType));

		// Default start: one hour earlier, minute rounded down to the half hour
		mStartTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0);
		// Between 00:00 and 00:59, going back an hour would reach the previous day, so the start
		// stays at the top of the current hour: 00:20 gives 00:00. Otherwise 14:47 gives 13:30 and
		// 14:10 gives 13:00.
		if (mStartTime.getHourOfDay() < 1) {
			mStartTime = mStartTime.withMinuteOfHour(0);
		} else {
			mStartTime = mStartTime.minusHours(1)
					.withMinuteOfHour(mStartTime.getMinuteOfHour() >= HALF_HOUR_MINUTE ? HALF_HOUR_MINUTE : 0);
		}

		setStartTimeText();
	}

	private void restoreInstanceState(Bundle savedInstanceState) {
		// Also runs from onCreate on the same bundle, so the values are set twice.
		mSelectedType = ActivityData.ActivityType.valueOf(savedInstanceState.getString(STATE_EXERCISE_TYPE));
		mDurationHourEditText.setText(savedInstanceState.getString(STATE_DURATION_HOUR));
		mDurationMinuteEditText.setText(savedInstanceState.getString(STATE_DURATION_MINUTE));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(STATE_EXERCISE_TYPE, mSelectedType.name());
		outState.putString(STATE_DURATION_HOUR, mDurationHourEditText.getText().toString());
		outState.putString(STATE_DURATION_MINUTE, mDurationMinuteEditText.getText().toString());
		super.onSaveInstanceState(outState);
	}

	private void setEditText() {
		final int MAX_LENGTH = 2;

		InputFilter[] filterArr = new InputFilter[1];

		// Allows at most two characters in each field; the same filter array is shared by both
		// fields.
		filterArr[0] = new InputFilter.LengthFilter(MAX_LENGTH);
		mDurationHourEditText.setFilters(filterArr);

		mDurationHourEditText.setHint(R.string.lt_hour_unit);
		mDurationHourEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing 25 is replaced by 24, and the cursor goes to the end. That setText fires
				// this watcher again, but 24 passes the check, so it does not loop.
				int value = toIntFromString(s.toString(), 0);

				if (value > DAY_HOUR_MAX) {
					mDurationHourEditText.setText(String.format(Locale.getDefault(), "%d", DAY_HOUR_MAX));
					mDurationHourEditText.setSelection(mDurationHourEditText.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mDurationMinuteEditText.setFilters(filterArr);
		mDurationMinuteEditText.setHint(R.string.track_record_timeunit_min);
		mDurationMinuteEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int value = toIntFromString(s.toString(), 0);

				// Two digits allow up to 99, so values 60 to 99 are reset to 59.
				if (value > HOUR_MINUTE_MAX) {
					mDurationMinuteEditText.setText(String.format(Locale.getDefault(), "%d", HOUR_MINUTE_MAX));
					mDurationMinuteEditText.setSelection(mDurationMinuteEditText.length());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void setStartTimeText() {
		// Shows only the time, using the device's format.
		mStartTimeEditText.setText(DateUtils.formatDateTime(getApplicationContext(), mStartTime.getMillis(), DateUtils.FORMAT_SHOW_TIME));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Falls through to super after goToHome.
			goToHome();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_EXERCISE_TYPE) {
			// Reaches here only with result code 1, and assumes data carries the type under
			// EXTRA_EXERCISE_TYPE.
			ActivityData.ActivityType selectedType = (ActivityData.ActivityType) data.getSerializableExtra(EXTRA_EXERCISE_TYPE);
			mExerciseType.setText(PresenterResources.getActivityTypeRes(selectedType));
			mSelectedType = selectedType;
		}
	}

	private void hidekeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// mSaveButton is null when onCreate returned before binding, and its window token is
		// needed to hide the keyboard.
		if (mSaveButton != null) {
			imm.hideSoftInputFromWindow(mSaveButton.getWindowToken(), 0);
		}
	}

	@Override
	public void finish() {
		// Every close path, including the one after a save, hides the soft keyboard first.
		hidekeyboard();
		super.finish();
	}
}
