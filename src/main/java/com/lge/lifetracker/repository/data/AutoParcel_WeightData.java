/*
 * Immutable weight record holding an id, a timestamp and a Mass, created through the nested
 * Builder. The Builder demands that each of its three setters be called before build(). Only the
 * weight is null-checked, since id and timestamp are primitive longs. equals and hashCode use all
 * three values.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Mass;

import java.util.BitSet;

final class AutoParcel_WeightData extends WeightData {
    private final long id;
    private final long timestamp;
    private final Mass weight;

    private AutoParcel_WeightData(
            long id,
            long timestamp,
            Mass weight) {
        // id and timestamp accept any long, including zero and negatives.
        this.id = id;
        this.timestamp = timestamp;
        if (weight == null) {
            throw new NullPointerException("Null weight");
        }
        this.weight = weight;
    }

    @Override
    public long id() {
        return id;
    }

    @Override
    public long timestamp() {
        return timestamp;
    }

    @Override
    public Mass weight() {
        return weight;
    }

    @Override
    public String toString() {
        return "WeightData{"
                + "id=" + id + ", "
                + "timestamp=" + timestamp + ", "
                + "weight=" + weight
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof WeightData) {
            WeightData that = (WeightData) o;
            // The longs are compared with == and the weight with equals, against any WeightData
            // through its accessors.
            return (this.id == that.id())
                    && (this.timestamp == that.timestamp())
                    && (this.weight.equals(that.weight()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Folds the 64-bit id into an int by XORing its high and low halves, so id = 1L << 32
        // contributes 1. The timestamp line below folds the same way.
        h ^= (int) ((this.id >>> 32) ^ this.id);
        h *= 1000003;
        h ^= (int) ((this.timestamp >>> 32) ^ this.timestamp);
        h *= 1000003;
        h ^= this.weight.hashCode();
        return h;
    }

    static final class Builder extends WeightData.Builder {
        private long id;
        private long timestamp;
        private Mass weight;
        /**
         * Needed because the primitive fields already default to 0, so a value alone cannot show
         * whether a setter ran. Even id(0) must be called explicitly.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(WeightData source) {
            this.id(source.id());
            this.timestamp(source.timestamp());
            this.weight(source.weight());
        }

        @Override
        public WeightData.Builder id(long id) {
            this.id = id;
            set$.set(0);
            return this;
        }
        @Override
        public WeightData.Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            set$.set(1);
            return this;
        }
        @Override
        public WeightData.Builder weight(Mass weight) {
            this.weight = weight;
            set$.set(2);
            return this;
        }
        @Override
        public WeightData build() {
            // With only weight set, for example, the message is "Missing required properties: id
            // timestamp".
            if (set$.cardinality() < 3) {
                String[] propertyNames = {"id", "timestamp", "weight"};
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 3; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_WeightData(
                    this.id,
                    this.timestamp,
                    this.weight);
        }
    }

}
