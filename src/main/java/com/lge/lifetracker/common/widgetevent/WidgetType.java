/*
 * Holds the fixed widget view-type strings as interface constants.
 */
package com.lge.lifetracker.common.widgetevent;

public class WidgetType {
    public interface WidgetViewType {
        String INIT = "init";
        String MAIN = "main";
        String RECORD = "record";
        String UNKNOWN = "unknown";
    }
}
