/*
 * Abstract base for analyzers that produce an AnalyzedDataSet from analyze(); neither constructor
 * stores anything, including the collector list.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer;

import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

import java.util.ArrayList;

public abstract class DataAnalyzer {

    public DataAnalyzer() {
    }

    public DataAnalyzer(ArrayList<DataCollector> dataCollectors) {
    }

    abstract public AnalyzedDataSet analyze();
}
