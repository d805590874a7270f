// Stand-in for Google Fit's Bucket (play-services-fitness, not served): data sets grouped for one time span.
package com.google.android.gms.fitness.data;

import java.util.List;

public class Bucket {

    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
