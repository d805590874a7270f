// Stand-in for Google Fit's DataSource (play-services-fitness, not served): where a stream of data points comes from.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private String packageName;
    private DataType dataType;
    private String name;
    private String streamName;
    private int type;

    public DataType getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /** The stream's identity: type, data type, package and stream name. */
    public String getStreamName() {
        // This returns a combined identifier, whereas Google Fit's getStreamName returns only the
        // name given to setStreamName.
        return type + ":" + dataType.getName() + ":" + packageName + ":" + streamName;
    }

    public static class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(Context context) {
            source.packageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public Builder setName(String name) {
            source.name = name;
            return this;
        }

        public Builder setStreamName(String streamName) {
            source.streamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            source.type = type;
            return this;
        }

        /**
         * No checks here; Google Fit throws IllegalStateException when the data type is unset.
         */
        public DataSource build() {
            return source;
        }
    }
}
