package com.lge.lifetracker.ui;

public class UiActivityUtils {
    /**
     * Alpha for option menu icons: 255 when enabled, 51 (about 20%) when disabled.
     */
    public static int getOptionMenuIconAlpha(boolean isEnabled) {
        final int activatedAlpha = 255; // 100% visible
        final int deactivatedAlpha = 51; // 20% visible
        return isEnabled ? activatedAlpha : deactivatedAlpha;
    }
}
