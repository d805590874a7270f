/*
 * Stands in for a challenge when there is none: it reports NOTYPE, its add methods, setData and
 * accept do nothing, getData returns null and isNull returns true. Callers can therefore hold a
 * Challenge reference and test isNull instead of checking for null.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

/**
 * @ingroup Model
 * @see Challenge
 * @brief NullChallenge class is extended Challenge class.<br>
 * 	      This class is basic element of dummy object.
 */
public class NullChallenge extends Challenge {

	/**
	 * Protected, so only classes in this package or subclasses can create one.
	 */
	protected NullChallenge(Context context) {
		super(context);
	}

	public Type getType() {
		return Type.NOTYPE;
	}

	@Override
	public ChallengeListViewItem convertToListItem() {
		// An empty value string, with none of the icon or unit fields that the real challenge rows
		// set.
		return new ChallengeListViewItem(getType(), "");
	}

	@Override
	public void accept(ChallengeVisitor visitor) {}

	@Override
	public void addCalories(double calories) {}

	@Override
	public void addDistances(double distances) {}

	@Override
	public void addTime(long time) {}

	@Override
	public Cursor getData() {
		return null;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public void setData(Object object) {
	}
}
