/*
 * Feeds every ActivityType constant, in declaration order, into a WearableListView, one row per
 * constant. Each row is an ActivityTypeItemView whose icon and label come from the constant at
 * that position. The holder also keeps the bound constant, so a click listener can read the chosen
 * type through getActivityType.
 */
package com.lge.heart.ui;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.heart.data.ActivityType;
import com.lge.lifetracker.R;

public class ActivityTypeAdapter extends WearableListView.Adapter {
    private Context mContext;

    public ActivityTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new ActivityTypeItemView(mContext));
    }

    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, final int position) {
        ItemViewHolder colorItemViewHolder = (ItemViewHolder) holder;
        setContent(colorItemViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Positions 0 to length-1 map straight onto ActivityType.values(), which setContent
        // indexes with the same position.
        return ActivityType.values().length;
    }

    private void setContent(ItemViewHolder Holder, int position) {
        ImageView icon = Holder.mTypeIcon;
        TextView text = Holder.mTypeText;
        ActivityType activityType = ActivityType.values()[position];

        icon.setImageResource(activityType.listDrawableRes);
        text.setText(activityType.stringRes);
        // Kept on the holder because the view carries no link back to its type; ChooseActivity
        // reads it when a row is clicked.
        Holder.mAcitivityType = activityType;
    }

    public class ItemViewHolder extends WearableListView.ViewHolder {

        private ImageView mTypeIcon;
        private TextView mTypeText;
        private ActivityType mAcitivityType;

        /**
         * These ids must match the ones in the layout that ActivityTypeItemView inflates, or the
         * fields are null and setContent cannot fill them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // find the text view within the custom item's layout

            mTypeIcon = (ImageView) itemView.findViewById(R.id.activity_list_item_type_icon);
            mTypeText = (TextView) itemView.findViewById(R.id.activity_list_item_type_text);

        }

        public ActivityType getActivityType() {
            return mAcitivityType;
        }
    }
}
