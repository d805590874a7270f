/*
 * Concrete immutable `AccessoryData` with value equality, hashing and Parcel support. The nested
 * `Builder` records which of the four properties were set and refuses to build until all are
 * present. The constructor rejects a null name or url, and the parcel constructor must read fields
 * in the same order that `writeToParcel` writes them.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_AccessoryData extends AccessoryData {

    /**
     * Class loader passed to `Parcel.readValue` so the stored values can be rebuilt.
     */
    @SuppressWarnings("unchecked")
    private static final ClassLoader CL = AutoParcel_AccessoryData.class.getClassLoader();

    private final long time;
    private final String name;
    private final int sensorId;
    private final String url;

    /**
     * Name and url are checked for null here, so a builder given null still fails at `build`.
     */
    private AutoParcel_AccessoryData(
            long time,
            String name,
            int sensorId,
            String url) {
        this.time = time;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.sensorId = sensorId;
        if (url == null) {
            throw new NullPointerException("Null url");
        }
        this.url = url;
    }

    @Override
    public long time() {
        return time;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public int sensorId() {
        return sensorId;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "AccessoryData{"
                + "time=" + time + ", "
                + "name=" + name + ", "
                + "sensorId=" + sensorId + ", "
                + "url=" + url
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AccessoryData) {
            AccessoryData that = (AccessoryData) o;
            // Compares through the accessors of any `AccessoryData`, so equality does not depend
            // on the concrete class.
            return (this.time == that.time())
                    && (this.name.equals(that.name()))
                    && (this.sensorId == that.sensorId())
                    && (this.url.equals(that.url()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields with the multiplier 1000003 and XOR, folding the 64-bit time into an
        // int by XOR-ing its high and low halves. It uses the same four fields as `equals`, so
        // equal objects hash alike.
        int h = 1;
        h *= 1000003;
        h ^= (int) ((time >>> 32) ^ time);
        h *= 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= sensorId;
        h *= 1000003;
        h ^= url.hashCode();
        return h;
    }

    public static final Parcelable.Creator<AutoParcel_AccessoryData> CREATOR
            = new Parcelable.Creator<AutoParcel_AccessoryData>() {
        @Override
        public AutoParcel_AccessoryData createFromParcel(Parcel in) {
            return new AutoParcel_AccessoryData(in);
        }

        @Override
        public AutoParcel_AccessoryData[] newArray(int size) {
            return new AutoParcel_AccessoryData[size];
        }
    };

    /**
     * Reads time, name, sensorId and url in write order. A null boxed time or sensorId would throw
     * when unboxed.
     */
    private AutoParcel_AccessoryData(Parcel in) {
        this(
                (Long) in.readValue(CL),
                (String) in.readValue(CL),
                (Integer) in.readValue(CL),
                (String) in.readValue(CL));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written boxed through `writeValue`, in the exact order the parcel
        // constructor reads them back.
        dest.writeValue(time);
        dest.writeValue(name);
        dest.writeValue(sensorId);
        dest.writeValue(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends AccessoryData.Builder {
        private long time;
        private String name;
        private int sensorId;
        private String url;
        /**
         * One bit per property: 0 time, 1 name, 2 sensorId, 3 url. A primitive set to 0 still
         * counts as set.
         */
        private final BitSet set = new BitSet();

        Builder() {
        }

        /**
         * Copies all four properties, so `build` succeeds without further calls.
         */
        Builder(AccessoryData source) {
            time(source.time());
            name(source.name());
            sensorId(source.sensorId());
            url(source.url());
        }

        @Override
        public AccessoryData.Builder time(long time) {
            this.time = time;
            set.set(0);
            return this;
        }

        @Override
        public AccessoryData.Builder name(String name) {
            this.name = name;
            set.set(1);
            return this;
        }

        @Override
        public AccessoryData.Builder sensorId(int sensorId) {
            this.sensorId = sensorId;
            set.set(2);
            return this;
        }

        @Override
        public AccessoryData.Builder url(String url) {
            this.url = url;
            set.set(3);
            return this;
        }

        @Override
        public AccessoryData build() {
            // Lists the names of any unset bits. For example, setting only time and sensorId
            // throws with "Missing required properties: name url".
            if (set.cardinality() < 4) {
                String[] propertyNames = {
                        "time",
                        "name",
                        "sensorId",
                        "url"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    if (!set.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_AccessoryData(
                    this.time,
                    this.name,
                    this.sensorId,
                    this.url);
        }
    }

}
