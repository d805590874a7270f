/*
 * A modal popup list that shows each RecordTrackExerciseView.DisplayUnit value under its string
 * title and draws the row at the last setSelection position in the checked colour. The adapter
 * reads the enum values once, and getView maps each unit to a string resource. setSelection both
 * forwards the position to ListPopupWindow and stores it for the adapter. show() sets
 * single-choice mode after super.show(), because the popup's list view exists only once it has
 * been shown.
 */
package com.lge.lifetracker.ui.tracker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

class RecordTrackUnitSpinner extends ListPopupWindow {

  private final Context mContext;
  private final SpinnerAdapter mAdapter;
  /**
   * Defaults to 0, so the first unit is highlighted until setSelection is called.
   */
  private int mSelectedPosition;

  class SpinnerAdapter extends BaseAdapter {
    /**
     * One row per enum constant in declaration order; a row position is an index into values().
     */
    RecordTrackExerciseView.DisplayUnit[] mUnitSpinnerArray = null;
    private final LayoutInflater mInflater;

    public SpinnerAdapter(Context context) {
      mInflater = (LayoutInflater) context.getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);
      mUnitSpinnerArray = RecordTrackExerciseView.DisplayUnit.values();
    }

    @Override
    public int getCount() {
      return mUnitSpinnerArray.length;
    }

    @Override
    public Object getItem(int position) {
      return mUnitSpinnerArray[position];
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      // A new row is inflated on every call and convertView is not reused, so no row carries over
      // the checked colour from another position.
      View view = mInflater.inflate(R.layout.record_track_spinner_item, parent, false);
      TextView textView = (TextView)view.findViewById(R.id.unitType);

      RecordTrackExerciseView.DisplayUnit unit = mUnitSpinnerArray[position];
      // Any unit without a case in the switch below keeps this calories title.
      int unitResId = R.string.lt_calories;

      switch (unit) {
        case DISTANCE:
          unitResId = R.string.units_title_distance;
          break;
        case SPEED:
          unitResId = R.string.lt_track_record_speed;
          break;
        case AVGSPEED:
          unitResId = R.string.lt_track_record_avg_speed;
          break;
        case PACE:
          unitResId = R.string.lt_track_record_pace;
          break;
        case AVGPACE:
          unitResId = R.string.lt_track_record_avg_pace;
          break;
        case STEPS:
          unitResId = R.string.lt_steps_large;
          break;
        case ALTITUDE:
          unitResId = R.string.lt_elevation;
          break;
      }
      textView.setText(unitResId);
      // Only the selected row gets the checked colour; other rows keep the layout's default
      // colour, since each row is freshly inflated.
      if (position == mSelectedPosition) {
        textView.setTypeface(null, Typeface.NORMAL);
        textView.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_checked));
      } else {
        textView.setTypeface(null, Typeface.NORMAL);
      }

      return view;
    }
  }

  public RecordTrackUnitSpinner(Context context) {
    super(context);
    mContext = context;
    setModal(true);
    setPromptPosition(POSITION_PROMPT_ABOVE);
    setWidth(mContext.getResources().getDimensionPixelSize(
            R.dimen.lt_record_track_dropdown_width));
    // The adapter is built with the same context, so its inflater and the colour lookups in
    // getView use one context.
    mAdapter = new SpinnerAdapter(context);
    setAdapter(mAdapter);
    setBackgroundDrawable(ApiConverter.getDrawable(mContext, R.drawable.popup_background_material));
  }

  public void show() {
    super.show();
    // Called after super.show() because the list view is created by show.
    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
  }

  /**
   * The stored position is read by getView, so it takes effect on rows drawn after this call.
   */
  public void setSelection (int pos) {
    super.setSelection(pos);
    mSelectedPosition = pos;
  }

  /**
   * True unless DisplayUnit has no constants, because the adapter's count is the length of
   * values().
   */
  public boolean hasItems() {
    return mAdapter.getCount() > 0 ? true : false;
  }
}
