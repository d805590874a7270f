/*
 * Lists activity kinds, each with a storage index plus string, icon and list-icon resources.
 * Parceling writes only the index, and reading maps it back through convertActivityType.
 */
package com.lge.heart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lifetracker.R;

public enum ActivityType implements Parcelable {

    /**
     * Declaration order differs from index order (OTHER is first but has index 1), so ordinal()
     * must not stand in for index.
     */
    OTHER(1, R.string.lt_w_acivity_other, R.drawable.heart_icon_activity_etc, R.drawable.ic_training_list_etc_f),
    REST(0, R.string.lt_w_acivity_rest, R.drawable.heart_icon_activity_rest, R.drawable.ic_training_list_rest_f),
    WALKING(2, R.string.lt_w_acivity_walking, R.drawable.heart_icon_activity_walk, R.drawable.ic_training_list_walk_f),
    RUNNING(3, R.string.lt_w_acivity_running, R.drawable.heart_icon_activity_run, R.drawable.ic_training_list_running_f),
    CYCLING(4, R.string.lt_w_acivity_cycling, R.drawable.heart_icon_activity_cycle, R.drawable.ic_training_list_cycle_f);

    public int index;
    public int stringRes;
    public int normalDrawableRes;
    public int listDrawableRes;

    ActivityType(int index, int stringRes, int normalDrawableRes, int listDrawableRes) {
        this.index = index;
        this.stringRes = stringRes;
        this.normalDrawableRes = normalDrawableRes;
        this.listDrawableRes = listDrawableRes;
    }

    /**
     * This is a linear search over values(). An index that matches no constant, such as 7, falls
     * back to OTHER instead of failing.
     */
    public static ActivityType convertActivityType(int activityType) {
        for (ActivityType type : values()) {
            if (type.index == activityType) {
                return type;
            }
        }
        return OTHER;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the index is written, so resource ids are never parceled and come from the constant
        // found on read.
        dest.writeInt(index);
    }

    public static final Creator<ActivityType> CREATOR = new Creator<ActivityType>() {
        @Override
        public ActivityType createFromParcel(Parcel in) {
            // An index that is unknown on the reading side becomes OTHER.
            return convertActivityType(in.readInt());
        }

        @Override
        public ActivityType[] newArray(int size) {
            return new ActivityType[size];
        }
    };
}
