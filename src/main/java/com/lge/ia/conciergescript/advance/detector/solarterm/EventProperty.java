/*
 * A named dated event, tested against a month and day or against a full date.
 */
package com.lge.ia.conciergescript.advance.detector.solarterm;

public interface EventProperty {
    boolean isSame(int month, int day);

    boolean isSame(int year, int month, int day);

    String getName();
}
