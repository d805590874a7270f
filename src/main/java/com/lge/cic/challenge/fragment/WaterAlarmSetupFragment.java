/*
 * Edits the water-drinking reminder settings: a master on/off switch, a start/end window with a
 * repeat interval, and an alternative single once-a-day reminder time. onCreateView reads the
 * stored row through WaterAlarmDBOpenHelper into the fields, or fills defaults, then binds them to
 * time pickers and an interval dialog that write back into those same fields. Save checks the
 * window and writes every field back with update, then moves to the detail screen; cancel, home
 * and back leave without writing. The enable/disable helpers recolor views and toggle their
 * clickability from mAlaramOn and mReminderOn, which the master and once switches change. The
 * database helper is opened lazily in onCreateView and onResume, and closed and nulled in onPause.
 */
package com.lge.cic.challenge.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.HourMinutes;
import com.lge.cic.challenge.IntervalStringWrapper;
import com.lge.cic.challenge.MLTLog;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.WaterAlarmDBOpenHelper;
import com.lge.cic.challenge.view.alarm.SwitchButton;
import com.lge.cic.challenge.view.alarm.WaterChallengeIntervalListAdapter;
import com.lge.cic.challenge.view.goalsetup.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WaterAlarmSetupFragment extends ChallengeFragment {

  /**
   * Opened lazily by createAlarmDBOpenHelper and nulled again in onPause; stays null if opening
   * threw, in which case save skips the update.
   */
  private WaterAlarmDBOpenHelper mWaterAlarmDBOpenHelper;
  /**
   * Set through setPrevisousFragment; only when it and the change listener are both non-null does
   * backToList return to it instead of deferring to the superclass.
   */
  private ChallengeFragment mPrevFragment = null;
  /**
   * Master switch state, loaded from the "alarmon" column where 1 means on, defaulting to true;
   * when false the time window and the once reminder are both disabled.
   */
  private boolean mAlaramOn;

  /**
   * Once-a-day mode; when true the start, end and interval views are grayed out and the single
   * reminder time is editable instead.
   */
  private boolean mReminderOn;

  /**
   * Start and end of the reminder window, compared as minutes of the day on save.
   */
  private int mStartHourOfDay;
  private int mStartMinutes;

  private int mEndHourOfDay;
  private int mEndMinutes;

  /**
   * Time of the once-a-day reminder; defaults to 21:00 when no row is stored.
   */
  private int mReminderHourOfDay;
  private int mReminderMinutes;
  /**
   * Repeat interval in minutes; the dialog offers 30 to 240 in steps of 30 and the default is 90.
   */
  private int mInterval;

  /**
   * Found in the action view of the menu item, so it stays null until onCreateOptionsMenu runs
   * with an action view present.
   */
  private SwitchButton mMasterSwitchButton;
  private SwitchButton mOnceSwitchButton;
  /**
   * Last dialog shown by a time picker or the interval list; backToList refuses to leave while it
   * is still showing.
   */
  private Dialog mDialog;
  /**
   * Recreated on each showIntervalDialog call; the interval runnable reads the chosen value from
   * it.
   */
  private WaterChallengeIntervalListAdapter mWaterChallengeIntervalListAdapter;

  /**
   * Restores what onPause released: reopens the helper and reapplies enabled states, which need
   * the view to exist.
   */
  @Override
  public void onResume() {
    super.onResume();

    getActivity().setTitle(this.getResources().getString(R.string.challenge_reminders));

    createAlarmDBOpenHelper();
    // Non-short-circuit OR: the window is disabled when the master is off or once mode is on, e.g.
    // master on and once off gives false, so start, end and interval stay editable.
    setTimeSettingDisabled(!mAlaramOn | mReminderOn);
    setReminderDisabled(!mReminderOn);
    setReminderClickable(mAlaramOn);
  }

  /**
   * Closing and nulling pair with the null check in createAlarmDBOpenHelper, so the next onResume
   * opens a fresh helper.
   */
  @Override
  public void onPause() {
    super.onPause();

    if(mWaterAlarmDBOpenHelper != null) {
      mWaterAlarmDBOpenHelper.close();
      mWaterAlarmDBOpenHelper = null;
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Keeping the instance across configuration changes preserves unsaved edits held in the
    // fields.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    // The stored row must be loaded into the fields before any time below is formatted, since the
    // widgets are seeded from them.
    createAlarmDBOpenHelper();
    Cursor cursor = mWaterAlarmDBOpenHelper.query();
    initVariables(cursor);
    if (cursor != null) {
      cursor.close();
    }

    View v = inflater.inflate(R.layout.fragment_challenge_alarmsetup_water, container, false);

    // The action bar title is set only in the fragment-hosted mode, and the context is cast to
    // AppCompatActivity to reach it.
    if (!com.lge.cic.challenge.PreferenceUtils.IsActivityBasedEnabled()
        && getContext() != null
        && ((AppCompatActivity)getContext()).getSupportActionBar() != null) {
      ((AppCompatActivity)getContext()).getSupportActionBar().setTitle(this.getResources().getString(R.string.challenge_reminders));
    }

    TextView guide = (TextView)v.findViewById(R.id.wateralarm_guide);
    String guide_str = this.getResources().getString(R.string.setup_water_alarm_guide);
    guide.setText(guide_str);
    RelativeLayout guideFromat = (RelativeLayout)v.findViewById(R.id.guide);
    String guide_talkback_str = getContext().getResources().getString(R.string.setup_water_alarm_guide);
    guideFromat.setContentDescription(guide_talkback_str);

    final RelativeLayout rl_start = v.findViewById(R.id.setting_start);
    final RelativeLayout rl_end= v.findViewById(R.id.setting_end);
    // Captured once by all the picker listeners; with it a time of 21:30 shows as "21:30",
    // otherwise as "09:30 PM" in the default locale.
    final boolean is24HourFormat = DateFormat.is24HourFormat(getContext());

    TextView startTime = (TextView) v.findViewById(R.id.startTime);
    startTime.setText(new SimpleDateFormat(is24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault())
        .format(UtilDateTime.GetTime(mStartHourOfDay, mStartMinutes)));

    // Opens a picker seeded with the current start fields; onTimeSet updates the text and fields
    // only, and nothing reaches the database until Save.
    startTime.setOnClickListener(new View.OnClickListener() {

      public void onClick(final View v) {

        TimePicker picker = new TimePicker(getContext(), new TimePicker.OnTimeSetListener() {

          public void onTimeSet(int hourOfDay, int minute) {
            ((TextView) v).setText(
                new SimpleDateFormat(is24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault())
                    .format(UtilDateTime.GetTime(hourOfDay, minute)));

            mStartHourOfDay = hourOfDay;
            mStartMinutes = minute;
          }
        }, mStartHourOfDay, mStartMinutes, is24HourFormat);

        picker.show();
        // Kept so backToList can see the picker is open and stay on this screen.
        mDialog = picker.getDialog();

        // The row's spoken description is rebuilt from the text shown at the moment the picker
        // opens.
        if(v instanceof  TextView)
        {
          String start_str = getContext().getResources().getString(R.string.setup_water_alarm_start);
          String editbox_str = getContext().getResources().getString(R.string.editbox_talkback);
          String time_str = String.valueOf(((TextView) v).getText());
          rl_start.setContentDescription(start_str + editbox_str + String.format(time_str));
        }

      }
    });

    // Initial spoken description of the start row: label, edit-box hint, then the displayed time.
    String start_str = getContext().getResources().getString(R.string.setup_water_alarm_start);
    String editbox_str = getContext().getResources().getString(R.string.editbox_talkback);
    String time_str = String.valueOf(startTime.getText());
    String start_talkback_str = String.format(time_str);
    rl_start.setContentDescription(start_str + editbox_str + start_talkback_str);

    TextView endTime = (TextView) v.findViewById(R.id.endTime);
    endTime.setText(new SimpleDateFormat(is24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault())
        .format(UtilDateTime.GetTime(mEndHourOfDay, mEndMinutes)));

    // Same flow as the start picker, but for the end fields and the end row's description.
    endTime.setOnClickListener(new View.OnClickListener() {

      public void onClick(final View v) {

        TimePicker picker = new TimePicker(getContext(), new TimePicker.OnTimeSetListener() {

          public void onTimeSet(int hourOfDay, int minute) {
            ((TextView) v).setText(
                new SimpleDateFormat(is24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault())
                    .format(UtilDateTime.GetTime(hourOfDay, minute)));

            mEndHourOfDay = hourOfDay;
            mEndMinutes = minute;
          }
        }, mEndHourOfDay, mEndMinutes, is24HourFormat);

        picker.show();
        mDialog = picker.getDialog();

        if(v instanceof  TextView)
        {
          String end_str = getContext().getResources().getString(R.string.setup_water_alarm_end);
          String editbox_str = getContext().getResources().getString(R.string.editbox_talkback);
          String time_str = String.valueOf(((TextView) v).getText());
          rl_end.setContentDescription(end_str + editbox_str + String.format(time_str));
        }

      }
    });

    String end_str = getContext().getResources().getString(R.string.setup_water_alarm_end);
    String editbox_str2 = getContext().getResources().getString(R.string.editbox_talkback);
    String time_str2 = String.valueOf(endTime.getText());
    String end_talkback_str = String.format(time_str2);
    rl_end.setContentDescription(end_str + editbox_str2 + end_talkback_str);

    TextView reminderTime = (TextView) v.findViewById(R.id.reminderTime);
    reminderTime.setText(
        new SimpleDateFormat(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a",
            Locale.getDefault())
            .format(UtilDateTime.GetTime(mReminderHourOfDay, mReminderMinutes)));

    // Tapping the once row opens a picker; onTimeSet searches for reminderTime inside the tapped
    // row and leaves the fields unchanged if it is not found there.
    RelativeLayout rl_once = (RelativeLayout) v.findViewById(R.id.rl_once);
    rl_once.setOnClickListener(new View.OnClickListener() {

      public void onClick(final View v) {

        TimePicker picker = new TimePicker(getContext(), new TimePicker.OnTimeSetListener() {

          public void onTimeSet(int hourOfDay, int minute) {
            TextView reminderTime = (TextView) v.findViewById(R.id.reminderTime);
            if(reminderTime!=null) {
              reminderTime.setText(
                  new SimpleDateFormat(is24HourFormat ? "HH:mm" : "hh:mm a", Locale.getDefault())
                      .format(UtilDateTime.GetTime(hourOfDay, minute)));

              mReminderHourOfDay = hourOfDay;
              mReminderMinutes = minute;
            }
          }
        }, mReminderHourOfDay, mReminderMinutes, is24HourFormat);

        picker.show();

        mDialog = picker.getDialog();
      }
    });

    // Sets the interval text and wires the row that opens the interval dialog.
    updateIntervalText(v);

    TextView cancel_button = (TextView) v.findViewById(R.id.cancel_button);
    String back_str = getContext().getResources().getString(R.string.button_cancel);
    String backbutton_str = getContext().getResources().getString(R.string.button_talkback);
    cancel_button.setContentDescription(back_str + backbutton_str );

    // Leaves without saving; edited fields are dropped with the fragment, and the database keeps
    // its old values.
    cancel_button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        backToList();
      }
    });

    TextView save_button = (TextView) v.findViewById(R.id.save_button);
    back_str = getContext().getResources().getString(R.string.button_save);
    backbutton_str = getContext().getResources().getString(R.string.button_talkback);
    save_button.setContentDescription(back_str + backbutton_str);
    save_button.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        // The master switch state is logged before validation, so it is logged even when the save
        // is rejected.
        MLTLog.loggingWaterAlarm(getContext(), mAlaramOn);

        // Minutes-of-day check, e.g. start 22:00 is 1320 and end 21:30 is 1290, so start is later;
        // equal times pass.
        if (mStartHourOfDay * 60 + mStartMinutes
            > mEndHourOfDay * 60 + mEndMinutes) {

          // Rejected only when the window is the active mode; in once mode or with the master off,
          // the code below restores the stored window, or the 08:00–21:30 default, so an inverted
          // window is never written.
          if (mAlaramOn && !mReminderOn) {
            Toast.makeText(getContext(),
                getResources().getString(R.string.alarm_water_invalid_endtime_error),
                Toast.LENGTH_SHORT).show();
            return;
          }

          if(mWaterAlarmDBOpenHelper != null) {
            Cursor cursor = mWaterAlarmDBOpenHelper.query();
            if (cursor != null && cursor.moveToNext()) {

                mStartHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("starthour"));
                mStartMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("startminute"));
                mEndHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("endhour"));
                mEndMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("endminute"));
            } else {
                resetAlarm();
            }
            if (cursor != null) {
                cursor.close();
            }
          }
        }

        // Writes all settings in one call, including the ones the disabled modes ignore.
        if(mWaterAlarmDBOpenHelper != null) {
          mWaterAlarmDBOpenHelper.update(new HourMinutes(mStartHourOfDay, mStartMinutes),
              new HourMinutes(mEndHourOfDay, mEndMinutes),
              new HourMinutes(mReminderHourOfDay, mReminderMinutes),
              mInterval, mAlaramOn, mReminderOn);
        }

        goToDetail();
      }
    });

    // The once switch mirrors mReminderOn; its delegate reads the flag when a hover event arrives,
    // so the spoken state follows later changes.
    mOnceSwitchButton = (SwitchButton) v.findViewById(R.id.sb_default);
    mOnceSwitchButton.setChecked(mReminderOn);

   mOnceSwitchButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {

                    if(mReminderOn) {
                        event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                + getContext().getResources().getString(R.string.talkback_checked));
                    } else {
                        event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                + getContext().getResources().getString(R.string.talkback_not_checked));
                    }
                }
            }
        });
   // The row's spoken description adds the checked state to the once-a-day label and is rebuilt in
   // the listener below.
   if(mReminderOn){
         v.findViewById(R.id.reminder_once).setContentDescription(getContext().getResources().getString(R.string.setup_water_alarm_easy_once_a_day) + getContext().getResources().getString(R.string.talkback_switch) +  getContext().getResources().getString(R.string.talkback_checked));
       }else{
         v.findViewById(R.id.reminder_once).setContentDescription(getContext().getResources().getString(R.string.setup_water_alarm_easy_once_a_day) + getContext().getResources().getString(R.string.talkback_switch) +  getContext().getResources().getString(R.string.talkback_not_checked));
       }
    // The enabled states are applied from isChecked first, then the field is updated, then the
    // delegate and description are rebuilt from the new field; here v is the fragment's root view.
    mOnceSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

          // Once mode on disables the window and enables the reminder row; off does the reverse.
          setTimeSettingDisabled(isChecked);
          setReminderDisabled(!isChecked);

          mReminderOn = isChecked;

          mOnceSwitchButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                  @Override
                  public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                      super.onPopulateAccessibilityEvent(host, event);
                      if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {

                          if(mReminderOn) {
                              event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                      + getContext().getResources().getString(R.string.talkback_checked));
                          } else {
                              event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                      + getContext().getResources().getString(R.string.talkback_not_checked));
                          }
                      }
                  }
              });
            if(mReminderOn){
                v.findViewById(R.id.reminder_once).setContentDescription(getContext().getResources().getString(R.string.setup_water_alarm_easy_once_a_day) + getContext().getResources().getString(R.string.talkback_switch) +  getContext().getResources().getString(R.string.talkback_checked));
              }else{
                v.findViewById(R.id.reminder_once).setContentDescription(getContext().getResources().getString(R.string.setup_water_alarm_easy_once_a_day) + getContext().getResources().getString(R.string.talkback_switch) +  getContext().getResources().getString(R.string.talkback_not_checked));
              }
      }
    });

    return v;

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Clearing drops items left by other fragments before this fragment's menu is inflated.
    menu.clear();

    inflater.inflate(R.menu.menu_fragment_alarmsetup_water, menu);

    View view = MenuItemCompat.getActionView(menu.findItem(R.id.action_alarm));
    if (view != null) {
      mMasterSwitchButton = (SwitchButton) view.findViewById(R.id.switchButton);
      mMasterSwitchButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
              @Override
              public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                  super.onPopulateAccessibilityEvent(host, event);
                  if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {

                      if(mAlaramOn) {
                          event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                  + getContext().getResources().getString(R.string.talkback_checked));
                      } else {
                          event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                  + getContext().getResources().getString(R.string.talkback_not_checked));
                      }
                  }
              }
          });
      // The checked state is set before the listener is attached, so the initial value does not
      // run the handler.
      mMasterSwitchButton.setChecked(mAlaramOn);
      mMasterSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                  // Turning the master off also forces once mode off: the pressed state is
                  // cleared, then the switch is unchecked.
                  if (!isChecked) {
                      mReminderOn = false;
                      if (mOnceSwitchButton.isPressed()) {//check pressed view
                          mOnceSwitchButton.setPressed(false);
                      }
                      mOnceSwitchButton.setCheckedImmediately(false);
                  }
                  mAlaramOn = isChecked;
                  // While the master is off the once switch is unclickable and mReminderOn was
                  // cleared, so turning it back on makes the window the active mode.
                  setTimeSettingDisabled(!mAlaramOn);
                  // On turning it back on the reminder row keeps its disabled look, matching
                  // mReminderOn being false.
                  if (!mAlaramOn) {
                      setReminderDisabled(true);
                  }
                  setReminderClickable(mAlaramOn);

                  // The delegate is replaced after each change but reads mAlaramOn at event time
                  // either way.
                  mMasterSwitchButton.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                          @Override
                          public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                              super.onPopulateAccessibilityEvent(host, event);
                              if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {

                                  if(mAlaramOn) {
                                      event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                              + getContext().getResources().getString(R.string.talkback_checked));
                                  } else {
                                      event.setContentDescription(getContext().getResources().getString(R.string.talkback_switch)
                                              + getContext().getResources().getString(R.string.talkback_not_checked));
                                  }
                              }
                          }
                      });
              }
          });
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      // The toolbar up button uses the same exit path as cancel and back.
      case android.R.id.home:
        backToList();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public boolean onBackPressed() {
    backToList();
    // Returning true marks the back press as consumed by this fragment.
    return true;
  }

  /**
   * Waits 100 ms on a worker thread, then posts to the UI thread to swap in the detail fragment
   * for this challenge type with zero values; any exception is logged instead of thrown.
   */
  protected void goToDetail() {

    new Thread(new Runnable() {
      @Override
      public void run() {

        try {
          Thread.sleep(100);

          getActivity().runOnUiThread(new Runnable() {
            public void run() {

              if (getOnFragmentChangeListener() != null) {
                getOnFragmentChangeListener().onChange(
                    ChallengeFragment.createDetailChallengeFragment(getContext(),
                        getChallengeType(), 0.0, 0.0, 0.0, 0L));
              }
            }
          });
        } catch (Exception e) {
          ChallengeLog.Error(getContext(), "[WaterAlarmSetupFragment][goToDetail] exception=" + e);
        }
      }
    }).start();
  }

  @Override
  protected void backToList() {
    // Leaving is blocked while a picker or the interval dialog is open.
    if (mDialog != null && mDialog.isShowing()) {
      return;
    }

    // Disables the editable controls before the delayed transition so no new picker opens
    // meanwhile.
    setClosing();
    final OnFragmentChangeListener listener = getOnFragmentChangeListener();

    if (mPrevFragment != null && listener != null) {

      // When going back to the goal setup screen, it is given the stored goal converted by
      // ConvertMLtoOZ, and the stored goal is then set to -1.
      if (mPrevFragment instanceof HealthyHabitsGoalSetupFragment
          && getContext() != null) {
        HealthyHabitsGoalSetupFragment goalSetupFragment = (HealthyHabitsGoalSetupFragment) mPrevFragment;

        goalSetupFragment.setPreviousGoal(
            WaterChallenge.ConvertMLtoOZ(getContext(),
                (int) PreferenceUtils.LoadGoal(getContext(), getChallengeType())));

        PreferenceUtils.UpdateGoal(getContext(), getChallengeType(), -1L);
      }

      new Thread(new Runnable() {
        @Override
        public void run() {

          try {
            // Activity-based mode calls onBack straight from the worker thread and then finishes
            // the activity; otherwise onBack runs on the UI thread after a 100 ms delay.
            if (PreferenceUtils.IsActivityBasedEnabled()) {
              listener.onBack(mPrevFragment);
              getActivity().finish();
            } else {
              Thread.sleep(100);

              getActivity().runOnUiThread(new Runnable() {
                public void run() {
                  listener.onBack(mPrevFragment);
                }
              });
            }
          } catch (Exception ex) {
            ChallengeLog.Error(getContext(), "[WaterAlarmSetupFragment][backToList] ex=" + ex);
          }
        }
      }).start();

    } else {
      // With no previous fragment or no listener, the superclass decides where to go.
      super.backToList();
    }
  }

  /**
   * Returns this so the call can be chained where the fragment is built.
   */
  public WaterAlarmSetupFragment setPrevisousFragment(ChallengeFragment prev) {
    mPrevFragment = prev;
    return this;
  }

  /**
   * Maps the interval to its list row by integer division: 30 gives 0, 90 gives 2, 240 gives 7,
   * and 100 gives 2 (the 90 row); anything under 60 clamps to row 0.
   */
  private int getPosition() {
    int position = (mInterval / 30) - 1;
    if (position <= 0) {
      position = 0;
    }
    return position;
  }

  /**
   * Builds a title-less list dialog of intervals; picking a row updates mInterval and the
   * on-screen text, while cancel leaves both unchanged.
   */
  private void showIntervalDialog() {
    mDialog = new Dialog(getContext());
    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mDialog.setContentView(R.layout.dialog_interval);

    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {

        // On show, the radio button of the row at getPosition is checked; getChildAt counts the
        // list's currently laid-out rows.
        ListView listView = (ListView) mDialog.findViewById(R.id.intervalList);
        if (listView != null) {
          View v = listView.getChildAt(getPosition());
          if (v != null) {
            RadioButton radioButton = (RadioButton) v.findViewById(R.id.radioButton);
            radioButton.setChecked(true);
          }
        }

      }
    });

    // The root background and window background are set only on API level 19.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      mDialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
      mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    mDialog.show();

    // Handed to every row wrapper; when run it dismisses the dialog, takes the adapter's interval
    // and refreshes the text on the fragment's current view.
    final Runnable intervalChangeRunnable = new Runnable() {
      @Override
      public void run() {
        if (mDialog != null && mDialog.isShowing()) {
          mDialog.dismiss();
        }
        mInterval = mWaterChallengeIntervalListAdapter.getInterval();
        updateIntervalText(getView());
      }
    };

    ListView listView = (ListView) mDialog.findViewById(R.id.intervalList);
    if (listView != null) {
      // Row order must match getPosition: index i holds (i + 1) * 30 minutes.
      IntervalStringWrapper[] items = {
          new IntervalStringWrapper(getContext(), 30, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 60, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 90, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 120, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 150, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 180, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 210, intervalChangeRunnable),
          new IntervalStringWrapper(getContext(), 240, intervalChangeRunnable),
      };

      // The adapter is told the current row so it can mark it selected.
      mWaterChallengeIntervalListAdapter = new WaterChallengeIntervalListAdapter(getContext(),
          R.layout.listview_interval_item,
          R.id.textView,
          items,
          getPosition());

      listView.setAdapter(mWaterChallengeIntervalListAdapter);
      listView.setSoundEffectsEnabled(false);

      // A tap anywhere on a row is forwarded to that row's radio button.
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          RadioButton radioButton = (RadioButton) view.findViewById(R.id.radioButton);
          radioButton.performClick();
        }
      });
    }

    Button cancel = (Button) mDialog.findViewById(R.id.cancel);
    if (cancel != null) {
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mDialog.cancel();
        }
      });
    }
  }

  /**
   * Does nothing for a null view; the click listener goes on the parent of intervalTime so the
   * whole row opens the dialog.
   */
  private void updateIntervalText(View v) {
    if (v != null) {
      TextView intervalText = (TextView) v.findViewById(R.id.intervalTime);
      if (intervalText != null) {
        intervalText.setText(new IntervalStringWrapper(getContext(), mInterval).toString());
        getIntervalTimeView(v).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showIntervalDialog();
          }
        });
      }

      v.findViewById(R.id.txt_interval).setSelected(true);
    }
  }

  /**
   * Opens the helper only when none is held; failures are printed and the field stays null.
   */
  private void createAlarmDBOpenHelper() {
    if(mWaterAlarmDBOpenHelper == null) {
      try {
        mWaterAlarmDBOpenHelper = new WaterAlarmDBOpenHelper(this.getActivity()).open();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Default window 08:00 to 21:30, used when no row exists and when save restores a window from an
   * empty table.
   */
  private void resetAlarm() {
    mStartHourOfDay = 8;
    mStartMinutes = 0;
    mEndHourOfDay = 21;
    mEndMinutes = 30;
  }

  /**
   * Only the first row of the cursor is read; flags are stored as ints where 1 means true.
   */
  private void initVariables(Cursor cursor) {
    if (cursor != null && cursor.moveToNext()) {

      mAlaramOn = (cursor.getInt(cursor.getColumnIndexOrThrow("alarmon")) == 1);
      mReminderOn = (cursor.getInt(cursor.getColumnIndexOrThrow("reminderon")) == 1);

      mStartHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("starthour"));
      mStartMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("startminute"));
      mEndHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("endhour"));
      mEndMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("endminute"));
      mReminderHourOfDay = cursor.getInt(cursor.getColumnIndexOrThrow("reminderhour"));
      mReminderMinutes = cursor.getInt(cursor.getColumnIndexOrThrow("reminderminute"));
      mInterval = cursor.getInt(cursor.getColumnIndexOrThrow("interval"));

    } else {
      // Defaults for a missing row: master on, once mode off, reminder at 21:00, interval 90.
      mAlaramOn = true;
      mReminderOn = false;
      mReminderHourOfDay = 21;
      mReminderMinutes = 0;
      mInterval = 90;

      resetAlarm();
    }
  }

  /**
   * No-op before the view exists, which is why onResume reapplies it; toggles clickability of the
   * value views and recolors both values and labels.
   */
  private void setTimeSettingDisabled(boolean disable) {
    if (getView() == null) {
      return;
    }

    int normalColor = getResources().getColor(R.color.black);
    int disableColor = getResources().getColor(R.color.wateralarm_txt_disable);

    if (disable) {
      getView().findViewById(R.id.startTime).setClickable(false);
      getView().findViewById(R.id.endTime).setClickable(false);
      getIntervalTimeView(getView()).setClickable(false);

      ((TextView)getView().findViewById(R.id.startTime)).setTextColor(disableColor);
      ((TextView)getView().findViewById(R.id.endTime)).setTextColor(disableColor);
      ((TextView)getView().findViewById(R.id.intervalTime)).setTextColor(disableColor);

      ((TextView)getView().findViewById(R.id.txt_start)).setTextColor(disableColor);
      ((TextView)getView().findViewById(R.id.txt_end)).setTextColor(disableColor);
      ((TextView)getView().findViewById(R.id.txt_interval)).setTextColor(disableColor);

    } else {
      getView().findViewById(R.id.startTime).setClickable(true);
      getView().findViewById(R.id.endTime).setClickable(true);
      getIntervalTimeView(getView()).setClickable(true);

      ((TextView)getView().findViewById(R.id.startTime)).setTextColor(normalColor);
      ((TextView)getView().findViewById(R.id.endTime)).setTextColor(normalColor);
      ((TextView)getView().findViewById(R.id.intervalTime)).setTextColor(normalColor);

      ((TextView)getView().findViewById(R.id.txt_start)).setTextColor(normalColor);
      ((TextView)getView().findViewById(R.id.txt_end)).setTextColor(normalColor);
      ((TextView)getView().findViewById(R.id.txt_interval)).setTextColor(normalColor);
    }
  }

  /**
   * Besides the color, it toggles clickability of both reminder_once and rl_once, so a disabled
   * reminder cannot open its picker.
   */
  private void setReminderDisabled(boolean disable) {
    if (getView() == null) {
      return;
    }

    int normalColor = getResources().getColor(R.color.black);
    int disableColor = getResources().getColor(R.color.wateralarm_txt_disable);

    if (disable) {

      ((TextView)getView().findViewById(R.id.txt_reminder)).setTextColor(disableColor);
      ((TextView)getView().findViewById(R.id.reminderTime)).setTextColor(disableColor);
    } else {
      ((TextView)getView().findViewById(R.id.txt_reminder)).setTextColor(normalColor);
      ((TextView)getView().findViewById(R.id.reminderTime)).setTextColor(normalColor);
    }

    getView().findViewById(R.id.reminder_once).setClickable(!disable);
    getView().findViewById(R.id.rl_once).setClickable(!disable);
  }

  private void setReminderClickable(boolean enable) {
    if (getView() == null) {
      return;
    }
    // sb_default is the once switch, so this decides whether once mode can be toggled at all.
    getView().findViewById(R.id.sb_default).setClickable(enable);
  }

  /**
   * Blocks the time, once and interval rows; the switches are left as they are.
   */
  private void setClosing() {
    if (getView() == null) {
      return;
    }

    View v = getView();

    v.findViewById(R.id.startTime).setClickable(false);
    v.findViewById(R.id.endTime).setClickable(false);
    v.findViewById(R.id.rl_once).setClickable(false);
    getIntervalTimeView(getView()).setClickable(false);
  }

  /**
   * The interval row is the parent of intervalTime; it is the view both made clickable and given
   * the dialog listener.
   */
  private View getIntervalTimeView(View v) {
    return (View) v.findViewById(R.id.intervalTime).getParent();
  }
}
