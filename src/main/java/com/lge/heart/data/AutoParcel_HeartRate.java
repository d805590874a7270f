/*
 * Immutable implementation of HeartRate with value equality, hashing, parceling and a builder. The
 * builder records which of the six properties were set and refuses to build until all six are.
 * Parcel writing and the Parcel constructor handle fields in one fixed order that both sides must
 * keep.
 */
package com.lge.heart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_HeartRate extends HeartRate {
  private final long id;
  private final int bpm;
  private final ActivityType activityType;
  private final long timestamp;
  private final long duration;
  private final boolean typeSelected;

  private AutoParcel_HeartRate(long id, int bpm, ActivityType activityType, long timestamp, long duration, boolean typeSelected) {
    this.id = id;
    this.bpm = bpm;
    // activityType is the only reference field, and it is the only one checked for null; a null
    // here throws NullPointerException when build() runs.
    if (activityType == null) {
      throw new NullPointerException("Null activityType");
    }
    this.activityType = activityType;
    this.timestamp = timestamp;
    this.duration = duration;
    this.typeSelected = typeSelected;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public int bpm() {
    return bpm;
  }

  @Override
  public ActivityType activityType() {
    return activityType;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public long duration() {
    return duration;
  }

  @Override
  public boolean typeSelected() {
    return typeSelected;
  }

  @Override
  public String toString() {
    return "HeartRate{"
        + "id=" + (id) + ", "
        + "bpm=" + (bpm) + ", "
        + "activityType=" + (activityType) + ", "
        + "timestamp=" + (timestamp) + ", "
        + "duration=" + (duration) + ", "
        + "typeSelected=" + (typeSelected)
        +   "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any HeartRate, not just this class, so any two instances
    // with equal fields are equal.
    if (o instanceof HeartRate) {
      HeartRate that = (HeartRate) o;
      return ((this.id == that.id())
           && (this.bpm == that.bpm())
           && (this.activityType.equals(that.activityType()))
           && (this.timestamp == that.timestamp())
           && (this.duration == that.duration())
           && (this.typeSelected == that.typeSelected()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A long is folded by XORing its high and low halves. For id -1 this gives 0xFFFFFFFF00000000,
    // which casts to int 0.
    h ^= (int) ((id >>> 32) ^ id);
    h *= 1000003;
    h ^= bpm;
    h *= 1000003;
    h ^= activityType.hashCode();
    h *= 1000003;
    h ^= (int) ((timestamp >>> 32) ^ timestamp);
    h *= 1000003;
    h ^= (int) ((duration >>> 32) ^ duration);
    h *= 1000003;
    // 1231 and 1237 are the same values Boolean.hashCode uses.
    h ^= typeSelected ? 1231 : 1237;
    return h;
  }

  private AutoParcel_HeartRate(Parcel in) {
    // Reads values in exactly the order writeToParcel writes them; reordering either side alone
    // mismatches the fields. Unboxing a null value read from the parcel throws
    // NullPointerException.
    this(((Long) in.readValue(CL)).longValue(), ((Integer) in.readValue(CL)).intValue(), (ActivityType) in.readValue(CL), ((Long) in.readValue(CL)).longValue(), ((Long) in.readValue(CL)).longValue(), ((Boolean) in.readValue(CL)).booleanValue());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(Long.valueOf(this.id));
    dest.writeValue(Integer.valueOf(this.bpm));
    // writeValue stores the Parcelable ActivityType with its class name, and readValue later uses
    // the class loader CL to find its CREATOR.
    dest.writeValue(this.activityType);
    dest.writeValue(Long.valueOf(this.timestamp));
    dest.writeValue(Long.valueOf(this.duration));
    dest.writeValue(Boolean.valueOf(this.typeSelected));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<AutoParcel_HeartRate> CREATOR = new Parcelable.Creator<AutoParcel_HeartRate>() {
    @Override
    public AutoParcel_HeartRate createFromParcel(Parcel source) {
      return new AutoParcel_HeartRate(source);
    }

    @Override
    public AutoParcel_HeartRate[] newArray(int size) {
      return new AutoParcel_HeartRate[size];
    }
  };

  private static final ClassLoader CL = AutoParcel_HeartRate.class.getClassLoader();

  static final class Builder implements HeartRate.Builder {
    private long id;
    private int bpm;
    private ActivityType activityType;
    private long timestamp;
    private long duration;
    private boolean typeSelected;
    /**
     * Bits 0 to 5 mark id, bpm, activityType, timestamp, duration and typeSelected as set; build()
     * needs all six.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies all six properties through the setters, so a copy can be built at once.
     */
    Builder(HeartRate source) {
      this.id(source.id());
      this.bpm(source.bpm());
      this.activityType(source.activityType());
      this.timestamp(source.timestamp());
      this.duration(source.duration());
      this.typeSelected(source.typeSelected());
    }

    @Override
    public HeartRate.Builder id(long id) {
      this.id = id;
      set$.set(0);
      return this;
    }

    @Override
    public HeartRate.Builder bpm(int bpm) {
      this.bpm = bpm;
      set$.set(1);
      return this;
    }

    @Override
    public HeartRate.Builder activityType(ActivityType activityType) {
      this.activityType = activityType;
      set$.set(2);
      return this;
    }

    @Override
    public HeartRate.Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      set$.set(3);
      return this;
    }

    @Override
    public HeartRate.Builder duration(long duration) {
      this.duration = duration;
      set$.set(4);
      return this;
    }

    @Override
    public HeartRate.Builder typeSelected(boolean typeSelected) {
      this.typeSelected = typeSelected;
      set$.set(5);
      return this;
    }

    @Override
    public HeartRate build() {
      // Fewer than six set bits means at least one property was never set. For example, a builder
      // without bpm or duration throws with "Missing required properties: bpm duration", listing
      // names in bit order.
      if (set$.cardinality() < 6) {
        java.util.ArrayList<String> missing = new java.util.ArrayList<String>();
        if (!set$.get(0)) {
          missing.add("id");
        }
        if (!set$.get(1)) {
          missing.add("bpm");
        }
        if (!set$.get(2)) {
          missing.add("activityType");
        }
        if (!set$.get(3)) {
          missing.add("timestamp");
        }
        if (!set$.get(4)) {
          missing.add("duration");
        }
        if (!set$.get(5)) {
          missing.add("typeSelected");
        }
        StringBuilder message = new StringBuilder();
        message.append("Missing required properties:");
        for (String p : missing) {
          message.append(' ').append(p);
        }
        throw new IllegalStateException(message.toString());
      }
      return new AutoParcel_HeartRate(id, bpm, activityType, timestamp, duration, typeSelected);
    }
  }
}
