/*
 * Carries one activity pattern record as five strings: type, track start time, timestamp, data
 * source and service code. The constructor sets every field once, and each setter can replace one
 * later; nothing is validated or converted.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

@SuppressWarnings("unused")
public class ActivityPatternTO {
    private String type;
    private String trackStartTime;
    private String timestamp;
    private String dataSource;
    private String serviceCode;

    /**
     * The constructor takes timestamp first and type second, which is not the field order; since
     * all five parameters are strings, swapped arguments compile without error.
     */
    public ActivityPatternTO(String timestamp, String type, String trackStartTime, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.trackStartTime = trackStartTime;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrackStartTime() {
        return trackStartTime;
    }

    public void setTrackStartTime(String trackStartTime) {
        this.trackStartTime = trackStartTime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
