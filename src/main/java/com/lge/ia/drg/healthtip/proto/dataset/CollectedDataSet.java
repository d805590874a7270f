/*
 * Base for collected data sets; its constructor tags each as COLLECTED.
 */
package com.lge.ia.drg.healthtip.proto.dataset;

public abstract class CollectedDataSet extends HandledDataSet {
    public CollectedDataSet() {
        setDatasettype(DataSetType.COLLECTED);
    }
}
