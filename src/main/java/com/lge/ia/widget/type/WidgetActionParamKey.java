package com.lge.ia.widget.type;

/** Keys of the values that the widget's action needs. */
public enum WidgetActionParamKey {
    PACKAGE_NAME, CLASS_NAME, ACTION, EXTRAS
}
