/*
 * Lets the user view and change the daily goal for one challenge type. onCreate restores the type,
 * goal and value from the saved bundle when no type is set, then reads the stored goal from the
 * status database. onCreateView inflates the layout and initViews wires the buttons and edit box.
 * Saving validates and clamps the entered number, writes it to preferences, recomputes the
 * half-achieved and achieved flags against mValue, and starts a background best-record check. It
 * then navigates either back to mPrevFragment or to a new detail fragment. onSaveInstanceState
 * writes the keys that onCreate reads back.
 */
package com.lge.cic.challenge.fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.cic.challenge.service.ChallengeLogger;
import com.lge.ia.drg.healthtip.proto.updater.SharedPreference;

import java.util.Calendar;
import java.util.Locale;

public class GoalSetupFragment extends ChallengeFragment {
    /**
     * Placeholder searched for in the recommend-goal string. It is 9 characters long, which is why
     * getEditGoalTalkbackDescriptions skips 9 characters after it.
     */
    static final String SEPWITHSPACE = "%1$d %2$s";
    /**
     * Fallback placeholder of 8 characters, tried only when the spaced form is absent.
     */
    static final String SEPWITHNOSPACE = "%1$d%2$s";
    protected  EditText mEditText;
    protected View mView;
    /**
     * Current progress. It is compared with mGoal*60*1000 for time-based types and with
     * mGoal*floor_in_steps for climbing, so it is in milliseconds or steps.
     */
    protected long mValue;
    /**
     * Goal in minutes or floors. It is loaded in onCreate, replaced by changeGoal on save, and
     * shown as the edit hint and in the talkback text.
     */
    protected long mGoal;
    /**
     * When non-null, back navigation and a successful save return to this fragment through the
     * listener instead of the list. Only its presence survives recreation, as the "backToDetail"
     * flag.
     */
    protected ChallengeFragment mPrevFragment = null;

    /**
     * Returns this so the value can be set while building the fragment.
     */
    public ChallengeFragment setValue(long v) {
        mValue = v;
        return this;
    }

