/*
 * Bike (cycling) variant of Challenge. It reports Type.BIKE and routes visitors to
 * visitBikeChallenge. It keeps the cursor handed to setData in the base-class field and adds
 * calorie, distance and time increments to the base-class synced totals. convertToListItem turns
 * the combined totals into a list row that carries the cycling icons, title and a minutes unit.
 */
package com.lge.cic.challenge.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeType.Type;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.view.list.ChallengeListViewItem;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

public class BikeChallenge extends Challenge {

  public BikeChallenge(Context context) {
    super(context);
  }

  @Override
  public Type getType() {
    return Type.BIKE;
  }

  @Override
  public void accept(ChallengeVisitor visitor) {
    visitor.visitBikeChallenge(this);
  }

  @Override
  public void setData(Object data) {
    // The cast is unchecked, so any non-Cursor argument throws ClassCastException; a null argument
    // is stored as null.
    mCursor = (Cursor)data;
  }

  @Override
  public Cursor getData() {
    return mCursor;
  }

  @Override
  public void addCalories(double calories) {
    // Adds only to the synced part; getCalories later adds mLastCalories on top, and the other two
    // add methods follow the same split.
    mCalories += calories;
  }

  @Override
  public void addDistances(double distances) {
    mDistances += distances;
  }

  @Override
  public void addTime(long time) {
    mTime += time;
  }

  @Override
  public BikeListItem convertToListItem() {

    // Once PreferenceUtils.IsStarted reports true for this context and type, the row shows whole
    // minutes from getDisplayValue and the combined calories and distances with two decimals, and
    // it uses the constructor that takes a percentage.
    if (PreferenceUtils.IsStarted(getContext(), getType())) {
      return new BikeListItem(String.format("%d", getDisplayValue()), String.format("%.2f", getCalories()),
          String.format("%.2f", getDistances()), getChallengeStatusText(), getTime(), getPercentage(), getCalories(),
          getDistances());
    } else {
      // Otherwise the row carries only the listview_start string, passed in the status text
      // position.
      return new BikeListItem(getContext().getResources().getString(R.string.listview_start));
    }
  }

  /**
   * Every constructor sets the same four resource ids after super, so the row looks the same
   * whichever constructor built it.
   */
  class BikeListItem extends ChallengeListViewItem {

    public BikeListItem(String value, String caloriesText, String distanceText, String challengeStatusText,
        long time, double calories, double distances) {
      super(Type.BIKE, value, caloriesText, distanceText, challengeStatusText, time, calories, distances);
      mIcon = R.drawable.ic_lghealth_challenge_cycle_normal;
      mIconDimmed = R.drawable.ic_lghealth_challenge_cycle_dimmed;
      mChallengeTitleID = R.string.cycling;
      mUnitID = R.string.unit_minutes;
    }

    public BikeListItem(String value, String caloriesText, String distanceText, String challengeStatusText,
        long time, float percentage, double calories, double distances) {
      super(Type.BIKE, value, caloriesText, distanceText, challengeStatusText,
          time, percentage, calories, distances);
      mIcon = R.drawable.ic_lghealth_challenge_cycle_normal;
      mIconDimmed = R.drawable.ic_lghealth_challenge_cycle_dimmed;
      mChallengeTitleID = R.string.cycling;
      mUnitID = R.string.unit_minutes;
    }

    public BikeListItem(String challengeStatusText) {
      super(Type.BIKE, challengeStatusText);
      mIcon = R.drawable.ic_lghealth_challenge_cycle_normal;
      mIconDimmed = R.drawable.ic_lghealth_challenge_cycle_dimmed;
      mChallengeTitleID = R.string.cycling;
      mUnitID = R.string.unit_minutes;
    }
  }

  @Override
  public boolean isNull() {
    // Returns false here; createChallengeInstance falls back to NullChallenge for types it does
    // not list.
    return false;
  }
}
