/*
 * Supplies the rows of the period dropdown, one for each string in R.array.graph_mode. Each row
 * shows the period name and UtilDateTime's date text for that row's position, taken as a display
 * mode. Rows are recycled through a PeriodHolder stored in the view's tag. The row whose position
 * equals the mode saved for this device type in LifeTrackerSettingPref gets the checked text
 * colour.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Collections;

class PeriodViewAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<String> mPeriods = new ArrayList<>();
    private int mDeviceType;

    public PeriodViewAdapter(Context context, int deviceType) {
        mContext = context;
        mDeviceType = deviceType;
        mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final Resources resource = context.getResources();
        Collections.addAll(mPeriods, resource.getStringArray(R.array.graph_mode));
    }

    @Override
    public int getCount() {
        return mPeriods.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < mPeriods.size() ? mPeriods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, the same number the dropdown uses as the display mode.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PeriodHolder holder;

        // A row is inflated only when no recycled view is offered. The holder is kept in the tag
        // so later binds skip the view lookups.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.period_pulldown_item, parent, false);
            holder = new PeriodHolder(view);
            view.setTag(holder);
        } else {
            holder = (PeriodHolder)view.getTag();
        }

        holder.viewType.setText(mPeriods.get(position));
        // The position serves as the display mode, with false where PeriodFrameLayout passes true
        // for its own label.
        holder.date.setText(UtilDateTime.getDate(mContext, position, false));

        // The saved mode is read on every bind, so a mode stored when a row is picked shows as
        // checked the next time the list is drawn.
        if (position == LifeTrackerSettingPref.getInstance(mContext).getLastGraphViewStatus(mDeviceType)) {
            holder.viewType.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_checked));
            holder.date.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_checked));
        }else {
            holder.viewType.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_not_checked));
            holder.date.setTextColor(ApiConverter.getColor(mContext, R.color.spinner_item_text_color_not_checked));
        }

        return view;
    }

    /**
     * ButterKnife.bind fills both fields from the period_view and period_date ids.
     */
    static class PeriodHolder {
        @BindView(R.id.period_view)
        TextView viewType;

        @BindView(R.id.period_date)
        TextView date;

        PeriodHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
