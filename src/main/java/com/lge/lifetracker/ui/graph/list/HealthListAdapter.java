/*
 * Draws a list of health records, one row per record, with a year header above any row whose year
 * differs from the row before it. getView inflates a row only when none is recycled, caches its
 * views in a ViewHolder kept as the row's tag, and then runs the five set methods on it. Each set
 * method sets visibility in every branch, so a recycled row keeps nothing from its previous
 * record. The adapter reads the same list it passes to ArrayAdapter, and a selection-mode flag set
 * from outside shows the checkboxes.
 */
package com.lge.lifetracker.ui.graph.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.util.HealthUtils;

import java.util.Calendar;
import java.util.List;

class HealthListAdapter extends ArrayAdapter<HealthData> {
	private static final String TAG = HealthListAdapter.class.getSimpleName();
	private final Context mContext;
	private final int mResource;
	private final List<HealthData> mHealthList;
	private boolean mSelectionMode;

	public HealthListAdapter(final Context context,
							 final int resource,
							 final List<HealthData> healthList) {
		super(context, resource, healthList);
		mContext = context;
		mResource = resource;
		mHealthList = healthList;
	}

	/**
	 * Ids come from the records themselves, matching the stable-ids promise below.
	 */
	@Override
	public long getItemId(final int position) {
		return getItem(position).getId();
	}

