/*
 * Base for analyzed data sets; its constructor tags each as ANALYZED.
 */
package com.lge.ia.drg.healthtip.proto.dataset;

public abstract class AnalyzedDataSet extends HandledDataSet {
    public AnalyzedDataSet() {
        setDatasettype(DataSetType.ANALYZED);
    }
}
