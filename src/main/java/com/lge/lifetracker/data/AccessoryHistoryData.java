/*
 * Immutable, parcelable record holding only a sensor id, created through a builder implemented by
 * `AutoParcel_AccessoryHistoryData`. EMPTY defaults the id to 10107.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class AccessoryHistoryData implements Parcelable {

	public static final AccessoryHistoryData EMPTY = builder()
			.sensorId(10107)
			.build();

	public abstract int sensorId();

	public static Builder builder() {
		return new AutoParcel_AccessoryHistoryData.Builder();
	}

	public Builder cloneBuilder() {
		return new AutoParcel_AccessoryHistoryData.Builder(this);
	}

	public abstract static class Builder {

		public abstract Builder sensorId(int sensorId);

		public abstract AccessoryHistoryData build();
	}
}