    /**
     * Needs mView inflated and mGoal already loaded by onCreate, because the hint, prefill and
     * talkback text all read mGoal.
     */
    protected void initViews() {
        TextView cancelButton = (TextView)mView.findViewById(R.id.cancel_button);
        cancelButton.setContentDescription((getResources().getString(R.string.button_cancel) + getResources().getString(R.string.button_talkback)));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                backToList();
            }
        });
        TextView saveButton = (TextView)mView.findViewById(R.id.save_button);
        saveButton.setContentDescription((getResources().getString(R.string.button_save) + getResources().getString(R.string.button_talkback)));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field falls back to the hint. The hint is the current goal at first and
                // the default goal after the key listener sees the field emptied, so saving an
                // empty box stores that value.
                String goal = mEditText.getText().toString();

                if (goal.equals(""))
                    goal = mEditText.getHint().toString();

                // Non-numeric or decimal input fails here, and the toast then refills the box with
                // the default goal.
                if (checkInputValidation(goal)) {

                    long inputValue = Long.valueOf(goal);
                    // The value is clamped into the type's range, and a mismatch means it was out
                    // of range. For example, with min 10 and max 120, input 5 clamps to 10, so
                    // nothing is saved and the toast puts 10 in the box.
                    long checkedValue = checkGoalValidation(inputValue);
                    if (inputValue == checkedValue) {

                        // Change a goal on preferences
                        changeGoal(inputValue);
                        // Update achieved timestamp when goal is set equal or lower than current value.
                        updateAchievedTimestamp();
                        // requestPreferenceOnBest
                        requestPreferenceOnBest();
                        // changeGoal runs first so that updateAchievedTimestamp compares mValue
                        // with the new mGoal, not the old one.
                        hideSoftInput();
                        // Go back to the detail view
                        goToDetail();
                    }
                    else
                        showErrorToast(checkedValue);
                }
                else
                    showErrorToast(getDefaultGoal());
            }
        });
        mEditText = (EditText)mView.findViewById(R.id.editgoal);
        // The hint shows the stored goal so an untouched empty field still saves it.
        mEditText.setHint(String.valueOf(mGoal));

        mEditText.setBackground(getResources().getDrawable(R.drawable.ic_lghealth_challenge_bar));
        mEditText.setPadding(0,0,0,0);

        // The field is prefilled only once the challenge has started; before that, only the hint
        // is visible.
        if(PreferenceUtils.IsStarted(getContext(), getChallengeType())) {
            mEditText.setText(String.valueOf(mGoal));
        }

        // Focusing refills the box with the current goal and selects it, so typing replaces the
        // whole number.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEditText.setText(String.valueOf(mGoal));
                    mEditText.selectAll();
                }
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Once the text is cleared, the hint switches to the default goal, and save then
                // uses it. Returning false lets the EditText still handle the key.
                if (mEditText.getText().length() == 0) {
                    mEditText.setHint(String.valueOf(getDefaultGoal()));
                    mEditText.setHintTextColor(Color.parseColor("#7F000000"));
                }
                return false;
            }
        });

        ((TextView)mView.findViewById(R.id.tip)).setText(getFirstGuideText());
        ((TextView)mView.findViewById(R.id.postdescription)).setText(getPostfixText());
        ((TextView)mView.findViewById(R.id.recommend)).setText(getRecommendText());

        ((ImageView)mView.findViewById(R.id.challengeImage)).setImageResource(getChallengeImageId());

        // Water replaces the generic title with the daily-goal title.
        if (getChallengeType() == ChallengeType.Type.WATER)
            ((TextView)mView.findViewById(R.id.txt_goalsetup_title)).setText(getResources().getString(R.string.water_daily_goal));

        LinearLayout tabPanel = (LinearLayout)mView.findViewById(R.id.lower);
        // Water in the Korean locale uses a dedicated tip string for the panel description; every
        // other case reuses the first guide text.
        if ((getChallengeType() == ChallengeType.Type.WATER) && getContext().getResources().getConfiguration().locale.equals(Locale.KOREA))
            tabPanel.setContentDescription(getResources().getString(R.string.setup_water_tip));
        else
            tabPanel.setContentDescription(getFirstGuideText());
        // The talkback label reads as prefix + edit-box label + current goal + unit and suffix +
        // recommendation. It is rebuilt in hideSoftInput after a save changes mGoal.
        String[] talktalk = getEditGoalTalkbackDescriptions();
        mView.findViewById(R.id.goalsetup_edit).setContentDescription(talktalk[0] + getContext().getResources().getString(R.string.editbox_talkback) + String.valueOf(mGoal) +
                talktalk[1] + getRecommendText());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu is needed for the home button handled in onOptionsItemSelected.
        // Retaining the instance keeps the fields across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);

        // A null type means the fragment was rebuilt without its arguments. The type, goal and
        // value are then read from the bundle that onSaveInstanceState wrote.
        if(getChallengeType() == null) {
            setChallengeType(ChallengeType.GetType(savedInstanceState.getInt("type")));
            mGoal = savedInstanceState.getLong("goal");
            mValue = savedInstanceState.getLong("value");

            if(savedInstanceState.getBoolean("backToDetail")) {
                // A fresh detail fragment is recreated as the back target, because only a flag was
                // saved.
                mPrevFragment =  ChallengeFragment.createDetailChallengeFragment(getContext(), Challenge.createChallengeInstance(getContext(), getChallengeType()));
            }
        }

        Cursor c = null;

        StatusDBOpenHelper helper = new StatusDBOpenHelper(getContext());

        // Selects the status row whose name matches this challenge type.
        String where = "name" + " = " + "'" + getChallengeType().getName() + "'";

        try {
            helper.open();
            c = helper.query(null, where, null, null);

            // Only a single matching row is used; zero or several rows leave mGoal unchanged.
            if (c.getCount() == 1) {
                while (c.moveToNext()) {
                    // getGoal lets subclasses convert the stored value. A stored -1 means no goal,
                    // and the default is used instead.
                    mGoal = getGoal(c.getLong(c.getColumnIndexOrThrow("goal")));
                    if (mGoal == -1)
                        mGoal = getDefaultGoal();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor and helper are closed in finally, so a failed query still releases them.
            if (c != null)
                c.close();
            helper.close();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_challenge_goalsetup, container, false);

        // The action bar title is set only in fragment mode and only when the host exposes a
        // support action bar.
        if(!PreferenceUtils.IsActivityBasedEnabled() && (getContext() != null && (((AppCompatActivity) getContext()).getSupportActionBar() != null)))
            ((AppCompatActivity) getContext()).getSupportActionBar().setTitle(getResources().getString(R.string.setup_menu_goal));

        initViews();
        return mView;
    }

    private void showErrorToast(long value) {
        // The box is refilled with the clamped bound or the default goal, so the user sees a valid
        // number.
        mEditText.setText(String.format("%d", value));

        if (getChallengeType() == ChallengeType.Type.CLIMBUP) {
            Toast.makeText(getContext(),
                    String.format(getResources().getString(R.string.setup_error_floors),
                            getChallengeType().getMin(), getChallengeType().getMax()),
                    Toast.LENGTH_LONG).show();
        } else if (getChallengeType() == ChallengeType.Type.WATER) {
            int min = getChallengeType().getMin();
            int max = getChallengeType().getMax();
            // When water is not shown in millilitres, the millilitre bounds are converted to
            // ounces and rounded for the message.
            if (!WaterChallenge.IsMLUnit(getContext())) {
                max = (int)(Math.round(WaterChallenge.MLtoOZ(getChallengeType().getMax())));
                min = (int)(Math.round(WaterChallenge.MLtoOZ(getChallengeType().getMin())));
            }

            Toast.makeText(getContext(),
                    String.format(getResources().getString(WaterChallenge.GetSetupErrorWaterStringResID(getContext())),
                            min, max),
                    Toast.LENGTH_LONG).show();
        } else if (getChallengeType() == ChallengeType.Type.ROPE) {
            // The rope message takes only the maximum.
            Toast.makeText(getContext(),
                    String.format(getResources().getString(R.string.setup_error_rope),
                            getChallengeType().getMax()),
                    Toast.LENGTH_LONG).show();
        } else {
            // All other types share the time message with the minimum and maximum.
            Toast.makeText(getContext(),
                    String.format(getResources().getString(R.string.setup_error_time),
                            getChallengeType().getMin(), getChallengeType().getMax()),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears both completion-animation flags so the animations can play again once the new,
     * unreached goal is met.
     */
    protected void resetPreferencesOnAnimation() {
        ChallengeLog.Debug(getContext(), "[GoalSetupFragment][resetPreferencesOnAnimation] before list=" + PreferenceUtils.IsCompletionAnimationPlayed(getContext(), getChallengeType())
                + ", detail=" + PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType()));
        // Reset completion aniamtion plyaed flag
        PreferenceUtils.SetCompletionAnimationPlayed(getContext(), getChallengeType(), false);
        // Reset detail completion aniamtion plyaed flag
        PreferenceUtils.SetDetailCompletionAnimationPlayed(getContext(), getChallengeType(), false);
        ChallengeLog.Debug(getContext(), "[GoalSetupFragment][resetPreferencesOnAnimation] after list=" + PreferenceUtils.IsCompletionAnimationPlayed(getContext(), getChallengeType())
                + ", detail=" + PreferenceUtils.IsDetailCompletionAnimationPlayed(getContext(), getChallengeType()));
    }

    /**
     * CheckMondayForBest runs on a new thread so the save click returns at once; nothing waits for
     * it.
     */
    private void requestPreferenceOnBest() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChallengeLogger.CheckMondayForBest(getContext(), true);
                ChallengeLog.Debug(getContext(), "[GoalSetupFragment][requestPrefeerenceOnBest] request ends");
            }
        }).start();
    }

    protected void updateAchievedTimestamp() {
        ChallengeLog.Debug(getContext(), "[GoalSetupFragment][updateAchievedTimestam] type= " + getChallengeType().getName() + ", mValue=" + mValue + ", mGoal=" + mGoal);

        if (getChallengeType() != ChallengeType.Type.CLIMBUP) {
            // Integer percentage of a goal given in minutes against progress in milliseconds. For
            // example, with a goal of 30 the target is 1,800,000, and a value of 900,000 gives
            // 900000*100/1800000 = 50, which sets half achieved. This branch only ever sets the
            // flag to true.
            if ((mValue * 100) / (mGoal * 60 * 1000) >= 50) {
                PreferenceUtils.SaveHalfAchieved(getContext(), getChallengeType(), true);
            }

            // When the new goal is reached, the current time is stored. Otherwise the timestamp
            // becomes -1 and the animation flags are reset.
            if (mValue >= mGoal * 60 * 1000) {
                // Save achieved timestamp on here.
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), Calendar.getInstance().getTimeInMillis());
            } else {
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), -1);
                resetPreferencesOnAnimation();
            }
        } else {
            // floor_in_steps converts a goal in floors into steps so it can be compared with
            // mValue. With a goal of 10 floors, mValue must reach 5 floors' worth of steps for
            // half achieved.
            int stepPerFloor = getResources().getInteger(R.integer.floor_in_steps);

            if ((mValue * 100) / (mGoal * stepPerFloor) >= 50) {
                PreferenceUtils.SaveHalfAchieved(getContext(), getChallengeType(), true);
            }

            if (mValue >= mGoal * stepPerFloor) {
                // Save achieved timestamp on here.
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), Calendar.getInstance().getTimeInMillis());
            } else {
                PreferenceUtils.SaveAchievedTimestamp(getContext(), getChallengeType(), -1);
                resetPreferencesOnAnimation();
            }
        }
    }

    /**
     * An existing goal is updated; the first goal for a type is created. mGoal is updated
     * afterwards so the rest of the save uses it.
     */
    protected void changeGoal(long inputGoal) {
        ChallengeType.Type targetType = getChallengeType();
        if (PreferenceUtils.IsStarted(getContext(), targetType)) {
            PreferenceUtils.UpdateGoal(getContext(), targetType, inputGoal);
        }
        else {
            PreferenceUtils.CreateGoal(getContext(), targetType, inputGoal);
        }
        mGoal = inputGoal;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like cancel: the keyboard is hidden and the screen is left without saving.
        if (item.getItemId() == android.R.id.home) {
            hideSoftInput();
            backToList();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides closing the keyboard, this refreshes the talkback label so it announces the current
     * mGoal.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        String[] talktalk = getEditGoalTalkbackDescriptions();
        mView.findViewById(R.id.goalsetup_edit).setContentDescription(talktalk[0] + getContext().getResources().getString(R.string.editbox_talkback) + String.valueOf(mGoal) +
                talktalk[1] + getRecommendText());
    }

    /**
     * Only emptiness and a decimal point are rejected here; the range is checked later by
     * checkGoalValidation.
     */
    private boolean checkInputValidation(String inputString) {
        if (inputString == null || inputString.length() <= 0 || inputString.contains("."))
            return false;

        return true;
    }

    /**
     * Returns the input itself when it lies within [min, max], otherwise the nearer bound. For
     * example, with a range of 10–120, 200 returns 120.
     */
    protected long checkGoalValidation(long inputValue) {
        int minValue = getChallengeType().getMin();
        int maxValue = getChallengeType().getMax();

        if (inputValue < minValue || inputValue > maxValue) {
            if (inputValue < minValue)
                return minValue;
            else
                return maxValue;
        }

        return inputValue;
    }

    /**
     * The default depends on the intensity mode held in shared preferences, so it can change
     * between calls.
     */
    protected long getDefaultGoal() {
        return getChallengeType().getDefault(SharedPreference.getModeIntensitySharedPreference(getContext()));
    }

    /**
     * Only power walking formats its tip with a speed range. The mph or km/h values come from
     * resources, and Korean uses distance units in place of speed units. The tip is empty when the
     * host is not a ChallengeActivity. Other listed types use plain tip strings, and the rest get
     * an empty string.
     */
    public String getFirstGuideText(){
        String guide_text = "";

        switch (getChallengeType()) {
            case POWERWALKING:
                Locale currentLocale = getResources().getConfiguration().locale;
                guide_text = getResources().getString(R.string.setup_powerwalking_tip);
                if(getActivity() == null || !(getActivity() instanceof ChallengeActivity)) {
                    guide_text = "";
                    break;
                }
                if(((ChallengeActivity)getActivity()).getMileUsed()) {
                    if(currentLocale.equals(Locale.KOREA)) {
                        guide_text = String.format(guide_text, getResources().getInteger(R.integer.min_mph),
                                getResources().getInteger(R.integer.max_mph), getResources().getString(R.string.unit_mi));
                    }
                    else {
                        guide_text = String.format(guide_text, getResources().getInteger(R.integer.min_mph),
                                getResources().getInteger(R.integer.max_mph), getResources().getString(R.string.unit_mph));
                    }
                }
                else {
                    if(currentLocale.equals(Locale.KOREA)) {
                        guide_text = String.format(guide_text, getResources().getInteger(R.integer.min_kmh),
                                getResources().getInteger(R.integer.max_kmh), getResources().getString(R.string.unit_km));
                    }
                    else {
                        guide_text = String.format(guide_text, getResources().getInteger(R.integer.min_kmh),
                                getResources().getInteger(R.integer.max_kmh), getResources().getString(R.string.unit_kmh));
                    }
                }
                break;
            case RUN:
                guide_text = getResources().getString(R.string.setup_running_tip);
                break;
            case CLIMBUP:
                guide_text = getResources().getString(R.string.setup_climbing_tip);
                break;
            case BIKE:
                guide_text = getResources().getString(R.string.setup_cycling_tip);
                break;
            default:
                break;
        }

        return guide_text;
    }

    /**
     * Unit shown after the edit box: minutes for the time-based types and floors for climbing,
     * otherwise empty.
     */
    public String getPostfixText() {
        String postfix = "";
        switch(getChallengeType()) {
            case POWERWALKING:
            case RUN:
            case BIKE:
                postfix = getResources().getString(R.string.unit_minutes);
                break;
            case CLIMBUP:
                postfix = getResources().getString(R.string.unit_floors);
                break;
            default:
                break;
        }
        return postfix;
    }

    /**
     * Builds a bullet + recommended label + " : " + default goal + unit, such as "… : 30 minutes"
     * for a default of 30. Types not listed get an empty string.
     */
    public String getRecommendText() {
        String recommendText = getResources().getString(R.string.circle_bullet)+" " +getResources().getString(R.string.recommended_daily_goal);
        String tempText = "";
        switch(getChallengeType()) {
            case POWERWALKING:
            case RUN:
            case BIKE:
                tempText = String.format("%d", getDefaultGoal());
                tempText += (" " + getResources().getString(R.string.unit_minutes));
                return recommendText + " : " + tempText;
            case CLIMBUP:
                tempText = String.format("%d", getDefaultGoal());
                tempText += (" " + getResources().getString(R.string.unit_floors));
                return recommendText + " : " + tempText;
            default:
                break;
        }
        return "";
    }

    /**
     * Splits the recommend template around its placeholder. For a template "Goal %1$d %2$s daily",
     * element 0 is "Goal " and the remainder after the 9 placeholder characters is " daily".
     * Element 1 then prefixes that remainder with the unit for the type.
     */
    private String[] getEditGoalTalkbackDescriptions() {
        String[] goalstrings = {"", ""};

        String recommend;
        int requiredStringLen = 9;
        if((getContext().getResources().getConfiguration().locale.equals(Locale.KOREA))
                && (getChallengeType() == ChallengeType.Type.WATER))
            recommend = getResources().getString(R.string.setup_recommand_goal_1_water);
        else
            recommend = getResources().getString(R.string.setup_recommand_goal_1);
        // The spaced form is tried first; if it is missing, the 8-character form and its length
        // are used.
        int index = recommend.indexOf(SEPWITHSPACE);
        if(index == -1) {
            requiredStringLen = 8;
            index = recommend.indexOf(SEPWITHNOSPACE);
        }
        goalstrings[0] = recommend.substring(0, index);
        String lastParam = recommend.substring(index + requiredStringLen);
        if(getChallengeType() == ChallengeType.Type.CLIMBUP)
            goalstrings[1] = getResources().getString(R.string.unit_floors) + lastParam;
        else if(getChallengeType() == ChallengeType.Type.WATER)
            goalstrings[1] = getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())) + lastParam;
        else if(getChallengeType() == ChallengeType.Type.ROPE)
            goalstrings[1] = getResources().getString(R.string.unit_jumps) + lastParam;
        else
            goalstrings[1] = getResources().getString(R.string.unit_minutes) + lastParam;

        return goalstrings;
    }

    /**
     * Power walking, run, climbing and bike have their own images; every other type falls back to
     * the power-walking image.
     */
    protected int getChallengeImageId() {
        switch (getChallengeType()) {
            case POWERWALKING:
                return R.drawable.img_lghealth_challenge_powerwalking;
            case RUN:
                return R.drawable.img_lghealth_challenge_run;
            case CLIMBUP:
                return R.drawable.img_lghealth_challenge_climb;
            case BIKE:
                return R.drawable.img_lghealth_challenge_cycle;
            default:
                return R.drawable.img_lghealth_challenge_powerwalking;
        }
    }

    /**
     * Returns true so the host treats the back press as handled.
     */
    @Override
    public boolean onBackPressed() {
        backToList();
        return true;
    }

    /**
     * Returns this for chaining. A non-null value redirects back and save navigation to that
     * fragment.
     */
    public GoalSetupFragment setPrevisousFragment(ChallengeFragment f) {
        mPrevFragment = f;
        return this;
    }

    public boolean isPreviousFragmentSet() {
        return mPrevFragment != null;
    }

    /**
     * Waits 100 ms on a worker thread, then continues on the UI thread if still attached. With a
     * previous fragment it returns there. Otherwise the listener receives a new detail fragment
     * with zero counters, and the activity finishes in activity-based mode. Without a listener it
     * falls back to the list.
     */
    protected void goToDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    Thread.sleep(100);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mPrevFragment != null){
                                    backToList();
                                    return;
                                }

                                if (getOnFragmentChangeListener() != null) {
                                    getOnFragmentChangeListener().onChange(ChallengeFragment.createDetailChallengeFragment(getContext(),
                                            getChallengeType(), 0, 0, 0, 0));
                                    if(PreferenceUtils.IsActivityBasedEnabled())
                                        getActivity().finish();
                                } else {
                                    backToList();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ChallengeLog.Error(getContext(), "[GoalSetupFragment][goToDetail] exception=" + e);
                }
            }
        }).start();
    }

    /**
     * Without a previous fragment or a listener, the base class handles going back. In
     * activity-based mode, onBack and finish are called straight from the worker thread; otherwise
     * onBack is posted to the UI thread after 100 ms.
     */
    @Override
    protected void backToList() {
        final OnFragmentChangeListener listener = getOnFragmentChangeListener();
        if(mPrevFragment == null || listener == null) {
            super.backToList();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(PreferenceUtils.IsActivityBasedEnabled()){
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
                    ChallengeLog.Error(getContext(), "[GoalSetupFragment][backToList] ex=" + ex);
                }
            }
        }).start();
    }

    /**
     * Returns the index of the spaced placeholder, or of the unspaced one, or -1 when neither
     * occurs.
     */
    private int findParametersString(String source) {
        int index = source.indexOf(SEPWITHSPACE);
        if(index == -1) {
            index = source.indexOf(SEPWITHNOSPACE);
        }
        return index;
    }

    /**
     * Keys match those read in onCreate. The type is stored by ordinal, and only whether a
     * previous fragment exists is kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", getChallengeType().getOrdinal());
        outState.putLong("goal", mGoal);
        outState.putLong("value", mValue);
        outState.putBoolean("backToDetail", (mPrevFragment != null));
    }

    /**
     * Identity hook applied to the database value in onCreate; subclasses can override it to
     * convert units.
     */
    protected long getGoal(long goal) {
        return goal;
    }
}
