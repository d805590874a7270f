/*
 * Models a running challenge whose list row shows accumulated time in minutes. Callers add
 * calories, distance and seconds to running totals and hand in a Cursor through setData. Value,
 * percentage, goal and detail-fragment logic are all inherited unchanged. convertToListItem builds
 * the full row once preferences mark this type as started, and a start-text row before that.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

/**
 * @ingroup Model
 * @see Challenge
 * @brief RunChallenge class is extended Challenge class.<br>
 * 	      This class use to running workout.
 */
public class RunChallenge extends Challenge {

	/**
	 * @param context the Context object.
	 * @brief The RunChallenge constructor
	 */
	public RunChallenge(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#accept(com.lge.cic.challenge.visitor.ChallengeVisitor)
	 */
	@Override
	public void accept(ChallengeVisitor visitor) {
		// Double dispatch so the visitor runs its running-challenge handling for this object.
		visitor.visitRunChallenge(this);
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
	public void addCalories(double calories) {
		// Running total; repeated calls keep adding and nothing here resets it.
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
	 * @return the Type by type of Run challenge
	 */
	public Type getType() {
		return ChallengeType.Type.RUN;
	} 

	/* (non-Javadoc)
	 * @see com.lge.cic.challenge.data.Challenge#convertToListItem()
	 */
	@Override
	public RunListItem convertToListItem() {
		// The started flag is read for the RUN type only, so other challenges' state does not
		// affect this row.
		if (PreferenceUtils.IsStarted(getContext(), getType())) {
			// The inherited time total fills the long displayValue slot, and the status text fills
			// the value slot.
			return new RunListItem(
					String.format("%d", getDisplayValue()),
					String.format("%.2f", getCalories()),
					String.format("%.2f", getDistances()),
					getChallengeStatusText(),
					getTime(),
					getPercentage(),
					getCalories(),
					getDistances());
		}

		return new RunListItem(
				getContext().getResources().getString(
						R.string.listview_start));
	}


	@Override
	public boolean isNull() {
		return false;
	}

	/**
	 * Non-static inner class; every constructor sets the running icons, title and minutes unit
	 * after calling super.
	 */
	class RunListItem extends ChallengeListViewItem {
		public RunListItem(final String value) {
			super(Type.RUN, value);
			mIcon = R.drawable.ic_lghealth_challenge_run_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_run_dimmed;
			mChallengeTitleID = R.string.running;
			mUnitID = R.string.unit_minutes;
		}

		public RunListItem(final String steps,
				final String cal,
				final String distance,
				final String value,
				final long displayValue,
				final double mCalories,
				final double mDistances) {
			super(Type.RUN,
					steps, 
					cal, 
					distance, 
					value, 
					displayValue,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_run_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_run_dimmed;
			mChallengeTitleID = R.string.running;
			mUnitID = R.string.unit_minutes;
		}
		
		public RunListItem(final String steps,
				final String cal,
				final String distance,
				final String value,
				final long displayValue,
				final float percentage,
				final double mCalories,
				final double mDistances) {
			super(Type.RUN, 
					steps, 
					cal,
					distance, 
					value, 
					displayValue,
					percentage,
					mCalories,
					mDistances);
			mIcon = R.drawable.ic_lghealth_challenge_run_normal;
			mIconDimmed = R.drawable.ic_lghealth_challenge_run_dimmed;
			mChallengeTitleID = R.string.running;
			mUnitID = R.string.unit_minutes;
		}
	}
}
