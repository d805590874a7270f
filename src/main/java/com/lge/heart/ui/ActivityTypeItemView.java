/*
 * List row that inflates the activity-type item layout into itself. It reacts as the
 * WearableListView reports its place: at the centre the icon grows to full size and the text
 * becomes opaque, and elsewhere the icon shrinks to 76% and the text fades to half opacity.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;

public class ActivityTypeItemView extends LinearLayout implements WearableListView.OnCenterProximityListener {
    private ImageView mActivityTypeIcon;
    private TextView mActivityTypeText;

    public ActivityTypeItemView(Context context) {
        super(context);
        View.inflate(context, R.layout.activity_type_list_item, this);

        mActivityTypeIcon = (ImageView) findViewById(R.id.activity_list_item_type_icon);
        mActivityTypeText = (TextView) findViewById(R.id.activity_list_item_type_text);
    }

    @Override
    public void onCenterPosition(boolean animate) {
        mActivityTypeIcon.animate().scaleX(1f).scaleY(1f).setDuration(150);
        mActivityTypeText.animate().alpha(1f);
    }

    @Override
    public void onNonCenterPosition(boolean animate) {
        mActivityTypeIcon.animate().scaleX(0.76f).scaleY(0.76f).setDuration(150);
        mActivityTypeText.animate().alpha(0.5f);
    }
}
