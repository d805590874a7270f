/*
 * Models the daily water-drinking challenge. The running intake total lives in the inherited time
 * counter, and the goal is kept in millilitres. The device locale decides whether figures are
 * shown in millilitres or ounces: the Convert and Get...ResID helpers all consult IsMLUnit, so the
 * percentage, the list row's unit label and outside callers switch units together.
 * convertToListItem builds a WaterListItem, and the create*Fragment methods hand the setup, detail
 * and alarm screens either this challenge's type or this object.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.DailyWaterDetailFragment;
import com.lge.cic.challenge.fragment.HealthyHabitsGoalSetupFragment;
import com.lge.cic.challenge.fragment.WaterAlarmSetupFragment;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

import java.util.Locale;

public class WaterChallenge extends Challenge {
    private boolean mConvert = true;

    public WaterChallenge(Context context) {
        super(context);
    }

    @Override
    public void accept(ChallengeVisitor visitor) {
        visitor.visitWaterChallenge(this);
    }

    @Override
    public void setData(Object data) {
        // The Object is cast to Cursor, so passing anything else throws ClassCastException;
        // getData returns that same cursor.
        mCursor = (Cursor) data;
    }

    @Override
    public Cursor getData() {
        return mCursor;
    }

    @Override
    public void addDistances(double distances) {
    }

    @Override
    public void addTime(long time) {
        // Intake amounts accumulate in mTime, which getValue reports as the current total; e.g.
        // adding 250 and then 300 gives 550.
        mTime += time;
    }

    @Override
    public void addCalories(double calories) {
    }

    @Override
    public ChallengeType.Type getType() {
        return ChallengeType.Type.WATER;
    }

    @Override
    public float getPercentage() {
        // convert to ounces in display
        if (!IsMLUnit(getContext())) {
            return Challenge.GetPercentage(getContext(), getValue(), ConvertMLtoOZ(getContext(), (int)getGoal()));
        }
        return Challenge.GetPercentage(getContext(), getValue(), getGoal());
    }

    @Override
    public long getValue() {
        return getTime(); // time in db is the total amount of current drinking water
    }

    @Override
    public long getDisplayValue() {
        return getValue();
    }

    @Override
    public WaterListItem convertToListItem() {
        // Before the challenge is started, the row carries only the localized start label; once
        // started, the value is formatted as a whole number, calories and distances get two
        // decimals, and the percentage goes to the constructor that takes it.
        if (PreferenceUtils.IsStarted(getContext(), getType())) {
            return new WaterListItem(String.format("%d", getDisplayValue()),
                                     String.format("%.2f", getCalories()),
                                     String.format("%.2f", getDistances()),
                                     getChallengeStatusText(),
                                     getTime(),
                                     getPercentage(),
                                     getCalories(),
                                     getDistances());
        }
        return new WaterListItem(getContext().getResources().getString(R.string.listview_start));
    }

    /**
     * List row for the water challenge; each constructor sets the same water icons and title, and
     * picks the ml or oz unit label from the outer challenge's context at construction time.
     */
    class WaterListItem extends ChallengeListViewItem {
        // for normal case with status(start or stop)
        public WaterListItem(String value, String calories, String distances,
                             String status, long timesec,
                             double calVal, double disKM) {
            super(ChallengeType.Type.WATER,
                    value, calories, distances, status, timesec, calVal, disKM);
            mIcon = R.drawable.ic_lghealth_challenge_water_normal;
            mIconDimmed = R.drawable.ic_lghealth_challenge_water_dimmed;
            mChallengeTitleID = R.string.water;
            mUnitID = GetUnitOZStringResID(WaterChallenge.this.getContext());
        }

        // for normal case with status(start or stop)
        public WaterListItem(String value, String calories, String distances,
                             String status, long timesec, float percentage,
                             double calVal, double disKM) {
            super(ChallengeType.Type.WATER,
                    value, calories, distances, status, timesec, percentage, calVal, disKM);
            mIcon = R.drawable.ic_lghealth_challenge_water_normal;
            mIconDimmed = R.drawable.ic_lghealth_challenge_water_dimmed;
            mChallengeTitleID = R.string.water;
            mUnitID = GetUnitOZStringResID(WaterChallenge.this.getContext());
        }

        // for start icon
        public WaterListItem(String text) {
            super(ChallengeType.Type.WATER, text);
            mIcon = R.drawable.ic_lghealth_challenge_water_normal;
            mIconDimmed = R.drawable.ic_lghealth_challenge_water_dimmed;
            mChallengeTitleID = R.string.water;
            mUnitID = GetUnitOZStringResID(WaterChallenge.this.getContext());
        }
    }

    /**
     * Created on first use by getDBOpenHelper and reused afterwards; closeDB closes it only if it
     * was created.
     */
    private PaceMakerDBOpenHelper mDailyWaterDBOpenHelper;

    public PaceMakerDBOpenHelper getDBOpenHelper() {
        if (mDailyWaterDBOpenHelper == null) mDailyWaterDBOpenHelper = new PaceMakerDBOpenHelper(getContext());
        return mDailyWaterDBOpenHelper;
    }

    public void closeDB() {
        if (mDailyWaterDBOpenHelper != null) mDailyWaterDBOpenHelper.close();
    }

    @Override
    public void initLastValues() {
        super.initLastValues();
        // The water total lives in mTime, so it is cleared after the base class has reset its own
        // fields.
        mTime = 0L;
    }

    @Override
    public ChallengeFragment createSetupChallengeFragment(long value) {
        // Goal setup uses the shared healthy-habits screen, given the passed value and tagged with
        // this challenge type.
        return new HealthyHabitsGoalSetupFragment().setValue(value).setChallengeType(getType());
    }

    @Override
    public ChallengeFragment createSetupChallengeFragment(long value, ChallengeFragment previousFragment) {
        return new HealthyHabitsGoalSetupFragment().
            setPrevisousFragment(previousFragment).
            setValue(value).
            setChallengeType(getType());
    }

    @Override
    public ChallengeFragment createDetailChallengeFragment() {
        return new DailyWaterDetailFragment().setChallenge(this);
    }

    @Override
    public boolean isNull(){
        return false;
    }

    @Override
    public ChallengeFragment createAlarmChallengeFragment(ChallengeFragment previousFragment) {
        return new WaterAlarmSetupFragment().setPrevisousFragment(previousFragment).setChallengeType(getType());
    }

    public static double MLtoOZ(long ml) {
        // Millilitres to US fluid ounces; e.g. 500 ml gives 16.907 oz.
        return (ml * 0.033814);
    }

    public static double OZtoML(double val) {
        // Fluid ounces to millilitres; e.g. 8 oz gives 236.588 ml.
        return (val * 29.5735);
    }

    public static int ConvertMLtoOZ(Context context, int iInML) {
        // Converts only in the US locale and only for positive amounts, rounding to the nearest
        // whole ounce: 1000 ml gives 33.814, which rounds to 34; zero, negative input and any
        // non-US locale pass through unchanged.
        if (!IsMLUnit(context) && iInML > 0) {
            return (int) Math.round(MLtoOZ(iInML));
        } else {
            return iInML;
        }
    }

    public static int ConvertOZtoML(Context context, int iInOZ) {
        // Mirror of ConvertMLtoOZ: under Locale.US 8 oz gives round(236.588) = 237 ml; zero,
        // negative or non-US input is returned as is.
        if (!IsMLUnit(context) && iInOZ > 0) {
            return (int) Math.round(OZtoML(iInOZ));
        } else {
            return iInOZ;
        }
    }

    @Override
    public boolean isGoalAchieved() {
        // A goal of zero or less is never reported as achieved.
        return (mGoal > 0) && (getSteps() >= mGoal);
    }

    public static boolean IsMLUnit(Context context) {
        // Millilitres are used for every locale except an exact match with Locale.US; e.g. en_GB,
        // or a language-only en locale, still shows millilitres.
        return !context.getResources().getConfiguration().locale.equals(Locale.US);
    }

    public void setConvert(boolean convert) {
        mConvert = convert;
    }

    public boolean getConvert() {
        return mConvert;
    }

    public static int GetTalkbackOuncesStringResID(Context context) {
        // Defaults to the millilitre string and switches to the ounce string only under Locale.US;
        // the two resource pickers below follow the same pattern.
        int resID = R.string.talkback_ml;

        if (!IsMLUnit(context)) {
            resID = R.string.talkback_ounces;
        }

        return resID;
    }

    public static int GetSetupErrorWaterStringResID(Context context) {
        int resID = R.string.setup_error_water_ml;

        if (!IsMLUnit(context)) {
            resID = R.string.setup_error_water;
        }

        return resID;
    }

    public static int GetUnitOZStringResID(Context context) {
        int resID = R.string.unit_ml;

        if (!IsMLUnit(context)) {
            resID = R.string.unit_oz;
        }

        return resID;
    }
}
