/*
 * Empty base class shared by the change events, letting them be handled under one type.
 */
package com.lge.lifetracker.layer.eventtype.observer;

public class EventTypeObserver {
}
