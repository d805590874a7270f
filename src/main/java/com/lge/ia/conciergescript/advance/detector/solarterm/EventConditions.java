/*
 * Per-year dated-event table: init loads a year, find matches a date, finish releases it.
 */
package com.lge.ia.conciergescript.advance.detector.solarterm;

public interface EventConditions {

    void init(int year);

    EventProperty find(int year, int month, int day, int hour);

    void finish();

    String getName();
}
