/*
 * Immutable value implementation of TipData that holds six fields, with a builder that tracks
 * which fields were set and a Parcel round trip. Callers reach it through TipData.builder(), which
 * returns the nested Builder. build() checks that all six setters ran, and the private constructor
 * then rejects a null content or type. writeToParcel and the Parcel constructor behind CREATOR
 * must move the fields in the same order: id, content, timestamp, duration, type, goal.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;

import java.util.BitSet;

final class AutoParcel_TipData extends TipData {

  private final int id;
  private final String content;
  private final long timestamp;
  private final int duration;
  private final Type type;
  private final double goal;

  /**
   * The null checks run here, so builder output and parcel reads both fail with
   * NullPointerException when content or type is null, even though the builder counted that null
   * as set.
   */
  private AutoParcel_TipData(
      int id,
      String content,
      long timestamp,
      int duration,
      Type type,
      double goal) {
    this.id = id;
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    this.timestamp = timestamp;
    this.duration = duration;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.goal = goal;
  }

  @Override
  public int id() {
    return id;
  }

  @Override
  public String content() {
    return content;
  }

  @Override
  public long timestamp() {
    return timestamp;
  }

  @Override
  public int duration() {
    return duration;
  }

  @Override
  public Type type() {
    return type;
  }

  @Override
  public double goal() {
    return goal;
  }

  @Override
  public String toString() {
    return "TipData{"
         + "id=" + id
         + ", "
         + "content=" + content
         + ", "
         + "timestamp=" + timestamp
         + ", "
         + "duration=" + duration
         + ", "
         + "type=" + type
         + ", "
         + "goal=" + goal
        + "}";
  }

  /**
   * Accepts any TipData, not only this class, and compares through its accessors; goal is compared
   * by bit pattern, so two NaN goals are equal while 0.0 and -0.0 are not.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TipData) {
      TipData that = (TipData) o;
      return (this.id == that.id())
           && (this.content.equals(that.content()))
           && (this.timestamp == that.timestamp())
           && (this.duration == that.duration())
           && (this.type.equals(that.type()))
           && (Double.doubleToLongBits(this.goal) == Double.doubleToLongBits(that.goal()));
    }
    return false;
  }

  /**
   * Starts from 1, then for each field in equals order multiplies by 1000003 and XORs the field
   * in; the long and double terms fold their high and low halves, and the compound ^= narrows the
   * result back to int.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id;
    h *= 1000003;
    h ^= content.hashCode();
    h *= 1000003;
    h ^= (timestamp >>> 32) ^ timestamp;
    h *= 1000003;
    h ^= duration;
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    h ^= (Double.doubleToLongBits(goal) >>> 32) ^ Double.doubleToLongBits(goal);
    return h;
  }

  static final class Builder extends TipData.Builder {
    private int id;
    private String content;
    private long timestamp;
    private int duration;
    private Type type;
    private double goal;
    /**
     * Setter i sets bit i, in field order from id=0 to goal=5, so build() can tell a field never
     * set from one set to 0.
     */
    private final BitSet set$ = new BitSet();

    Builder() {
    }

    /**
     * Copies each property through the setters, so all six bits are set and build() succeeds at
     * once with an equal instance.
     */
    Builder(TipData source) {
      this.id(source.id());
      this.content(source.content());
      this.timestamp(source.timestamp());
      this.duration(source.duration());
      this.type(source.type());
      this.goal(source.goal());
    }

    @Override
    public Builder id(int id) {
      this.id = id;
      set$.set(0);
      return this;
    }

    @Override
    public Builder content(String content) {
      this.content = content;
      set$.set(1);
      return this;
    }

    @Override
    public Builder timestamp(long timestamp) {
      this.timestamp = timestamp;
      set$.set(2);
      return this;
    }

    @Override
    public Builder duration(int duration) {
      this.duration = duration;
      set$.set(3);
      return this;
    }

    @Override
    public Builder type(Type type) {
      this.type = type;
      set$.set(4);
      return this;
    }

    @Override
    public Builder goal(double goal) {
      this.goal = goal;
      set$.set(5);
      return this;
    }

    @Override
    public TipData build() {
      // Example: if only id and content were set, the loop lists the rest and the message reads
      // "Missing required properties: timestamp duration type goal".
      if (set$.cardinality() < 6) {
        String[] propertyNames = {
            "id",
            "content",
            "timestamp",
            "duration",
            "type",
            "goal",
        };
        StringBuilder missing = new StringBuilder();
        for (int i = 0; i < 6; i++) {
          if (!set$.get(i)) {
            missing.append(' ').append(propertyNames[i]);
          }
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoParcel_TipData(
          this.id,
          this.content,
          this.timestamp,
          this.duration,
          this.type,
          this.goal);
    }
  }

  private static final ClassLoader CL = AutoParcel_TipData.class.getClassLoader();

  /**
   * Reads the values back in write order and casts and unboxes each result, so the order here and
   * in writeToParcel must stay aligned.
   */
  private AutoParcel_TipData(Parcel in) {
    this(
        (Integer) in.readValue(CL),
        (String) in.readValue(CL),
        (Long) in.readValue(CL),
        (Integer) in.readValue(CL),
        (Type) in.readValue(CL),
        (Double) in.readValue(CL));
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeValue(content);
    dest.writeValue(timestamp);
    dest.writeValue(duration);
    dest.writeValue(type);
    dest.writeValue(goal);
  }

  @Override
  public int describeContents() {
    // Returns zero because no field holds a file descriptor.
    return 0;
  }

  /**
   * Android looks up this public static field to recreate instances from a Parcel.
   */
  public static final Creator<AutoParcel_TipData> CREATOR =
      new Creator<AutoParcel_TipData>() {
        @Override
        public AutoParcel_TipData createFromParcel(Parcel in) {
          return new AutoParcel_TipData(in);
        }

        @Override
        public AutoParcel_TipData[] newArray(int size) {
          return new AutoParcel_TipData[size];
        }
      };
}
