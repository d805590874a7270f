/*
 * Reports whether a screen reader is exploring by touch, and sends text for it to speak. Both go
 * through the system AccessibilityManager.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * TalkBack state and spoken announcements.
 */
public class AccessibilityUtil {

    public static boolean isTalkBackServiceEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Accessibility being on together with touch exploration is taken as TalkBack running. If
        // either is off, the result is false.
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static void sendAccessibilityEvent(Context context, String text) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Nothing is sent when accessibility is off, since no service would receive the event.
        if (am == null || !am.isEnabled()) {
            return;
        }
        // An announcement event is spoken without moving focus to any view.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setPackageName(context.getPackageName());
        event.setClassName(AccessibilityUtil.class.getName());
        event.getText().add(text);
        am.sendAccessibilityEvent(event);
    }
}
