/*
 * Row view for the heart rate list that inflates heartrate_list_item into itself and keeps its
 * four text views. As a WearableListView center-proximity listener, it fades those texts to full
 * opacity when the row is centered and to half opacity otherwise. The type icon is not faded.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;

public class HeartRateListItemView extends LinearLayout
        implements WearableListView.OnCenterProximityListener {

    private TextView mTypeText;
    private TextView mBPMText;
    private TextView mBPMUnitText;
    private TextView mDateText;

    public HeartRateListItemView(Context context) {
        super(context);
        // The adapter's view holder looks up these same ids, so they must stay in
        // heartrate_list_item.
        inflate(context, R.layout.heartrate_list_item, this);
        mTypeText = (TextView) findViewById(R.id.list_item_exercise_text);
        mBPMText = (TextView) findViewById(R.id.list_item_bpm_text);
        mBPMUnitText = (TextView) findViewById(R.id.list_item_bpm_unit_text);
        mDateText = (TextView) findViewById(R.id.list_item_date_text);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        mTypeText.animate().alpha(1.0f);
        mBPMText.animate().alpha(1.0f);
        mBPMUnitText.animate().alpha(1.0f);
        mDateText.animate().alpha(1.0f);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        mTypeText.animate().alpha(0.5f);
        mBPMText.animate().alpha(0.5f);
        mBPMUnitText.animate().alpha(0.5f);
        mDateText.animate().alpha(0.5f);
    }
}
