/*
 * Immutable, parcelable accessory description created through a builder.
 * `AutoParcel_AccessoryData` supplies the implementation and its builder, and EMPTY gives a
 * default A100 accessory with sensor id 10107.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class AccessoryData implements Parcelable {

	public static final AccessoryData EMPTY = builder()
			.time(0L)
			.name("A100")
			.sensorId(10107)
			.url("http://market.android.com/search?q=pname:kr.mintech.btreader_hk")
			.build();


	/**
	 * Checks the decimal text of the sensor id. For example, 11402 counts as a watch, while
	 * EMPTY's 10107 does not.
	 */
	public boolean isWatchDevice() {
		return String.valueOf(sensorId()).startsWith("114");
	}

	public abstract long time();

	public abstract String name();

	public abstract int sensorId();

	public abstract String url();

	public static Builder builder() {
		return new AutoParcel_AccessoryData.Builder();
	}

	public Builder cloneBuilder() {
		return new AutoParcel_AccessoryData.Builder(this);
	}

	public abstract static class Builder {

		public abstract Builder time(long time);

		public abstract Builder name(String name);

		public abstract Builder sensorId(int sensorId);

		public abstract Builder url(String url);

		public abstract AccessoryData build();
	}
}
