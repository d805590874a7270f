/*
 * Models a stair-climbing challenge by turning the inherited step total into floors, using integer
 * division by the floor_in_steps resource. Callers add calories, distance and seconds to running
 * totals and hand in a Cursor through setData. Floors drive the goal check and the shown value,
 * while getPercentage compares raw steps against the goal turned into steps. convertToListItem
 * builds a full floors row only once preferences mark this type as started, and a start-text row
 * before that. A static minimum-duration threshold can be set by callers; otherwise it comes from
 * a resource.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.DetailFragment;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

/**
 * @ingroup Model
 * @see Challenge
 * @brief ClimbupChallenge class is extended Challenge class.<br>
 * 	      This class use to stair climbing workout.
 */
public class ClimbupChallenge extends Challenge {

	/**
	 * @param context the Context object.
	 * @brief The ClimbupChallenge constructor
	 */
	public ClimbupChallenge(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#accept(com.lge.cic.challenge.visitor.ChallengeVisitor)
	 */
	@Override
	public void accept(ChallengeVisitor visitor) {
		// Double dispatch: the visitor receives this object as a ClimbupChallenge, so each
		// challenge class gets its own handling without type checks.
		visitor.visitClimbupChallenge(this);
	}

	/**
	 * @param cursor the Cursor object to add.
	 */
	public void setData(Object cursor) {
		// The cast throws ClassCastException for anything that is not a Cursor; null passes the
		// cast and clears the stored cursor.
		mCursor = (Cursor) cursor;
	}

	/**
	 * @return Cursor where values are filtered by type.
	 */
	@Override
	public Cursor getData() {
		return mCursor;
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#addCalories(double)
	 */
	public void addCalories(double calories) {
		// The totals only grow here; nothing in this class resets them, so every call adds to the
		// value reached so far.
		mCalories += calories;
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#addDistances(double)
	 */
	public void addDistances(double distances) {
		mDistances += distances;
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#addTime(long)
	 */
	public void addTime(long second) {
		mTime += second;
	}

	/**
	 * @return the Type by type of Climbup challenge
	 */
	public Type getType() {
		return ChallengeType.Type.CLIMBUP;
	} 

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#convertToListItem()
	 */
	@Override
	public ClimbupListItem convertToListItem() {
		// The started flag is read per challenge type, so each challenge shows its placeholder row
		// until it has been started.
		if (PreferenceUtils.IsStarted(getContext(), getType())) {
			// The first string is the floor count from getDisplayValue, while the raw step total
			// fills the long displayValue slot and the status text fills the value slot.
			return new ClimbupListItem(
					String.format("%d", getDisplayValue()),
					String.format("%.2f", getCalories()),
					String.format("%.2f", getDistances()),
					getChallengeStatusText(),
					getSteps(),
					getPercentage(),
					getCalories(),
					getDistances());
		}

		return new ClimbupListItem(
				getContext().getResources().getString(
						R.string.listview_start));
	}

	/**
	 * Truncates partial floors: with 16 steps per floor, 40 steps give 2 floors and 15 steps give
	 * 0.
	 */
	private int getFloors() {
		return getSteps() / getContext().getResources()
				.getInteger(R.integer.floor_in_steps);
	}

	@Override
	public boolean isGoalAchieved() {
		if (DEBUG) {
			ChallengeLog.Debug(getContext(), "[Challenge][isGoalAchieved]"
					+ " type="  + getType().getName()
					+ ", floor=" + getFloors()
					+ ", mGoal=" + this.mGoal);
		}

		// mGoal counts floors, and a goal of zero or less is never achieved. Unlike
		// getDisplayValue, a partial floor does not count toward the goal here.
		return ((this.mGoal > 0) && (getFloors() >= this.mGoal));
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getDisplayValue()
	 */
	public long getDisplayValue() {
		// With 16 steps per floor: 40 steps give 2, 5 steps give 0 and are raised to 1 below, and
		// 0 steps stay 0.
		long displayValue = getSteps() / getContext().getResources()
				.getInteger(R.integer.floor_in_steps);
		// Any steps short of a full floor still count as one floor
		if (0 == displayValue) displayValue = (getSteps() > 0) ? 1 : 0;

		return displayValue;
	}

	@Override
	/**
	 * @return String, display step value to String.
	 */
	public String getDisplayValueString() {
		String value = String.format("%d", getDisplayValue());
		// Logs on every call, without the DEBUG check that isGoalAchieved uses.
		ChallengeLog.Debug(getContext(), "[ClimbupChallenge][getValueString]"
				+ " value=" + value);
		return value;
	}

	@Override
	/**
	 * @return float, percent of steps and goal to float.
	 */
	public float getPercentage() {
		// The goal in floors is scaled up to steps so that partial floors still move the
		// percentage: a goal of 10 floors at 16 steps per floor becomes 160, and 40 steps are
		// measured against that.
		return GetPercentage(getContext(), 
				getSteps(),
				(this.mGoal * getContext().getResources()
						.getInteger(R.integer.floor_in_steps)));
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getLastValue()
	 */
	public long getLastValue() {
		// Returns raw steps rather than floors, just as getValue below does; callers needing
		// floors must use getDisplayValue.
		return getLastStep();
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getValue()
	 */
	public long getValue() {
		return getSteps();
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#createDetailChallengeFragment()
	 */
	public ChallengeFragment createDetailChallengeFragment() {
		// Reuses the generic detail fragment and gives it the climbing bar-chart view id before
		// attaching this challenge.
		return (new DetailFragment())
				.setBarChartView(R.id.climbupBarchartview)
				.setChallenge(this);
	}

	/**
	 * Static, so one value is shared by all instances; -1 means no value has been set, and
	 * CheckMinDuration then reads the resource.
	 */
	private static long MIN_DURATION = -1;
	public static void SetMinDuration(long value) {
		MIN_DURATION = value;
	}

	public static boolean CheckMinDuration(Context context, long value) {
		long minDuration = MIN_DURATION;
		// Without an override and with a null context, the threshold falls to 0, so any value of
		// zero or more passes.
		if (-1 == minDuration) {
			minDuration = (null != context)
	    			? context.getResources().getInteger(R.integer.challenge_climbup_min_duration_value)
					: 0;
		}

		return (value >= minDuration);
	}

	@Override
	public boolean isNull() {
		// Tells a real challenge apart from NullChallenge, whose isNull returns true.
		return false;
	}

	/**
	 * Non-static inner class, so instances exist only alongside a ClimbupChallenge. Every
	 * constructor sets the same climbing icons, title and floors unit after calling super.
	 */
	class ClimbupListItem extends ChallengeListViewItem {
		public ClimbupListItem(final String value) {
			super(Type.CLIMBUP, value);
			mIcon = R.drawable.ic_lghealth_challenge_climb_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_climb_dimmed;
			mChallengeTitleID = R.string.stairclimbing;
			mUnitID = R.string.unit_floors;
			
		}

		public ClimbupListItem(final String steps,
								  final String cal,
								  final String distance,
								  final String value,
								  final long displayValue,
								  final double mCalories,
								  final double mDistances) {
			super(Type.CLIMBUP, 
					steps,
					cal,
					distance,
					value, 
					displayValue,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_climb_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_climb_dimmed;
			mChallengeTitleID = R.string.stairclimbing;
			mUnitID = R.string.unit_floors;
		}

		public ClimbupListItem(final String steps,
								  final String cal,
								  final String distance,
								  final String value,
								  final long displayValue,
								  final float percentage,
								  final double mCalories,
								  final double mDistances) {
			super(Type.CLIMBUP,
					steps,
					cal,
					distance,
					value, 
					displayValue,
					percentage,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_climb_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_climb_dimmed;
			mChallengeTitleID = R.string.stairclimbing;
			mUnitID = R.string.unit_floors;
		}
	}

}
