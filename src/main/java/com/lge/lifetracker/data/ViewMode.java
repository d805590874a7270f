/*
 * Three display modes a view can take: default, detail or none.
 */
package com.lge.lifetracker.data;

public enum ViewMode {
    DEFAULT,
    DETAIL,
    NONE
}
