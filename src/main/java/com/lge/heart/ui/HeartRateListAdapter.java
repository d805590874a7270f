/*
 * Backs the heart rate WearableListView. It holds its own list of HeartRate records and creates a
 * HeartRateListItemView per row; on bind it fills the row's icon, type, bpm and date and applies
 * the ambient or normal text style. replaceAll swaps the whole list and onUpdateAmbient flips the
 * style flag. Both call notifyDataSetChanged so visible rows rebind. The bound record is kept on
 * the view holder so a click handler can read it back.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.heart.data.HeartRate;
import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class HeartRateListAdapter extends WearableListView.Adapter implements AmbientListener {

    private Context mContext;
    /**
     * replaceAll copies elements into this list, so later changes to the caller's collection do
     * not reach the adapter.
     */
    private List<HeartRate> mList;
    private boolean mIsAmbient;

    public HeartRateListAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<HeartRate>();
    }

    public void replaceAll(Collection<HeartRate> list) {
        mList.clear();
        // A null collection leaves the list empty, giving zero items.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new HeartRateListItemView(mContext));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        setContent((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private void setContent(ItemViewHolder holder, int position) {
        HeartRate heartRate = getItem(position);
        holder.mHeartRate = heartRate;
        TextView typeText = holder.mTypeText;
        ImageView typeIcon = holder.mTypeIcon;
        TextView bpmValueText = holder.mBPMText;
        TextView bpmUnitText = holder.mBPMUnitText;
        TextView dateText = holder.mDateText;

        final long timestamp = heartRate.timestamp();
        final Calendar currentDate = (Calendar) Calendar.getInstance().clone();
        final Calendar registerDate = (Calendar) Calendar.getInstance().clone();
        registerDate.setTimeInMillis(timestamp);

        final long startDiffNow = Utils.getDiffDates(registerDate, currentDate);
        final String dateStr;

        // Same day: show the time only; otherwise show month/day
        if (startDiffNow == 0) {
            // Start and end are the same timestamp, so a single time is formatted in 24-hour form.
            dateStr = DateUtils.formatDateRange(mContext, timestamp, timestamp,
                    DateUtils.FORMAT_24HOUR | DateUtils.FORMAT_SHOW_TIME);
        } else {
            // Calendar.MONTH is zero-based, hence the +1: a record from March 5 shows "3/5".
            dateStr = String.format("%d/%d", registerDate.get(Calendar.MONTH) + 1,
                    registerDate.get(Calendar.DATE));
        }
        typeIcon.setImageResource(heartRate.activityType().normalDrawableRes);
        typeText.setText(heartRate.activityType().stringRes);
        bpmValueText.setText(String.format("%d", heartRate.bpm()));
        dateText.setText(dateStr);
        // The style is reapplied on every bind, which is how an ambient toggle reaches rows after
        // notifyDataSetChanged. The unit text takes the bpm style too.
        bpmValueText.setTextAppearance(mContext, mIsAmbient ? R.style.heart_bpm_ambient : R.style.heart_bpm);
        bpmUnitText.setTextAppearance(mContext, mIsAmbient ? R.style.heart_bpm_ambient : R.style.heart_bpm);
        dateText.setTextAppearance(mContext, mIsAmbient ? R.style.heart_bpm_ambient : R.style.heart_bpm);
    }

    public HeartRate getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
        return mList.get(position);
    }

    /**
     * Caches the row's views by id from the layout that HeartRateListItemView inflates. mHeartRate
     * is set on each bind and read by the fragment's click listener.
     */
    public class ItemViewHolder extends WearableListView.ViewHolder {

        ImageView mTypeIcon;
        TextView mTypeText;
        TextView mBPMText;
        TextView mBPMUnitText;
        TextView mDateText;
        HeartRate mHeartRate;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTypeIcon = (ImageView) itemView.findViewById(R.id.list_item_exercise_icon);
            mTypeText = (TextView) itemView.findViewById(R.id.list_item_exercise_text);
            mBPMText = (TextView) itemView.findViewById(R.id.list_item_bpm_text);
            mBPMUnitText = (TextView) itemView.findViewById(R.id.list_item_bpm_unit_text);
            mDateText = (TextView) itemView.findViewById(R.id.list_item_date_text);
        }

        public HeartRate getHeartRate() {
            return mHeartRate;
        }
    }

    @Override
    public void onUpdateAmbient(boolean isAmbient) {
        mIsAmbient = isAmbient;
        notifyDataSetChanged();
    }
}
