/*
 * Models a power-walking challenge whose main figure is accumulated time. Callers add calories,
 * distance and seconds to running totals and hand in a Cursor through setData. convertToListItem
 * builds a minutes row with the time total once preferences mark this type as started, and a
 * start-text row before that. Display value, percentage and goal checks are inherited unchanged;
 * getTime only adds debug logging.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

/**
 * @ingroup Model
 * @see Challenge
 * @brief PowerWalkingChallenge class is extended Challenge class.<br>
 * 	      This class use to Power walking workout.
 */
public class PowerWalkingChallenge extends Challenge {

	/**
	 * @param context the Context object.
	 * @brief The PowerWalkingChallenge constructor
	 */
	public PowerWalkingChallenge(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#accept(com.lge.cic.challenge.visitor.ChallengeVisitor)
	 */
	@Override
	public void accept(ChallengeVisitor visitor) {
		// Double dispatch so the visitor runs its power-walking handling for this object.
		visitor.visitPowerWalkingChallenge(this);
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#addCalories(double)
	 */
	public void addCalories(double calories) {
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

	/**
	 * @return the Type by type of Power walking challenge
	 */
	public Type getType() {
		return ChallengeType.Type.POWERWALKING;
	} 

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#convertToListItem()
	 */
	@Override
	public PowerWalkingListItem convertToListItem() {
		// Rows switch from the start prompt to live figures only after this type is marked started
		// in preferences.
		if (PreferenceUtils.IsStarted(getContext(), getType())) {
			// The accumulated time fills the long displayValue slot, where the climbing challenge
			// passes steps instead.
			return new PowerWalkingListItem(
					String.format("%d", getDisplayValue()),
					String.format("%.2f", getCalories()),
					String.format("%.2f", getDistances()),
					getChallengeStatusText(),
					getTime(),
					getPercentage(),
					getCalories(),
					getDistances());
		}

		return new PowerWalkingListItem(
				getContext().getResources().getString(
						R.string.listview_start));
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#getTime()
	 */
	public long getTime() {
		// Logs only when DEBUG is on; reading the time changes neither mTime nor mLastTime.
		if (DEBUG) {
			ChallengeLog.Debug(getContext(), "[PowerWalkingChallenge][getTime] mTime=" + mTime + ", mLastTime="
					+ mLastTime);
		}

		// Returns the running total built by addTime, not mLastTime.
		return mTime;
	}

	@Override
	public boolean isNull() {
		return false;
	}



	/**
	 * Public, unlike the other challenges' row classes, so code outside this package can name the
	 * type. Every constructor sets the walking icons, title and minutes unit after calling super.
	 */
	public class PowerWalkingListItem extends ChallengeListViewItem {
		public PowerWalkingListItem(final String value) {
			super(Type.POWERWALKING, value);
			mIcon = R.drawable.ic_lghealth_challenge_walk_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_walk_dimmed;
			mChallengeTitleID = R.string.powerwalking;
			mUnitID = R.string.unit_minutes;
		}

		public PowerWalkingListItem(final String steps,
				final String cal,
				final String distance,
				final String value,
				final long displayValue,
				final double mCalories,
				final double mDistances) {
			super(Type.POWERWALKING,
					steps, cal,
					distance,  
					value, 
					displayValue,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_walk_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_walk_dimmed;
			mChallengeTitleID = R.string.powerwalking;
			mUnitID = R.string.unit_minutes;
		}
		
		public PowerWalkingListItem(final String steps,
				final String cal,
				final String distance,
				final String value,
				final long displayValue,
				final float percentage,
				final double mCalories,
				final double mDistances) {
			super(Type.POWERWALKING,
					steps, 
					cal,
					distance, 
					value, 
					displayValue,
					percentage,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_walk_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_walk_dimmed;
			mChallengeTitleID = R.string.powerwalking;
			mUnitID = R.string.unit_minutes;
		}
	}

}
