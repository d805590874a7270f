package com.lge.ia.conciergescript.constant;

/**
 * Condition types that a corpus entry names before its "_" (for example "Season_Earlyspring").
 */
public enum AdvancementType {
    Season, Event, Alertevent, Moon, Day, Week, Weather, Time, Lunarevent, Activity, EveningNight,
    HistoricalWeather, AlertCorpus, Priority;

    /** Matches the type name ignoring case; an unknown name throws like valueOf. */
    public static AdvancementType fromString(String text) {
        for (AdvancementType type : values()) {
            if (type.name().equalsIgnoreCase(text)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown advancement type: " + text);
    }
}
