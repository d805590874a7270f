/*
 * Empty marker event; receiving an instance of this class is the whole signal.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeDeleteDialog {
}
