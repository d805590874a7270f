// Stand-in for Google Fit's DataSet (play-services-fitness, not served): the data points of one source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {

    private final DataSource dataSource;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    /**
     * Adds the point with no checks, whereas Google Fit's DataSet throws IllegalArgumentException
     * for a point from a different data source.
     */
    public void add(DataPoint dataPoint) {
        points.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public boolean isEmpty() {
        return points.isEmpty();
    }
}
