package com.lge.ia.widget.type;

/** Keys of the extra values of a widget message. */
public enum WidgetMessageParamKey {
    TITLE, ICON, SUB_MESSAGE
}
