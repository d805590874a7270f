package com.lge.lifetracker.layer.data;

/**
 * The stored person as the app's layer hands it out: its id and whether it is the default profile.
 */
public class PersonData {
	private long mId;
	private boolean mDefault;

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		this.mId = id;
	}

	public boolean isDefault() {
		return mDefault;
	}

	public void setDefault(boolean isDefault) {
		this.mDefault = isDefault;
	}
}
