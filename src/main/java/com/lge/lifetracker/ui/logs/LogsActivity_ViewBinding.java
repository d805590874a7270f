/*
 * Binds the four view fields of LogsActivity by id from a root view, which defaults to the
 * activity's window decor view, and clears them again on unbind.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lge.lifetracker.R;

public class LogsActivity_ViewBinding implements Unbinder {
    private LogsActivity target;

    public LogsActivity_ViewBinding(LogsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogsActivity_ViewBinding(LogsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the source has no view with this id or the view has
        // another type; the quoted field name appears in that error.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'",
                ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'",
                TabLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar,
                "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'",
                Toolbar.class);
    }

    @Override
    public void unbind() {
        LogsActivity target = this.target;
        // A second unbind throws, because the first one drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropped before the fields are cleared, so the check above catches any repeated call.
        this.target = null;

        target.mPager = null;
        target.mTabLayout = null;
        target.mAppBarLayout = null;
        target.mToolbar = null;
    }
}
