/*
 * Shows a modal drop-down with one row per DisplayUnit constant, in declaration order, and
 * highlights the row last passed to setSelection. The adapter reads that stored position while it
 * builds rows, so setSelection must be called before show() for the highlight to be right. The
 * owner anchors the popup, handles clicks and decides when to show it.
 */
package com.lge.lifetracker.tracker;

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

/**
 * Drop-down list for choosing which exercise unit is displayed.
 */
class RecordTrackUnitSpinner extends ListPopupWindow {
  /**
   * Kept for the resource lookups in show() and in the adapter's rows.
   */
  private final Context mContext;
  private final SpinnerAdapter mAdapter;
  /**
   * Index of the highlighted row; it stays 0, the first DisplayUnit, until setSelection is called.
   */
  private int mSelectedPosition;
  
  public RecordTrackUnitSpinner(Context context) {
    super(context);
    mContext = context;
    
    setModal(true);
    setPromptPosition(POSITION_PROMPT_ABOVE);
    setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.lt_record_track_dropdown_width));

    mAdapter = new SpinnerAdapter(context);
    setAdapter(mAdapter);
  }

  @Override
  public void show() {
    // ListPopupWindow creates its ListView only inside show(), so the list is styled after the
    // super call and not in the constructor.
    super.show();
    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    getListView().setBackgroundColor(ApiConverter.getColor(mContext, R.color.text_white_color));
  }
  @Override
  public void setSelection(int position) {
    super.setSelection(position);
    // Stored as well as passed up so getView can color the matching row; the position must be an
    // index into DisplayUnit.values() for the right row to light up.
    mSelectedPosition = position;
  }
  
  /**
   * Lets the click handler skip show() when the adapter has nothing to list.
   */
  public boolean hasItems() {
    return mAdapter.getCount() > 0;
  }

  class SpinnerAdapter extends BaseAdapter {
    RecordTrackExerciseView.DisplayUnit[] mUnitSpinnerArray = null;
    private final LayoutInflater mInflater;

    public SpinnerAdapter(Context context) {
      mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // values() returns the constants in declaration order, so position N here is the same
      // constant the owner picks for a click at position N.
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
      // Each row is inflated fresh and convertView is ignored, so no text color set on an earlier
      // row carries over to this one.
      View v = mInflater.inflate(R.layout.record_track_spinner_item, parent, false);
      TextView unitType = (TextView) v.findViewById(R.id.unitType);
      RecordTrackExerciseView.DisplayUnit displayUnit = mUnitSpinnerArray[position];
      int strResource;
      
      switch (displayUnit) {
        case CALORIES:
          strResource = R.string.lt_calories;
          break;
        case DISTANCE:
          strResource = R.string.units_title_distance;
          break;
        case SPEED:
          strResource = R.string.lt_track_record_speed;
          break;
        case AVGSPEED:
          strResource = R.string.lt_track_record_avg_speed;
          break;
        case PACE:
          strResource = R.string.lt_track_record_pace;
          break;
        case AVGPACE:
          strResource = R.string.lt_track_record_avg_pace;
          break;
        case STEPS:
          strResource = R.string.lt_steps_large;
          break;
        case ALTITUDE:
          strResource = R.string.lt_elevation;
          break;
        default:
          strResource = R.string.lt_calories;
          break;
      }

      unitType.setText(strResource);

      // Only the selected row gets the checked text color; the other rows keep the color set by
      // the item layout.
      if (position == mSelectedPosition) {
        unitType.setTypeface(null, Typeface.NORMAL);
        unitType.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_checked));
      } else {
        unitType.setTypeface(null, Typeface.NORMAL);
      }

      return v;
    }
  }
}
