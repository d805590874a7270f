/*
 * Holds the description of one sensor and flattens it into a Parcel, on its own or inside a
 * SensorList. writeToParcel emits eleven values, and createFromParcel reads them back through the
 * setters in the identical order. The Parcel carries no field names, so reordering either side, or
 * adding a field to only one side, shifts every later value.
 */
package com.lge.bioitplatform.sdservice.data.common;

import android.os.Parcel;
import android.os.Parcelable;

public class Sensor implements Parcelable {

	private int handle = -1;
    private int id = -1;
    private String name = "";
    private String addr = "";
    private String desc = "";
    private Boolean retFlag = false;
    private int type = 0;
    private String url = "";
    private String url_kr = "";
    private String excludeCountry = "";
    private String manufacturer = "";
	
	public int getHandle() {
		return handle;
	}
	
	public void setHandle(int handle) {
		this.handle = handle;
	}

    public int getID() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return addr;
    }

    public String getDescription() {
        return desc;
    }

    public Boolean getRetrievalFlag() {
        return retFlag;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlKr() {
        return url_kr;
    }

    public String getExcludeCountry() { return excludeCountry; }

    public String getManufacturer() { return manufacturer; }

    public void setID(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String addr) {
        this.addr = addr;
    }

    public void setDescription(String desc) {
        this.desc = desc;
    }

    public void setRetrievalFlag(Boolean retFlag) { this.retFlag = retFlag; }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlKr(String url_kr) {
        this.url_kr = url_kr;
    }

    public void setExcludeCountry(String excludeCountry) { this.excludeCountry = excludeCountry; }

    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(handle);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(addr);
        dest.writeString(desc);
        // The flag travels as an int, with true as 1 and false as 0.
        dest.writeInt(retFlag ? 1 : 0);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(url_kr);
        dest.writeString(excludeCountry);
        dest.writeString(manufacturer);
    }

    /**
     * Rebuilds a Sensor with one typed read per field: readInt for the handle, the ID, the flag
     * and the type, and readString for the other seven, matching the write order one for one.
     */
    public static final Creator<Sensor> CREATOR = new Creator<Sensor>() {
        public Sensor createFromParcel(Parcel in) {
            Sensor data = new Sensor();
            data.setHandle(in.readInt());
            data.setID(in.readInt());
            data.setName(in.readString());
            data.setAddress(in.readString());
            data.setDescription(in.readString());
            // Reverses the int encoding, so a stored 1 yields true, 0 yields false, and any other
            // nonzero value also yields true.
            data.setRetrievalFlag(Boolean.valueOf(in.readInt() != 0));
            data.setType(in.readInt());
            data.setUrl(in.readString());
            data.setUrlKr(in.readString());
            data.setExcludeCountry(in.readString());
            data.setManufacturer(in.readString());

            return data;
        }

        // Parcel calls this to get a typed array of the requested length, with every slot null
        // until it is filled.
        public Sensor[] newArray(int size) {
            return new Sensor[size];
        }
    };
}
