/*
 * Root of the data-set hierarchy, holding a name and a COLLECTED or ANALYZED type that the two
 * abstract subclasses set in their constructors.
 */
package com.lge.ia.drg.healthtip.proto.dataset;

public abstract class HandledDataSet {
    public enum DataSetType {
        COLLECTED,
        ANALYZED
    }

    /**
     * Has no default and stays null until setDatasetname is called.
     */
    private String mDataSetName;
    private DataSetType mDataSetType;

    public String getDatasetname() {
        return mDataSetName;
    }

    public void setDatasetname(String datasetname) {
        this.mDataSetName = datasetname;
    }

    public DataSetType getDatasettype() {
        return mDataSetType;
    }

    public void setDatasettype(DataSetType datasettype) {
        this.mDataSetType = datasettype;
    }
}
