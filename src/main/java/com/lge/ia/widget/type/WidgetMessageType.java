/*
 * Message kinds that can travel inside a parcel as their constant name.
 */
package com.lge.ia.widget.type;

import android.os.Parcel;
import android.os.Parcelable;

/** Kind of message shown on the assistant widget. Parcelled by name inside a WidgetMessage. */
public enum WidgetMessageType implements Parcelable {
    NORMAL, ALERT;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the name rather than the ordinal keeps the parcel readable if constants are
        // reordered. An unknown name fails when it is read back.
        dest.writeString(name());
    }

    public static final Parcelable.Creator<WidgetMessageType> CREATOR = new Parcelable.Creator<WidgetMessageType>() {
        @Override
        public WidgetMessageType createFromParcel(Parcel source) {
            // valueOf throws IllegalArgumentException for a name that is not one of the constants,
            // and NullPointerException for null.
            return WidgetMessageType.valueOf(source.readString());
        }

        @Override
        public WidgetMessageType[] newArray(int size) {
            return new WidgetMessageType[size];
        }
    };
}
