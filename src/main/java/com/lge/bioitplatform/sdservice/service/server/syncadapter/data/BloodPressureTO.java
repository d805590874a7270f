/*
 * Holds one blood pressure reading exactly as passed to the constructor. There are no setters and
 * no checks, so values such as zero or a null timestamp are kept as given.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One blood pressure measurement.
 */
@SuppressWarnings("unused")
public class BloodPressureTO {
    private String timestamp;
    /**
     * The four readings are plain ints with no range check. mean is taken as given, not computed
     * from systolic and diastolic.
     */
    private int systolic;
    private int diastolic;
    private int mean;
    private int pulse;
    private String dataSource;
    private String serviceCode;

    public BloodPressureTO(String timestamp, int systolic, int diastolic, int mean, int pulse, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.mean = mean;
        this.pulse = pulse;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getMean() {
        return mean;
    }

    public int getPulse() {
        return pulse;
    }

    public String getDataSource() {
        return dataSource;
    }
}
