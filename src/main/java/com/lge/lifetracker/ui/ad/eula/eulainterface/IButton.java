/*
 * Wraps an untyped object so callers can enable it or attach a click listener. Both calls do
 * nothing unless the object is an android.widget.Button.
 */
package com.lge.lifetracker.ui.ad.eula.eulainterface;

import android.view.View;
import android.widget.Button;

public class IButton {
    private Object mButton;

    public IButton(Object button) {
        mButton = button;
    }

    public void setEnabled(boolean enabled) {
        if (mButton instanceof Button) {
            ((Button) mButton).setEnabled(enabled);
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        if (mButton instanceof Button) {
            ((Button) mButton).setOnClickListener(listener);
        }
    }
}
