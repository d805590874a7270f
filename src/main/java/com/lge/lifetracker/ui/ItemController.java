/*
 * Contract for one main-screen card, covering building its view, following the screen's lifecycle,
 * and reporting its ordinal, visibility setting, data presence, width and saved check.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ItemController {
    View createView(ViewGroup parent);

    void onResume();

    void onPause();

    void onDestroy();

    void setEditMode();

    boolean isEnabled(Context context);

    void onClickSave(Context context);

    void setOrdinal(int ordinal);

    int getOrdinal();

    boolean isExistData();

    int isWide();
}
