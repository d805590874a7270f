// Stand-in for Google Fit's DataDeleteRequest (play-services-fitness, not served): the sources and time range to delete.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataDeleteRequest {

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
        private final DataDeleteRequest request = new DataDeleteRequest();

        /**
         * No range check here, whereas Google Fit throws IllegalArgumentException unless start is
         * positive and end is after start.
         */
        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startTime = unit.toMillis(start);
            request.endTime = unit.toMillis(end);
            return this;
        }

        public Builder addDataSource(DataSource dataSource) {
            request.dataSources.add(dataSource);
            return this;
        }

        public DataDeleteRequest build() {
            return request;
        }
    }
}
