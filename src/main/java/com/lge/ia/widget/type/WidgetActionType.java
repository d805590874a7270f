/*
 * Action kinds that can travel inside a parcel as their constant name.
 */
package com.lge.ia.widget.type;

import android.os.Parcel;
import android.os.Parcelable;

/** What the widget does when its message is tapped. Parcelled by name inside a WidgetMessage. */
public enum WidgetActionType implements Parcelable {
    NONE, START_ACTIVITY, START_SERVICE, SEND_BROADCAST;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the name rather than the ordinal keeps the parcel readable if constants are
        // reordered. A renamed constant makes valueOf throw IllegalArgumentException on the other
        // side.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<WidgetActionType> CREATOR = new Parcelable.Creator<WidgetActionType>() {
        @Override
        public WidgetActionType createFromParcel(Parcel source) {
            // Reads back what writeToParcel wrote. A null string makes valueOf throw
            // NullPointerException.
            return WidgetActionType.valueOf(source.readString());
        }

        @Override
        public WidgetActionType[] newArray(int size) {
            return new WidgetActionType[size];
        }
    };
}
