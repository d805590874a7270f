/*
 * Empty event class with no fields; its type alone is the message.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeTasksAfterRestoreSuccessDone {
}
