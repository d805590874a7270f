/*
 * Immutable Parcelable value holding a challenge's time, goal, percent, type, type ordinal and
 * name, with value-based equality and hashing. Instances come either from the nested Builder or
 * from a Parcel through CREATOR, and both paths end in the private field constructor, which
 * rejects a null type or name. writeToParcel and the Parcel constructor must handle the six
 * properties in the same order, because Parcel values are read back by position, not by name. The
 * Builder records which setters have been called and refuses to build until all six have been set.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_ChallengeData extends ChallengeData {
    /**
     * Android finds this public static field by the name CREATOR when it unparcels the class;
     * createFromParcel hands the Parcel to the private Parcel constructor, and newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator<AutoParcel_ChallengeData> CREATOR =
            new Parcelable.Creator<AutoParcel_ChallengeData>() {
        @Override
        public AutoParcel_ChallengeData createFromParcel(Parcel in) {
            return new AutoParcel_ChallengeData(in);
        }

        @Override
        public AutoParcel_ChallengeData[] newArray(int size) {
            return new AutoParcel_ChallengeData[size];
        }
    };

    /**
     * Passed to every readValue call so that values whose classes belong to this app, such as the
     * Type value, can be resolved while reading.
     */
    private static final ClassLoader CL = AutoParcel_ChallengeData.class.getClassLoader();

    private final long time;
    private final long goal;
    private final float percent;
    private final Type type;
    private final int typeOrdinal;
    private final String name;

    /**
     * Only the two reference properties are null-checked; the primitives need no check, so a zero
     * time, goal or percent is accepted as given.
     */
    private AutoParcel_ChallengeData(
            long time,
            long goal,
            float percent,
            Type type,
            int typeOrdinal,
            String name) {
        this.time = time;
        this.goal = goal;
        this.percent = percent;
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
        this.typeOrdinal = typeOrdinal;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
    }

    @Override
    public long time() {
        return time;
    }

    @Override
    public long goal() {
        return goal;
    }

    @Override
    public float percent() {
        return percent;
    }

    @Override
    public Type type() {
        return type;
    }

    @Override
    public int typeOrdinal() {
        return typeOrdinal;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return "ChallengeData{"
                + "time=" + time
                + ", goal=" + goal
                + ", percent=" + percent
                + ", type=" + type
                + ", typeOrdinal=" + typeOrdinal
                + ", name=" + name
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // instanceof matches any ChallengeData implementation, and it is compared through its
        // accessors, so two objects of different concrete classes with equal values are equal.
        if (o instanceof ChallengeData) {
            ChallengeData that = (ChallengeData) o;
            // The percent comparison uses floatToIntBits rather than ==, so NaN equals NaN while
            // 0.0f and -0.0f differ, which keeps equals consistent with hashCode.
            return time == that.time()
                    && goal == that.goal()
                    && Float.floatToIntBits(percent) == Float.floatToIntBits(that.percent())
                    && type.equals(that.type())
                    && typeOrdinal == that.typeOrdinal()
                    && name.equals(that.name());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each property is folded in by multiplying the running hash by 1000003 and XOR-ing in
        // that property's hash, in declaration order, so the order of these steps affects the
        // result.
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit long into an int by XOR-ing its high and low halves; for example, time
        // 0x100000005 gives 1 ^ 5 = 4.
        h ^= (int) ((time >>> 32) ^ time);
        h *= 1000003;
        h ^= (int) ((goal >>> 32) ^ goal);
        h *= 1000003;
        h ^= Float.floatToIntBits(percent);
        h *= 1000003;
        h ^= type.hashCode();
        h *= 1000003;
        h ^= typeOrdinal;
        h *= 1000003;
        h ^= name.hashCode();
        return h;
    }

    /**
     * Reads the six values in the order writeToParcel wrote them and casts each boxed result
     * before it is unboxed into the field constructor, which repeats the null checks on type and
     * name.
     */
    private AutoParcel_ChallengeData(Parcel in) {
        this(
            (Long) in.readValue(CL),
            (Long) in.readValue(CL),
            (Float) in.readValue(CL),
            (Type) in.readValue(CL),
            (Integer) in.readValue(CL),
            (String) in.readValue(CL)
        );
    }

    /**
     * writeValue boxes each primitive and writes a type tag in front of its value, and readValue
     * in the Parcel constructor depends on that tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(time());
        dest.writeValue(goal());
        dest.writeValue(percent());
        dest.writeValue(type());
        dest.writeValue(typeOrdinal());
        dest.writeValue(name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends ChallengeData.Builder {
        private long time;
        private long goal;
        private float percent;
        private Type type;
        private int typeOrdinal;
        private String name;
        /**
         * Bit i is set when the setter for the i-th property in the build() name list is called: 0
         * time, 1 goal, 2 percent, 3 type, 4 typeOrdinal, 5 name.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies every property through the setters, so all six bits are set and build() succeeds
         * at once unless a value is changed to something the constructor rejects.
         */
        Builder(ChallengeData source) {
            time(source.time());
            goal(source.goal());
            percent(source.percent());
            type(source.type());
            typeOrdinal(source.typeOrdinal());
            name(source.name());
        }

        @Override
        public ChallengeData.Builder time(long time) {
            this.time = time;
            set$.set(0);
            return this;
        }

        @Override
        public ChallengeData.Builder goal(long goal) {
            this.goal = goal;
            set$.set(1);
            return this;
        }

        @Override
        public ChallengeData.Builder percent(float percent) {
            this.percent = percent;
            set$.set(2);
            return this;
        }

        @Override
        public ChallengeData.Builder type(Type type) {
            // A null type is stored and still marks bit 3 as set, so build() passes its check and
            // the constructor then throws NullPointerException instead.
            this.type = type;
            set$.set(3);
            return this;
        }

        @Override
        public ChallengeData.Builder typeOrdinal(int typeOrdinal) {
            this.typeOrdinal = typeOrdinal;
            set$.set(4);
            return this;
        }

        @Override
        public ChallengeData.Builder name(String name) {
            this.name = name;
            set$.set(5);
            return this;
        }

        @Override
        public ChallengeData build() {
            // Fewer than six set bits means at least one setter was never called; for example, if
            // only time and name were set, the message reads "Missing required properties: goal
            // percent type typeOrdinal".
            if (set$.cardinality() < 6) {
                String[] propertyNames = {
                    "time", "goal", "percent", "type", "typeOrdinal", "name"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_ChallengeData(
                this.time,
                this.goal,
                this.percent,
                this.type,
                this.typeOrdinal,
                this.name);
        }
    }

}
