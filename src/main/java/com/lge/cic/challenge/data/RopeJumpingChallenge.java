/*
 * Models a rope-jumping challenge that counts jumps through the inherited step total and uses that
 * count unscaled for value, display value, percentage and goal. Like the other challenges, it adds
 * calories, distance and seconds to running totals and stores a Cursor from setData; its list rows
 * use the jumps unit and carry the time total. It also builds detail, goal-setup and alarm-setup
 * fragments, the setup ones optionally linked to a previous fragment. It can read the newest
 * timestamp from the motion-counter provider, and it keeps a jumping flag that callers set.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.HealthyHabitsGoalSetupFragment;
import com.lge.cic.challenge.fragment.RopeAlarmSetupFragment;
import com.lge.cic.challenge.fragment.RopeJumpingDetailFragment;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

/**
 * @ingroup Model
 * @see Challenge
 * @brief RopeJumpingChallenge class is extended Challenge class.<br>
 * 	      This class use to Rope Jumping workout.
 */
public class RopeJumpingChallenge extends Challenge {

	/**
	 * @param context the Context object.
	 * @brief The RopeJumpingChallenge constructor
	 */
	public RopeJumpingChallenge(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#accept(com.lge.cic.challenge.visitor.ChallengeVisitor)
	 */
	@Override
	public void accept(ChallengeVisitor visitor) {
		// Double dispatch so the visitor runs its rope-jumping handling for this object.
		visitor.visitRopeJumpingChallenge(this);
	}

	/**
	 * @param cursor the Cursor object to add.
	 */
	public void setData(Object cursor) {
		// The cast throws ClassCastException for anything that is not a Cursor; null clears the
		// stored cursor.
		mCursor = (Cursor) cursor;
	}

	/**
	 * @return Cursor where values are filtered by type.
	 */
	public Cursor getData() {
		return mCursor;
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#addCalories(double)
	 */
	public void addCalories(double cal) {
		mCalories += cal;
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
	 * @return the Type by type of Rope jumping challenge
	 */
	public Type getType() {
		return ChallengeType.Type.ROPE;
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#convertToListItem()
	 */
	@Override
	public RopeJumpingListItem convertToListItem() {
		if (PreferenceUtils.IsStarted(getContext(), getType())) {
			// The time total fills the long displayValue slot, while the first string is the jump
			// count from getDisplayValue.
			return new RopeJumpingListItem(
					String.format("%d", getDisplayValue()),
					String.format("%.2f", getCalories()),
					String.format("%.2f", getDistances()),
					getChallengeStatusText(),
					getTime(),
					getPercentage(),
					getCalories(),
					getDistances());
		}

		return new RopeJumpingListItem(
				getContext().getResources().getString(
						R.string.listview_start));
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getValue()
	 */
	public long getValue() {
		// Logs on every call, and getDisplayValue and isGoalAchieved both go through this method,
		// so they log as well.
		ChallengeLog.Debug(getContext(), "[RopeJumpingChallenge][getValue]"
				+ " mSteps=" + getSteps()
				+ ", last steps=" + getLastStep());
		return getSteps();
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getDisplayValue()
	 */
	public long getDisplayValue() {
		// Jumps are shown as counted, without the floor division that the climbing challenge
		// applies.
		return getValue();
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getPercentage()
	 */
	public float getPercentage() {
		// The goal is already in jumps, so no scaling is needed: 250 jumps are measured directly
		// against a goal of 500.
		return GetPercentage(getContext(), 
					getSteps(), 
					this.mGoal);
	}

	public String toString() {
		// Puts the sync timestamps, totals and goal on one line for log output.
		return String.format("type=" + getType().getName()
				+ ", get next sync=" + getNextSyncTimestamp()
				+ ", last synced time=" + getLastSyncTimestamp()
				+ ", time=" + getTime() 
				+ ", steps=" + getSteps()
				+ ", last time=" + getLastTime()
				+ ", last step=" + getLastStep()
				+ ", goal=" + getGoal());
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#createDetailChallengeFragment()
	 */
	@Override
	public ChallengeFragment createDetailChallengeFragment() {
		return (new RopeJumpingDetailFragment())
				.setBarChartView(R.id.ropeBarchartview)
				.setChallenge(this);
	}

	public ChallengeFragment createSetupChallengeFragment(long goal) {
		// Builds a goal-setup screen preset with the given goal and tagged with this challenge's
		// type.
		return (new HealthyHabitsGoalSetupFragment())
				.setValue(goal)
				.setChallengeType(getType());
	}

	public ChallengeFragment createSetupChallengeFragment(long goal, ChallengeFragment previousFragment) {
		// Same as above, and also stores the fragment to go back to.
		return (new HealthyHabitsGoalSetupFragment())
				.setPrevisousFragment(previousFragment)
				.setValue(goal)
				.setChallengeType(getType());
	}

	public ChallengeFragment createAlarmChallengeFragment(ChallengeFragment previousFragment) {
		// Builds an alarm-setup screen linked to the previous fragment and tagged with this
		// challenge's type.
		return (new RopeAlarmSetupFragment())
				.setPrevisousFragment(previousFragment)
				.setChallengeType(getType());
	}

	public boolean isGoalAchieved() {
		// Compares raw jumps with the goal; a goal of zero or less is never achieved.
		return ((this.mGoal > 0) && (getValue() >= this.mGoal));
	}

	public long getLastDataTimestamp() {
		// Reads all rows in ascending timestamp order, so the last row holds the newest timestamp.
		Cursor cursor = getContext().getContentResolver().query(
				BioDataContract.MotionCounter.CONTENT_URI,
				null,
				null, 
				null, 
		        "timestamp ASC");
		
		// Stays -1 when the provider returns null or no rows.
		long timestamp = -1;

		if(cursor != null) {
			if (cursor.moveToLast()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the result has no
				// timestamp column.
				timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(
						"timestamp"));
			}
			
			// Closed whether or not a row was found, once a non-null cursor was returned.
			cursor.close();
		}
		
		return timestamp;
	}

	/**
	 * Only stored and read in this class, and false until setJumping is called.
	 */
	private boolean mJumping = false;
	public void setJumping(boolean jumping) {
		mJumping = jumping;
	}
	public boolean getJumping() {
		return mJumping;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * Non-static inner class; every constructor sets the jump-rope icons, title and jumps unit
	 * after calling super.
	 */
	class RopeJumpingListItem extends ChallengeListViewItem {
		public RopeJumpingListItem(final String value) {
			super(Type.ROPE, value);
			mIcon = R.drawable.ic_lghealth_challenge_jumprope_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_jumprope_dimmed;
			mChallengeTitleID = R.string.ropjumping;
			mUnitID = R.string.unit_jumps;
		}

		public RopeJumpingListItem(final String steps,
									  final String cal,
									  final String distance,
									  final String value,
									  final long displayValue,
									  final double mCalories,
									  final double mDistances) {
			super(Type.ROPE, 
					steps, 
					cal,
					distance, 
					value, 
					displayValue,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_jumprope_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_jumprope_dimmed;
			mChallengeTitleID = R.string.ropjumping;
			mUnitID = R.string.unit_jumps;
		}

		public RopeJumpingListItem(final String steps,
									  final String cal,
									  final String distance,
									  final String value,
									  final long displayValue,
									  final float percentage,
									  final double mCalories,
									  final double mDistances) {
			super(Type.ROPE,
					steps, 
					cal,
					distance, 
					value, 
					displayValue,
					percentage,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_jumprope_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_jumprope_dimmed;
			mChallengeTitleID = R.string.ropjumping;
			mUnitID = R.string.unit_jumps;
		}
	}

}
