/*
 * Holds static helpers for the tip views' disagree button; the guide and statistical views call
 * setupDisagreeView with their context and button right after binding.
 */
package com.lge.lifetracker.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lge.lifetracker.adapter.RepositoryHolder;

public class SmartTipsViewUtil {
    private static void sendFeedbackOnDisagree(RepositoryHolder.DebugHelperAdapter adapter, Context context, View view) {
        adapter.get().sendFeedback((Activity) context, true, true);
    }

    public static void setupDisagreeView(Context context, final View disagreeView) {
    }
}
