/*
 * Empty subclass of EventTypeObserver; its concrete class identifies the kind of change.
 */
package com.lge.lifetracker.layer.eventtype.observer;

public class EventTypeDisplayUnitChanged extends EventTypeObserver {

}
