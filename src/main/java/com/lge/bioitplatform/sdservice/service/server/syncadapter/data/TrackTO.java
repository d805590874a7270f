/*
 * Carries one recorded workout as summary values: start and end time strings, type, intensity
 * goal, distance, average heart rate and speed, calories, duration and active duration, steps,
 * start and end addresses, data source, service code, and the minimum and maximum latitude,
 * longitude and altitude of the route. All state is set by the one constructor, which has no
 * no-argument counterpart. Every field has a getter and a setter, with no checks or conversion.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

@SuppressWarnings("unused")
public class TrackTO {
    private String startTimestamp;
    private String endTimestamp;
    private int type;
    private int intensitygoal;
    private double distance;
    private double avgHeartRate;
    private double avgSpeed;
    private double calories;
    private long duration;
    private String startAddress;
    private String endAddress;
    /**
     * The six bounds fields are declared in a different order from the constructor parameters,
     * which list each axis as maximum then minimum: latitude, longitude, altitude.
     */
    private double maxLatitude;
    private double maxLongitude;
    private double minAltitude;
    private double minLatitude;
    private double minLongitude;
    private double maxAltitude;
    private int steps;
    private String dataSource;
    private String serviceCode;
    private long activeDuration;

    /**
     * Parameter order matters and differs from field order: dataSource comes right after duration,
     * before the addresses; the bounds follow as maxLatitude, minLatitude, maxLongitude,
     * minLongitude, maxAltitude, minAltitude; then come steps, serviceCode and activeDuration.
     * Because the six bounds are all doubles and several neighbours are strings, a swapped
     * argument compiles without error and stores the wrong value.
     */
    public TrackTO(String startTimestamp, String endTimestamp, int type,
                   int intensitygoal, double distance, double avgHeartRate,
                   double avgSpeed,
                   double calories,
                   long duration,
                   String dataSource,
                   String startAddress,
                   String endAddress,

                   double maxLatitude,
                   double minLatitude,
                   double maxLongitude,
                   double minLongitude,
                   double maxAltitude,
                   double minAltitude,
                   int steps,
                   String serviceCode,
                   long activeDuration) {

        this.avgHeartRate = avgHeartRate;
        this.avgSpeed = avgSpeed;
        this.calories = calories;
        this.distance = distance;
        this.duration = duration;
        this.intensitygoal = intensitygoal;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.type = type;
        this.dataSource = dataSource;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.maxLatitude = maxLatitude;
        this.minLatitude = minLatitude;
        this.maxLongitude = maxLongitude;
        this.minLongitude = minLongitude;
        this.maxAltitude = maxAltitude;
        this.minAltitude = minAltitude;
        this.steps = steps;
        this.serviceCode = serviceCode;
        this.activeDuration = activeDuration;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The accessors for intensitygoal keep the field's all-lowercase spelling: getintensitygoal
     * and setintensitygoal.
     */
    public int getintensitygoal() {
        return intensitygoal;
    }

    public void setintensitygoal(int intensitygoal) {
        this.intensitygoal = intensitygoal;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(double avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * getMinaltitude sits apart from its setter, setMinaltitude, which appears further down after
     * the timestamp accessors.
     */
    public double getMinaltitude() {
        return minAltitude;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    /**
     * The timestamp accessors use a lowercase t in their names (getEndtimestamp,
     * getStarttimestamp) while the fields are endTimestamp and startTimestamp.
     */
    public String getEndtimestamp() {
        return endTimestamp;
    }

    public void setEndtimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public String getStarttimestamp() {
        return startTimestamp;
    }

    public void setStarttimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setMinaltitude(double minAltitude) {
        this.minAltitude = minAltitude;
    }

    public double getMaxaltitude() {
        return maxAltitude;
    }

    public void setMaxaltitude(double maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    /**
     * The bounds and address accessors lowercase the second word of the field name, as in
     * getMinlongitude for minLongitude.
     */
    public double getMinlongitude() {
        return minLongitude;
    }

    public void setMinlongitude(double minLongitude) {
        this.minLongitude = minLongitude;
    }

    public double getMaxlongitude() {
        return maxLongitude;
    }

    public void setMaxlongitude(double maxLongitude) {
        this.maxLongitude = maxLongitude;
    }

    public double getMinlatitude() {
        return minLatitude;
    }

    public void setMinlatitude(double minLatitude) {
        this.minLatitude = minLatitude;
    }

    public double getMaxlatitude() {
        return maxLatitude;
    }

    public void setMaxlatitude(double maxLatitude) {
        this.maxLatitude = maxLatitude;
    }

    public String getEndaddress() {
        return endAddress;
    }

    public void setEndaddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getStartaddress() {
        return startAddress;
    }

    public void setStartaddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * activeDuration is a long like duration but is held in its own field; the constructor sets
     * the two independently.
     */
    public long getActiveDuration() {
        return activeDuration;
    }

    public void setActiveDuration(long activeDuration) {
        this.activeDuration = activeDuration;
    }
}
