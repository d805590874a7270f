// Stand-in for Google Fit's HistoryClient (play-services-fitness, not served): stores inserted data sets in memory, reads and deletes them by source and time.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final List<DataPoint> stored = new ArrayList<>();

    public synchronized Task<Void> insertData(DataSet dataSet) {
        stored.addAll(dataSet.getDataPoints());
        return Tasks.forResult(null);
    }

    public synchronized Task<DataReadResponse> readData(DataReadRequest request) {
        List<DataSet> sets = new ArrayList<>();
        // Only the request's data sources are read. Data types and aggregation in the request are
        // ignored, and points match by stream name and start time alone.
        for (DataSource source : request.getDataSources()) {
            DataSet set = DataSet.create(source);
            for (DataPoint dp : stored) {
                if (matches(dp, source, request.getStartTime(), request.getEndTime())) {
                    set.add(dp);
                }
            }
            sets.add(set);
        }
        return Tasks.forResult(new DataReadResponse(sets));
    }

    public synchronized Task<Void> deleteData(DataDeleteRequest request) {
        for (Iterator<DataPoint> it = stored.iterator(); it.hasNext(); ) {
            DataPoint dp = it.next();
            for (DataSource source : request.getDataSources()) {
                if (matches(dp, source, request.getStartTime(), request.getEndTime())) {
                    it.remove();
                    break;
                }
            }
        }
        return Tasks.forResult(null);
    }

    private static boolean matches(DataPoint dp, DataSource source, long start, long end) {
        long time = dp.getStartTime(TimeUnit.MILLISECONDS);
        return dp.getDataSource().getStreamName().equals(source.getStreamName()) && time >= start && time < end;
    }
}
