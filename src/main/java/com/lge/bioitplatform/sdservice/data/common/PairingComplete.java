/*
 * Carries a paired device's name and address across a Parcel. writeToParcel writes the name first
 * and the address second, and createFromParcel reads them back in that order, so a new field must
 * go at the same position on both sides.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class PairingComplete implements Parcelable {

    private String name = "";
    private String dev_addr = "";

    public String getName() {
        return name;
    }

    public String getAddress() {
        return dev_addr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String dev_addr) {
        this.dev_addr = dev_addr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(dev_addr);
    }

    public static final Creator<PairingComplete> CREATOR = new Creator<PairingComplete>() {
        public PairingComplete createFromParcel(Parcel in) {
            // Fields are set directly rather than through the setters. A null string that was
            // written comes back as null, replacing the empty default.
            PairingComplete data = new PairingComplete();
            data.name = in.readString();
            data.dev_addr = in.readString();

            return data;
        }

        public PairingComplete[] newArray(int size) {
            return new PairingComplete[size];
        }
    };
}
