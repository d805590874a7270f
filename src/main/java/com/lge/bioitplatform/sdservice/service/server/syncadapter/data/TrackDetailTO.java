/*
 * Carries one sampled point of a track: time string, longitude, latitude, altitude, recording
 * status, heart rate, service code and data source. The no-argument constructor fills every field
 * with an empty string or 0.0, so a default instance has no null fields; the full constructor
 * stores its arguments as given.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

@SuppressWarnings("unused")
public class TrackDetailTO {
    private String time;
    private double longitude;
    private double latitude;
    private double altitude;
    private String recordingStatus;
    private double heartRate;
    private String serviceCode;
    private String dataSource;

    public TrackDetailTO() {
        time = "";
        longitude = 0.0;
        latitude = 0.0;
        altitude = 0.0;
        recordingStatus = "";
        heartRate = 0.0;
        serviceCode = "";
        dataSource = "";
    }

    /**
     * The recordingstatus parameter fills recordingStatus; serviceCode comes before dataSource
     * here, and both are strings, so swapped arguments compile silently.
     */
    public TrackDetailTO(String timestamp, double longitude, double latitude, double altitude, String recordingstatus, double heartRate,
                         String serviceCode, String dataSource) {

        this.time = timestamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
        this.recordingStatus = recordingstatus;
        this.heartRate = heartRate;
        this.serviceCode = serviceCode;
        this.dataSource = dataSource;
    }

    /**
     * getTimestamp and setTimestamp read and write the field named time, so the accessor name and
     * the field name differ.
     */
    public String getTimestamp() {
        return time;
    }

    public void setTimestamp(String timestamp) {
        this.time = timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * The accessor names use a lowercase s (getRecordingstatus, setRecordingstatus) while the
     * field is recordingStatus.
     */
    public String getRecordingstatus() {
        return recordingStatus;
    }

    public void setRecordingstatus(String recordingstatus) {
        this.recordingStatus = recordingstatus;
    }

    public double getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(double heartRate) {
        this.heartRate = heartRate;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
