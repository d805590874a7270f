/*
 * Connects ModeActivity's list view and toolbar to its layout through ButterKnife and nulls both
 * fields again in unbind. The list uses the platform id android.R.id.list rather than an app
 * resource, so the layout must declare that id.
 */
package com.lge.lifetracker.settings;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class ModeActivity$$ViewBinder<T extends ModeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws if the inflated layout has no view with this id.
        View view = (View) finder.findRequiredView(source, android.R.id.list, "field 'listView'");
        target.listView = (ListView) finder.castView(view, android.R.id.list, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.listView = null;
        target.mToolbar = null;
    }
}
