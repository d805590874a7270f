/*
 * Groups the script's shared enums with two static settings, mode and server, that any code can
 * read or change; they start as Normal and OP_SERVER and nothing here synchronizes them.
 */
package com.lge.ia.conciergescript.constant;

/** Shared types and the running modes of the concierge script. */
public class Constant {

    public enum DayTime {
        Morning, Afternoon, Evening, Night
    }

    public enum WeatherPositiveCodeType {
        Sunny, Cloudy, Rainy, Lightrainy, Snowy, Lightsnowy
    }

    public enum RequestType {
        SUMMARY_TODAY, SUMMARY_TOMORROW
    }

    public enum ServerMode {
        DEV_SERVER, OP_SERVER
    }

    /**
     * Process-wide: a setModeType call changes what every later getModeType returns.
     */
    private static ModeType sModeType = ModeType.Normal;
    private static ServerMode sServerMode = ServerMode.OP_SERVER;

    public static ModeType getModeType() {
        return sModeType;
    }

    public static void setModeType(ModeType type) {
        sModeType = type;
    }

    public static ServerMode getServerMode() {
        return sServerMode;
    }

    public static void setServerMode(ServerMode mode) {
        sServerMode = mode;
    }
}
