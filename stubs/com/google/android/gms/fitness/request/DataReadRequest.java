// Stand-in for Google Fit's DataReadRequest (play-services-fitness, not served): the sources and time range to read.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {

    private final List<DataSource> dataSources = new ArrayList<>();
    private long startTime;
    private long endTime;

    public List<DataSource> getDataSources() {
        return dataSources;
    }

    /** In milliseconds. */
    public long getStartTime() {
        return startTime;
    }

    /** In milliseconds. */
    public long getEndTime() {
        return endTime;
    }

    public static class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder read(DataSource dataSource) {
            request.dataSources.add(dataSource);
            return this;
        }

        /**
         * No range check here, whereas Google Fit throws IllegalArgumentException unless start is
         * positive and end is after start.
         */
        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startTime = unit.toMillis(start);
            request.endTime = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            return request;
        }
    }
}