	/**
	 * Linear scan returning the first record with this id; on a miss it returns a new empty
	 * HealthData, not null.
	 */
	public HealthData getItemFromId(final long id) {
		for (HealthData healthData : mHealthList) {
			if (healthData.getId() == id) {
				return healthData;
			}
		}
		return new HealthData();
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * The Boolean is unboxed on assignment, so null throws NullPointerException. Nothing is
	 * redrawn here; only rows bound afterwards reflect the new mode.
	 */
	public void setSelectionMode(final Boolean isSelectionMode) {
		mSelectionMode = isSelectionMode;
	}

	@Override
	public View getView(final int position, final View view, final ViewGroup parent) {
		// Reads by position from mHealthList, the same list held by the superclass.
		final HealthData healthData = mHealthList.get(position);
		View v = view;
		if (view == null) {
			final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the ListView attaches it.
			v = inflater.inflate(mResource, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mSectionLayout = (RelativeLayout) v.findViewById(R.id.section);
			viewHolder.mItemLayout = (LinearLayout) v.findViewById(R.id.item_layout);
			viewHolder.mSubDataLayout = (LinearLayout) v.findViewById(R.id.health_sub_data_layout);
			viewHolder.mTextSecion = (TextView) v.findViewById(R.id.text_section);
			viewHolder.mData1 = (TextView) v.findViewById(R.id.health_item_data1);
			viewHolder.mData2 = (TextView) v.findViewById(R.id.health_item_data2);
			viewHolder.mDate = (TextView) v.findViewById(R.id.health_item_date);
			viewHolder.mCheckbox = (CheckBox) v.findViewById(R.id.health_item_checkbox);
			viewHolder.mIcon = (ImageView) v.findViewById(R.id.health_item_icon);
			v.setTag(viewHolder);
		}

		ViewHolder viewHolder = (ViewHolder) v.getTag();

		setHeaderView(viewHolder, position);
		setItemLayoutHeight(healthData, viewHolder);
		setSelectView(healthData, viewHolder);
		setData(healthData, viewHolder);
		setDateView(healthData.getTime(), viewHolder);

		return v;
	}

	/**
	 * Position 0 never gets a header. Otherwise the years of this and the previous record are
	 * compared: a previous record in year Y and a current one in year Y-1 show "Y-1" above the
	 * current row, and a matching year hides the header.
	 */
	private void setHeaderView(final ViewHolder viewHolder, final int position) {
		if (position == 0) {
			viewHolder.mSectionLayout.setVisibility(View.GONE);
		} else {
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(mHealthList.get(position - 1).getTime());
			final int previousDateYear = calendar.get(Calendar.YEAR);
			calendar.setTimeInMillis(mHealthList.get(position).getTime());
			final int currentDateYear = calendar.get(Calendar.YEAR);

			if (previousDateYear != currentDateYear) {
				viewHolder.mSectionLayout.setVisibility(View.VISIBLE);
				viewHolder.mTextSecion.setText(String.format("%d", currentDateYear));
			} else {
				viewHolder.mSectionLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every non-weight type, including those with no sub data line, gets the two-line height.
	 */
	private void setItemLayoutHeight(final HealthData healthData, final ViewHolder viewHolder) {
		// Weight items (type 4) use the single line height
		if (healthData.getType() != 4) {
			viewHolder.mItemLayout.
					setMinimumHeight((int) mContext.getResources().
							getDimension(R.dimen.ge_list_2line_height));
		} else {
			viewHolder.mItemLayout.
					setMinimumHeight((int) mContext.getResources().
							getDimension(R.dimen.ge_list_height));
		}
	}

	/**
	 * Outside selection mode the checkbox is also unchecked, so a recycled row shows no stale
	 * check.
	 */
	private void setSelectView(final HealthData healthData, final ViewHolder viewHolder) {
		if (mSelectionMode) {
			viewHolder.mCheckbox.setVisibility(View.VISIBLE);
			viewHolder.mCheckbox.setChecked(healthData.getIsSelected());
		} else {
			viewHolder.mCheckbox.setVisibility(View.GONE);
			viewHolder.mCheckbox.setChecked(false);
		}
	}

	/**
	 * The icon is hidden first so that only the type 9 branch shows it. Type 9 with status -1
	 * falls through to the last branch and hides the sub data line.
	 */
	private void setData(final HealthData healthData, final ViewHolder viewHolder) {
		viewHolder.mData1.setText(HealthUtils.getMeasureData(mContext, healthData));
		viewHolder.mIcon.setVisibility(View.GONE);
		// Sub data depends on the item type: 17 activity, 16 resting heart rate, 9 heart rate exercise
		if (healthData.getType() == 17) {
			int finalData = healthData.getStatus();
			viewHolder.mSubDataLayout.setVisibility(View.VISIBLE);
			// Passes a string resource id, so TextView resolves the label.
			viewHolder.mData2.setText(HealthUtils.getMotionTypeString(finalData));
			Log.d(TAG, mContext.getString(HealthUtils.getMotionTypeString(finalData)));
		} else if (healthData.getType() == 16) {
			// data1 is truncated to a whole number for display.
			int finalData = (int) healthData.getData1();
			viewHolder.mSubDataLayout.setVisibility(View.VISIBLE);
			viewHolder.mData2.setText(String.format("%d", finalData));
			// Uses the locale's text direction for the number.
			viewHolder.mData2.setTextDirection(View.TEXT_DIRECTION_LOCALE);
		} else if ((healthData.getType() == 9) &&
				(healthData.getStatus() != -1)){
			viewHolder.mSubDataLayout.setVisibility(View.VISIBLE);
			viewHolder.mIcon.setVisibility(View.VISIBLE);
			viewHolder.mIcon.setImageResource(HealthUtils.getHeartRateExerciseTypeImage(healthData.getStatus()));
			viewHolder.mData2.setText(HealthUtils.getHeartRateExerciseTypeString(healthData.getStatus()));
		} else {
			viewHolder.mSubDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The long argument is the record's time, used for the visible date and for the spoken
	 * description.
	 */
	private void setDateView(final long healthData, final ViewHolder viewHolder) {
		viewHolder.mDate.setText(HealthUtils.getDateString(mContext, healthData));
		viewHolder.mDate.setContentDescription(
				HealthUtils.getDateTalkbackString(mContext, healthData));
	}
	
	/**
	 * Views looked up once per inflated row and kept as its tag, so rebinding needs no further
	 * findViewById.
	 */
	private class ViewHolder {
		RelativeLayout mSectionLayout;
		LinearLayout mItemLayout;
		LinearLayout mSubDataLayout;
		TextView mTextSecion;
		TextView mData1;
		TextView mData2;
		TextView mDate;
		ImageView mIcon;
		CheckBox mCheckbox;
	}
}
