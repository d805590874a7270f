package com.lge.ia.conciergescript.constant;

/** The day (and part of it) that a weather summary speaks about. */
public enum TimeType {
    Yesterday, Today, TodayAfternoon, Tonight, Tomorrow
}
