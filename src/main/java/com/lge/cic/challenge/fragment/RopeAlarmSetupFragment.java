/*
 * Shows the alarm times stored through RopeAlarmDBOpenHelper as a sorted list. The user can add a
 * time with the floating button or the inline '+' icon, change a time by tapping it, switch an
 * alarm on or off, and delete alarms one at a time from a context menu or in bulk in a delete
 * mode. onCreate loads the rows into mArrayList, which also backs mAdapter, so every list change
 * is followed by a database write through updateRopeAlarmDB and an adapter refresh. The flags
 * mDeleteMode and mDialogUp are shared by most handlers and decide which action a click takes.
 * Leaving the screen hands control back to a previous fragment or to the parent's list.
 */
package com.lge.cic.challenge.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.AccessibilityDelegate;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.FABAnimator;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.view.alarm.RopeAlarmItem;
import com.lge.cic.challenge.view.alarm.RopeAlarmListAdapter;
import com.lge.cic.challenge.view.goalsetup.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Locale;

public class RopeAlarmSetupFragment extends ChallengeFragment {

    private TextView mDeleteSave, mCancel, mSelectedTextView, mSelectAllTextView;
    private RopeAlarmDBOpenHelper mRopeAlarmDBOpenHelper;
    private RopeAlarmListAdapter mAdapter;
    private ArrayList<RopeAlarmItem> mArrayList;
    /**
     * Number of rows flagged for deletion in delete mode; it is kept in step by the row checkbox
     * handler and setAllRopeAlarmsChecked, and it enables the delete button and sizes the
     * bulk-delete loop.
     */
    private int mSelectedLogCount;
    /**
     * True while the list shows checkboxes for bulk deletion; taps, the floating button, back and
     * the save/delete button all branch on it.
     */
    private boolean mDeleteMode;
    private CheckBox mSelectAllCheckBox;
    private ListView mListView;
    private Menu mMenu;
    /**
     * Fragment to return to in backToList; when null the base class's backToList is used instead.
     */
    private ChallengeFragment mPrevFragment = null;
    /**
     * Both fields are filled on a long press and then used by the context menu: the text becomes
     * the menu header and the item is the one the delete entry removes.
     */
    private CharSequence mSelectedContextMenuItemText;
    private RopeAlarmItem mPendingDeleteAlarmItem;
    private FABAnimator mFABAnimator;
    private Rect mRect;
    private float mLastRawX;
    private boolean mMoving;
    private boolean mClosing;
    /**
     * True while a time picker or delete dialog is showing; select-all, home, cancel, save and
     * back presses are ignored while it is set.
     */
    private boolean mDialogUp;
    /**
     * Set only when the add-alarm picker reports a chosen time, so the dismiss listener can tell a
     * confirmed pick from a cancel.
     */
    private boolean mAlarmAddDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps mArrayList and the open helper across configuration
        // changes, so the rows are read only when the fragment is first created.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
        mRopeAlarmDBOpenHelper = new RopeAlarmDBOpenHelper(getContext());
        mArrayList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Each row becomes an item built from the stored hour, minute and ID; the alarmon
            // column is stored as an int, and only the value 1 means on.
            mRopeAlarmDBOpenHelper.open();
            cursor = mRopeAlarmDBOpenHelper.query();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    mArrayList.add(new RopeAlarmItem(getContext(),
                            cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("hour")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("minute")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("alarmon")) == 1));
                }
            }
        } catch (Exception e) {
            // A failure while reading is only printed, so the screen opens with whatever rows were
            // read before the error, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        mSelectedLogCount = 0;
        mClosing = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_challenge_alarmsetup_ropejumping, container, false);

        // The title is set here only when the screen is not running as its own activity; onResume
        // sets the activity title in both cases.
        if (!PreferenceUtils.IsActivityBasedEnabled()) {
            if (getContext() != null && ((AppCompatActivity) getContext()).getSupportActionBar() != null) {
                ((AppCompatActivity) getContext()).getSupportActionBar()
                        .setTitle(getResources().getString(R.string.challenge_reminders));
            }
        }
        // The adapter wraps mArrayList itself, so adding to or removing from the list followed by
        // notifyDataSetChanged is enough to update the rows.
        mAdapter = new RopeAlarmListAdapter(getContext(), R.layout.rope_alarm_list_item, mArrayList);

        // Shared by the row checkboxes and, in delete mode, by taps on the time text; it must run
        // after the checkbox state has changed, because it reads isChecked to adjust the count.
        final OnClickListener checkBoxOnClickListener = new OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                if (v instanceof CheckBox) {
                    boolean checked = ((CheckBox) v).isChecked();
                    if (!checked) {
                        mSelectedLogCount--;
                        if (mSelectAllCheckBox.isChecked()) {
                            mSelectAllCheckBox.setChecked(false);
                        }
                    } else {
                        mSelectedLogCount++;
                        // For example, with four alarms, checking the fourth row raises the count
                        // to 4, which equals the list size, so the select-all box is checked as
                        // well.
                        if (mSelectedLogCount == mArrayList.size()) {
                            mSelectAllCheckBox.setChecked(true);
                        }
                    }
                    setSaveButtonAlpha();
                    // The row's item is held as the tag on its time text, found through the
                    // checkbox's parent, so the deletion flag follows the checkbox.
                    RopeAlarmItem item = (RopeAlarmItem) ((View) v.getParent())
                            .findViewById(R.id.txt_time).getTag();
                    if (item != null) {
                        item.setDeleted(checked);
                    }
                    updateSelectedTextView();
                }
            }
        };
        mAdapter.setCheckBoxOnClickListener(checkBoxOnClickListener);
        mAdapter.setTextViewonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view is matched against the time text of each visible row; the match
                // leads to a picker preset to that item's time, and its result is formatted in
                // 24-hour or 12-hour style to follow the device setting.
                if (!mDeleteMode && v instanceof TextView) {
                    int count = mListView.getChildCount();
                    boolean is24hour = DateFormat.is24HourFormat(getContext());

                    for (int i = count - 1; i >= 0; i--) {
                        View view = mListView.getChildAt(i);
                        if (v == view.findViewById(R.id.txt_time)) {
                            final RopeAlarmItem item = (RopeAlarmItem) v.getTag();

                            TimePicker timePicker = new TimePicker(getContext(),
                                    new TimePicker.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(int hourOfDay, int minutes) {
                                            if (!isDuplicatedItem(item)) {
                                                ((TextView) v).setText(
                                                        new SimpleDateFormat(
                                                                is24hour ? "HH:mm" : "hh:mm a",
                                                                Locale.getDefault())
                                                                .format(UtilDateTime.GetTime(hourOfDay, minutes)));
                                                item.setTime(hourOfDay, minutes);
                                                // The list is re-sorted after a time change so the
                                                // edited alarm moves to its place by time of day
                                                // before the new time is written.
                                                sortListView();
                                                updateRopeAlarmDB(item);
                                            } else {
                                                Toast.makeText(
                                                        getContext(),
                                                        getString(R.string.challenge_rope_alarm_error_duplicate),
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }, item.getHourOfDay(), item.getMinutes(), is24hour);
                            timePicker.show();
                            break;
                        }
                    }
                } else if (mDeleteMode) {
                    // In delete mode, tapping the time toggles the row's checkbox and then calls
                    // the checkbox handler directly, because setChecked does not trigger a click
                    // listener and the count would otherwise not change.
                    View parent = (View) v.getParent();
                    CheckBox cb = (CheckBox) parent.findViewById(R.id.checkBox);
                    if (cb != null) {
                        cb.setChecked(!cb.isChecked());
                        checkBoxOnClickListener.onClick(cb);
                    }
                }
            }
        });
        mAdapter.setLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on a row is consumed even in delete mode, but only outside delete
                // mode does it record the row and open the context menu that offers single
                // deletion.
                if (v instanceof ViewGroup) {
                    if (!mDeleteMode) {
                        mSelectedContextMenuItemText = ((TextView) v.findViewById(R.id.txt_time)).getText();
                        mPendingDeleteAlarmItem = (RopeAlarmItem) v.findViewById(R.id.txt_time).getTag();
                        getActivity().openContextMenu(v);
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter.setCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The row root is reached by going up three parents from the switch, so this
                // depends on how deeply the switch is nested in the row layout.
                View rootView = ((View) buttonView.getParent().getParent().getParent());
                TextView txt = (TextView) rootView.findViewById(R.id.txt_time);
                if (txt != null) {
                    RopeAlarmItem item = (RopeAlarmItem) txt.getTag();
                    item.setChecked(isChecked);
                    // Flipping the switch saves the on/off state at once; the delegate installed
                    // next makes a hover-enter announcement say whether the switch is checked.
                    updateRopeAlarmDB(item);
                    final boolean isItemChecked = isChecked;
                    AccessibilityDelegate accessibilityDelegate = new AccessibilityDelegate() {
                        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                            super.onPopulateAccessibilityEvent(host, event);
                            if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
                                if (isItemChecked) {
                                    event.setContentDescription(getContext().getResources()
                                            .getString(R.string.talkback_switch) +
                                            getContext().getResources().getString(R.string.talkback_checked));
                                } else {
                                    event.setContentDescription(getContext().getResources()
                                            .getString(R.string.talkback_switch) +
                                            getContext().getResources().getString(R.string.talkback_not_checked));
                                }
                            }
                        }
                    };
                    buttonView.setAccessibilityDelegate(accessibilityDelegate);
                }
            }
        });

        mListView = (ListView) view.findViewById(R.id.ropeAlarmList);
        mListView.setAdapter(mAdapter);
        // Registering the list lets a long press open the context menu built in
        // onCreateContextMenu.
        registerForContextMenu(mListView);

        mCancel = (TextView) view.findViewById(R.id.cancel_button);
        mDeleteSave = (TextView) view.findViewById(R.id.save_button);
        mCancel.setContentDescription(getResources().getString(R.string.button_cancel) +
                getResources().getString(R.string.button_talkback));
        mDeleteSave.setContentDescription(getResources().getString(R.string.button_save) +
                getResources().getString(R.string.button_talkback));
        // Binds the cancel and save buttons for the mode the screen is in now; setDeleteMode calls
        // it again whenever the mode changes.
        setupButtonHandler();

        ImageView fabImageView = (ImageView) view.findViewById(R.id.ropeAlarmFab);
        fabImageView.setContentDescription(
                getResources().getString(R.string.talkback_new) +
                        getResources().getString(R.string.challenge_reminders));
        applyRippleEffect(fabImageView);
        fabImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding is blocked in delete mode so new rows cannot appear while rows are being
                // selected.
                if (!mDeleteMode) {
                    showPickerDialog();
                }
            }
        });
        setNoRemindersString(view);

        // The empty-list message stays visible only when no alarms were loaded; updateReminderList
        // and setDeleteMode show or hide it later.
        if (!isEmptyList()) {
            view.findViewById(R.id.defaultMessageLayout).setVisibility(View.INVISIBLE);
        }

        // The message's accessibility text is put together from the two pieces around the '+'
        // marker, with the spoken name of the add button placed where the icon appears.
        String[] strings = getNoReminderStrings();
        view.findViewById(R.id.defaultMessageLayout).setContentDescription(
                getResources().getString(R.string.setup_rope_no_reminders) +
                        strings[0] + getResources().getString(R.string.talkback_new) +
                        getResources().getString(R.string.challenge_reminders) +
                        getResources().getString(R.string.button_talkback) + strings[1]);

        // Loaded rows come in database order, so they are sorted by time of day before the first
        // draw.
        sortListView();

        mFABAnimator = new FABAnimator(getContext());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.challenge_reminders));
    }

    @Override
    public void onDestroy() {
        if (mRopeAlarmDBOpenHelper != null) {
            mRopeAlarmDBOpenHelper.close();
        }
        super.onDestroy();
    }

    private boolean outOfRectBound(Rect rc, float x, float y) {
        return (0 <= x && (rc.right - rc.left) >= x) && (0 <= y && (rc.bottom - rc.top) >= y);
    }

    private void setNoRemindersString(View view) {
        // The '+' in the message text is replaced by the add-button drawable scaled to the icon
        // size, and the same single character gets a clickable span that opens the add picker.
        String noRemidersString = getResources().getString(R.string.detail_reminder_no_logs2);
        int i = noRemidersString.indexOf('+');
        SpannableString mString = new SpannableString(noRemidersString);
        Drawable dr = getResources().getDrawable(R.drawable.btn_lghealth_challenge_fab);

        dr.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.challenge_icon_fab_widthheight),
                getResources().getDimensionPixelOffset(R.dimen.challenge_icon_fab_widthheight));
        ImageSpan is = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
        mString.setSpan(is, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    // Setting the selection to 0 after a tap stops LinkMovementMethod from leaving
                    // the icon highlighted.
                    Selection.setSelection((Spannable) ((TextView) view).getText(), 0);
                }
                showPickerDialog();
            }
        };
        mString.setSpan(clickableSpan, i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tv = (TextView) view.findViewById(R.id.headTextView);
        tv.setText(mString);
        // LinkMovementMethod is what makes the clickable span respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String[] getNoReminderStrings() {
        // Splits the message around the first '+'; for example, with the text "Tap + to add" the
        // '+' is at index 4, so the first piece is the substring from 0 to 3, "Tap", and the
        // second is " to add". When the '+' is missing both pieces stay null, and when it comes
        // first only the second piece is set.
        String noRemidersString = getResources().getString(R.string.detail_reminder_no_logs2);
        int i = noRemidersString.indexOf('+');
        String[] strings = new String[2];
        if (noRemidersString != null && -1 != i) {
            if (i > 0)
                strings[0] = noRemidersString.substring(0, i - 1);
            strings[1] = noRemidersString.substring(i + 1, noRemidersString.length());
        }
        return strings;
    }

    private RopeAlarmItem getRopeAlarmItem() {
        // The new item is created from the current time, which becomes the starting value of the
        // add picker.
        return RopeAlarmItem.GetRopeAlarmItem(
                getContext(), Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Returns this, so the call can be chained when the fragment is created.
     */
    public RopeAlarmSetupFragment setPrevisousFragment(ChallengeFragment prevFragment) {
        mPrevFragment = prevFragment;
        return this;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from an earlier menu staying next to this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_alarmsetup_rope, menu);
        // The select action, which holds the selected count, select-all checkbox and select-all
        // label, stays hidden until delete mode is entered.
        menu.findItem(R.id.action_select).setVisible(false);

        mSelectedTextView = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.action_select))
                .findViewById(R.id.selected);
        mSelectAllCheckBox = (CheckBox) MenuItemCompat.getActionView(menu.findItem(R.id.action_select))
                .findViewById(R.id.checkbox);
        mSelectAllCheckBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof CheckBox) {
                    if (mDialogUp) {
                        return;
                    }
                    boolean checked = ((CheckBox) v).isChecked();
                    // The checkbox has already toggled itself when this runs, so its new state is
                    // applied to every row.
                    setAllRopeAlarmsChecked(checked);
                }
            }
        });

        mSelectAllTextView = (TextView) MenuItemCompat.getActionView(menu.findItem(R.id.action_select))
                .findViewById(R.id.selectAll);
        mSelectAllTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelectAllCheckBox == null || mDialogUp) {
                    return;
                }
                // The label has no state of its own, so it applies the opposite of the checkbox's
                // current state to toggle the selection.
                boolean checked = !mSelectAllCheckBox.isChecked();
                setAllRopeAlarmsChecked(checked);
            }
        });

        updateSelectedTextView();
        // mMenu must be stored before setDeleteActionShow, which reads it; setDeleteMode also
        // depends on it through setMenuItemVisibility.
        mMenu = menu;
        setDeleteActionShow();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home is consumed even while a dialog is up, so it does nothing until the dialog
            // closes.
            if (!mDialogUp) {
                backToList();
            }
            return true;
        } else if (id == R.id.action_delete) {
            // Delete mode is entered only from normal mode and only when there is at least one
            // alarm.
            if (!mDeleteMode && !isEmptyList()) {
                setDeleteMode(true);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.context_menu_fragment_alarmsetup_rope, menu);
        // The header shows the time text recorded by the long-press handler.
        menu.setHeaderTitle(mSelectedContextMenuItemText);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (R.id.action_delete == item.getItemId()) {
            // The dialog is already shown when it is returned; its buttons are wired here for the
            // single item recorded by the long press.
            final Dialog dialog = showDeleteAlarmDialog();
            ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            ((Button) dialog.findViewById(R.id.delete)).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RopeAlarmItem item = mPendingDeleteAlarmItem;
                    // Marking the item deleted before calling updateRopeAlarmDB makes that call
                    // delete its row instead of updating it.
                    item.setDeleted(true);
                    mArrayList.remove(item);
                    updateRopeAlarmDB(item);
                    mAdapter.notifyDataSetChanged();
                    // Shows the empty message if this was the last alarm, then re-sorts and
                    // scrolls after layout.
                    updateReminderList();
                    mPendingDeleteAlarmItem = null;

                    Toast.makeText(getContext(),
                            getResources().getString(R.string.detail_water_log_deleted),
                            Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            });
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed: it is ignored while a dialog is up, leaves delete mode first if
        // active, and otherwise leaves the screen.
        if (mDialogUp) {
            return true;
        }
        if (mDeleteMode) {
            setDeleteMode(false);
        } else {
            backToList();
        }
        return true;
    }

    protected void goToDetail() {

        // Waits 100 ms off the main thread, then switches to the detail fragment on the UI thread,
        // passing zero values.
        Thread timer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getOnFragmentChangeListener() != null) {
                                getOnFragmentChangeListener().onChange(
                                        ChallengeFragment.createDetailChallengeFragment(getContext(),
                                                getChallengeType(), 0.0, 0.0, 0.0, 0L));
                            }
                        }
                    });

                } catch (Exception e) {
                    ChallengeLog.Error(getContext(),
                            "[WaterAlarmSetupFragment][goToDetail] exception=" + e);
                }
            }
        });
        timer.start();
    }

    @Override
    protected void backToList() {
        // The add button is disabled first so no new alarm can be added while the screen is
        // closing.
        disableFABClick();

        final OnFragmentChangeListener listener = getOnFragmentChangeListener();
        if (mPrevFragment != null && listener != null) {
            // When returning to the goal setup screen, its current goal is handed back, the stored
            // goal is set to -1, and every alarm in the list is deleted from the database.
            if (mPrevFragment instanceof HealthyHabitsGoalSetupFragment && getContext() != null) {
                ((HealthyHabitsGoalSetupFragment) mPrevFragment)
                        .setPreviousGoal(PreferenceUtils.LoadGoal(getContext(), getChallengeType()));
                PreferenceUtils.UpdateGoal(getContext(), getChallengeType(), -1L);
                deleteUnsavedAlarms();
            }

            Thread timer = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // In activity mode the listener is called and the activity finished
                        // straight from this worker thread; otherwise the call waits 100 ms and is
                        // posted to the UI thread.
                        if (PreferenceUtils.IsActivityBasedEnabled()) {
                            listener.onBack(mPrevFragment);
                            getActivity().finish();
                        } else {
                            Thread.sleep(100);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onBack(mPrevFragment);
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ChallengeLog.Error(getContext(),
                                "[RopeAlarmSetupFragment][backToList] ex=" + ex);
                    }
                }
            });
            timer.start();
        } else {
            super.backToList();
        }
        mClosing = true;
    }

    private void updateRopeAlarmDB(RopeAlarmItem item) {
        if (mRopeAlarmDBOpenHelper != null) {
            // Items flagged deleted lose their database row; others are written with their current
            // values.
            if (item.getDeleted()) {
                mRopeAlarmDBOpenHelper.delete(item.getID());
            } else {
                int id = mRopeAlarmDBOpenHelper.update(item.getID(), item.getContentValues());
                // An item whose ID is still -1 takes the ID that update returns, so later edits
                // and deletes address the same row.
                if (-1 == item.getID()) {
                    item.setID(id);
                }
            }
        }
        // Any change can make the list empty or non-empty, so the delete action's enabled state is
        // refreshed after every write.
        setDeleteActionShow();
    }

    private synchronized void setDeleteMode(boolean isDeleteMode) {
        if (mListView != null) {
            int visibility = View.GONE;

            int margin = getResources().getDimensionPixelOffset(R.dimen.text_field_margin_left);
            String buttonText = getResources().getString(R.string.button_save);

            // All selections are cleared on entering and on leaving delete mode, so a new
            // selection always starts from zero.
            setAllRopeAlarmsChecked(false);
            if (isDeleteMode) {
                margin = 0;
                buttonText = getResources().getString(R.string.button_delete);
                visibility = View.VISIBLE;
                updateSelectedTextView();
            }
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar()
                        .setDisplayHomeAsUpEnabled(!isDeleteMode);
            }

            if (mListView != null) {
                // getChildAt returns only visible rows and null for other positions, hence the
                // null check; rows drawn later take their state from the adapter's delete-mode
                // flag.
                for (int i = mListView.getCount() - 1; i >= 0; i--) {
                    ViewGroup rootView = ((ViewGroup) mListView.getChildAt(i));
                    if (rootView != null) {
                        CheckBox cb = (CheckBox) rootView.findViewById(R.id.checkBox);
                        if (cb != null) {
                            cb.setVisibility(visibility);
                            cb.setChecked(false);
                        }
                        TextView txt = (TextView) rootView.findViewById(R.id.txt_time);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt.getLayoutParams();
                        // In delete mode the time text's left margin is removed.
                        params.setMargins(margin, 0, 0, 0);
                        txt.setLayoutParams(params);
                    }
                }
                RopeAlarmListAdapter adapter = ((RopeAlarmListAdapter) mListView.getAdapter());
                adapter.setDeleteMode(isDeleteMode);
            }

            mDeleteSave.setText(buttonText);
            mDeleteSave.setContentDescription(buttonText + getResources().getString(R.string.button_talkback));
            // The flag must be set before setupButtonHandler, which reads it to choose between the
            // save and delete handlers.
            mDeleteMode = isDeleteMode;
            setupButtonHandler();
            setMenuItemVisibility(isDeleteMode);
            setSaveButtonAlpha();

            // The floating add button is hidden and the cancel button shown only in delete mode.
            if (mDeleteMode) {
                View fab = getView().findViewById(R.id.fab);
                fab.setVisibility(View.GONE);
                mCancel.setVisibility(View.VISIBLE);
            } else {
                View fab = getView().findViewById(R.id.fab);
                fab.setVisibility(View.VISIBLE);
                mCancel.setVisibility(View.INVISIBLE);
            }
            // Leaving delete mode after removing every alarm brings the empty-list message back.
            if (!mDeleteMode && isEmptyList()) {
                getView().findViewById(R.id.defaultMessageLayout).setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAllRopeAlarmsChecked(boolean isChecked) {
        if (getView() != null) {
            // The deletion flag of every item is set, and invalidateViews redraws the visible rows
            // so their checkboxes match.
            for (RopeAlarmItem item : mArrayList) {
                item.setDeleted(isChecked);
            }
            mListView.invalidateViews();
        }

        // The count is taken from the list view, which has the same number of rows as mArrayList
        // because the adapter wraps that list.
        if (isChecked) {
            mSelectAllCheckBox.setChecked(true);
            mSelectedLogCount = mListView.getCount();
        } else {
            mSelectedLogCount = 0;
            mSelectAllCheckBox.setChecked(false);
        }
        setSaveButtonAlpha();
        updateSelectedTextView();
    }

    private void setMenuItemVisibility(boolean isDeleteMode) {
        // Delete Mode
        mMenu.findItem(R.id.action_delete).setVisible(!isDeleteMode);
        mMenu.findItem(R.id.action_select).setVisible(isDeleteMode);
    }

    private void setupButtonHandler() {
        if (mCancel != null) {
            // Cancel is routed through onBackPressed, so in delete mode it leaves the mode and
            // otherwise leaves the screen.
            mCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mDialogUp) {
                        disableSelectAllBoxClick(false);
                        onBackPressed();
                    }
                }
            });
        }
        if (mDeleteSave != null) {
            // In normal mode the save button opens the detail screen; in delete mode it becomes
            // the delete button, which asks for confirmation and acts only when something is
            // selected.
            if (!mDeleteMode) {
                mDeleteSave.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mDialogUp) {
                            disableFABClick();
                            goToDetail();
                        }
                    }
                });
            } else {
                mDeleteSave.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChallengeLog.Debug(getContext(),
                                "[RopeAlarmSetupFragment][setupButtonHandler] onClicked");
                        if (mSelectedLogCount > 0) {
                            final Dialog dialog = showDeleteAlarmDialog();
                            // Select-all is locked while the confirmation is open so the selection
                            // cannot change under it.
                            disableSelectAllBoxClick(true);
                            ((Button) dialog.findViewById(R.id.delete)).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disableSelectAllBoxClick(false);
                                    // Each inner pass removes the first flagged item and then
                                    // stops, since removing by index while scanning would skip
                                    // items; the outer loop repeats once per selected item, so
                                    // with three selected there are three passes and three
                                    // deletions.
                                    for (int x = 0; x < mSelectedLogCount; x++) {
                                        for (int i = 0; i < mArrayList.size(); i++) {
                                            RopeAlarmItem item = mArrayList.get(i);
                                            if (item.getDeleted()) {
                                                mArrayList.remove(item);
                                                updateRopeAlarmDB(item);
                                                break;
                                            }
                                        }
                                    }
                                    mSelectAllCheckBox.setChecked(false);
                                    updateSelectedTextView();
                                    // setDeleteMode also clears the flags of any remaining items
                                    // and resets the count to zero.
                                    setDeleteMode(false);
                                    mAdapter.notifyDataSetChanged();

                                    Toast.makeText(getContext(),
                                            getResources().getString(R.string.detail_water_log_deleted),
                                            Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                }
                            });

                            ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    disableSelectAllBoxClick(false);
                                    dialog.cancel();
                                }
                            });

                            TextView txt = (TextView) dialog.findViewById(R.id.description);
                            // The description uses the plural message only when more than one
                            // alarm is selected.
                            if (1 < mSelectedLogCount) {
                                txt.setText(getContext().getResources().getString(R.string.delete_rope_alarms));
                            } else {
                                txt.setText(getContext().getResources().getString(R.string.delete_rope_alarm));
                            }
                        }
                    }
                });
            }
        }
    }

    private Dialog showDeleteAlarmDialog() {
        Dialog dialog = new Dialog(getContext());
        // The dialog uses its own layout without a title; on KitKat the root is painted white and
        // the window background made transparent.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_rope_alarm);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            dialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Dismissing by any path, including cancel, which also dismisses, releases the select-all
        // lock and clears mDialogUp.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                disableSelectAllBoxClick(false);
            }
        });

        dialog.show();
        return dialog;
    }

    private void updateReminderList() {
        if (isEmptyList()) {
            getView().findViewById(R.id.defaultMessageLayout).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.defaultMessageLayout).setVisibility(View.INVISIBLE);
        }
        mAdapter.notifyDataSetChanged();

        if (mListView != null) {
            // Posting to the list's queue runs the sort and the scroll to the last row after the
            // adapter change has been laid out.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    sortListView();
                    mListView.setSelection(mListView.getAdapter().getCount() - 1);
                }
            });
        }
    }

    private boolean isEmptyList() {
        // Emptiness is judged by the adapter, which reflects mArrayList.
        return 0 == mAdapter.getCount();
    }

    private void sortListView() {
        ArrayAdapter<RopeAlarmItem> adapter = mAdapter;
        if (adapter != null) {
            // Items are ordered by minutes since midnight; for example, 7:30 gives 450 and 8:05
            // gives 485, so 7:30 comes first, and equal times compare as 0.
            adapter.sort(new Comparator<RopeAlarmItem>() {
                @Override
                public int compare(RopeAlarmItem lhs, RopeAlarmItem rhs) {
                    if (lhs.mHourOfDay == rhs.mHourOfDay &&
                            lhs.mMinutes == rhs.mMinutes) {
                        return 0;
                    }

                    int lhsTotalMinutes = (lhs.mHourOfDay * 60) + lhs.mMinutes;
                    int rhsTotalMinutes = (rhs.mHourOfDay * 60) + rhs.mMinutes;

                    return lhsTotalMinutes > rhsTotalMinutes ? 1 : -1;
                }
            });
        }
    }

    private void updateSelectedTextView() {
        if (mSelectedTextView != null) {
            // The string resource is used as a format pattern that receives the selected count.
            mSelectedTextView.setText(String.format(getContext().getResources()
                            .getString(R.string.challenge_menu_selected),
                    mSelectedLogCount));
        }
    }

    private void setDeleteActionShow() {
        if (mMenu != null && mMenu.findItem(R.id.action_delete) != null) {
            MenuItem item = mMenu.findItem(R.id.action_delete);
            Drawable drawable = item.getIcon();
            if (drawable != null) {
                if (!isEmptyList()) {
                    // mutate keeps the alpha change on this icon's own drawable; 89 of 255 is
                    // about 35% opacity, matching the dimmed save button, and the action is
                    // disabled while the list is empty.
                    drawable.mutate().setAlpha(0xFF);
                    item.setEnabled(true);
                } else {
                    drawable.mutate().setAlpha(89);
                    item.setEnabled(false);
                }
            }
        }
    }

    private void setTimeTextViewColor(TextView txt, boolean enabled) {
        if (enabled) {
            txt.setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
            txt.setTextColor(getContext().getResources().getColor(R.color.wateralarm_txt_disable));
        }
        txt.setClickable(enabled);
    }

    private boolean isDuplicatedItem(RopeAlarmItem newItem) {
        return false;
    }

    private void deleteUnsavedAlarms() {
        if (mArrayList != null) {
            for (int i = mArrayList.size() - 1; i >= 0; i--) {
                RopeAlarmItem item = mArrayList.get(i);
                item.setDeleted(true);
                updateRopeAlarmDB(item);
            }
        }
    }

    private void setSaveButtonAlpha() {
        ChallengeLog.Debug(getContext(), "[RopeAlarmSetupFragment][setSaveButtonAlpha] called");
        // The delete button is dimmed to 35% and disabled only in delete mode with nothing
        // selected; in every other case it is fully enabled.
        if (mDeleteMode && mSelectedLogCount == 0) {
            mDeleteSave.setClickable(false);
            mDeleteSave.setEnabled(false);
            mDeleteSave.setAlpha(0.35f);
        } else {
            mDeleteSave.setClickable(true);
            mDeleteSave.setEnabled(true);
            mDeleteSave.setAlpha(1.0f);
        }
        ChallengeLog.Debug(getContext(), "[RopeAlarmSetupFragment][setSaveButtonAlpha] ended");
    }

    private void disableSelectAllBoxClick(boolean disable) {
        // The same call sets mDialogUp, so locking select-all also marks a dialog as up for the
        // other guarded handlers.
        mDialogUp = disable;
        if (mSelectAllCheckBox != null) {
            mSelectAllCheckBox.setClickable(!disable);
        }
        if (mSelectAllTextView != null) {
            mSelectAllTextView.setClickable(!disable);
        }
    }

    private void disableFABClick() {
        if (getView() != null) {
            ImageView fabImageView = (ImageView) getView().findViewById(R.id.ropeAlarmFab);
            // Removing the click and touch handling leaves the add button inert while the screen
            // closes.
            fabImageView.setClickable(false);
            fabImageView.setOnTouchListener(null);
        }
    }

    private void showPickerDialog() {
        boolean is24hour = DateFormat.is24HourFormat(getContext());
        // A fresh item starts the picker at the current time and is kept only if a time is
        // confirmed.
        final RopeAlarmItem item = getRopeAlarmItem();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                R.style.TimePickerTheme,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                        // The chosen time is stored on the item, and mAlarmAddDone records the
                        // confirmation so the dismiss listener knows to add the item.
                        item.setTime(hourOfDay, minute);
                        mAlarmAddDone = true;
                    }
                },
                item.getHourOfDay(), item.getMinutes(), is24hour);

        timePickerDialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mAlarmAddDone = false;
            }
        });
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a confirmed pick adds the item: it goes into the list, gets its database
                // row, and the empty message, sorting and scroll position are updated.
                if (mAlarmAddDone) {
                    if (!isDuplicatedItem(item)) {
                        mArrayList.add(item);
                        updateRopeAlarmDB(item);
                        updateReminderList();
                        mAlarmAddDone = false;
                    } else {
                        Toast.makeText(getContext(), getString(R.string.challenge_rope_alarm_error_duplicate), Toast.LENGTH_LONG).show();
                    }
                }
                mDialogUp = false;
            }
        });
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        timePickerDialog.show();
        // The flags are set after show so the new dialog starts with no confirmation and blocks
        // the guarded handlers until it is dismissed.
        mAlarmAddDone = false;
        mDialogUp = true;
    }

}
