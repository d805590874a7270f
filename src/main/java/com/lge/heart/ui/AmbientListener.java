/*
 * Callback contract for being told when ambient mode is entered or left.
 */
package com.lge.heart.ui;

public interface AmbientListener {
    void onUpdateAmbient(boolean inAmbientMode);
}
