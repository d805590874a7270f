/*
 * Connects an EditFeatureActivity to its inflated views. bind looks up four required views by
 * resource id, casts each into the matching field of the target, and gives the cancel button a
 * click listener that calls onClickCancel. unbind sets those four fields back to null.
 */
package com.lge.lifetracker.ui.feature;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lifetracker.R;

public class EditFeatureActivity$$ViewBinder<T extends com.lge.lifetracker.ui.feature.EditFeatureActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing, so all five views must exist in the
        // source; the description string names the field or method in that error.
        view = finder.findRequiredView(source, R.id.edit_feature_layout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.edit_feature_layout, "field 'mLinearLayout'");
        view = finder.findRequiredView(source, R.id.edit_feature_view, "field 'mRecycleView'");
        target.mRecycleView = finder.castView(view, R.id.edit_feature_view, "field 'mRecycleView'");
        view = finder.findRequiredView(source, R.id.edit_btn_save, "field 'mSaveButton'");
        target.mSaveButton = finder.castView(view, R.id.edit_btn_save, "field 'mSaveButton'");
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.edit_btn_cancel, "method 'onClickCancel'");
        // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
        // handled, so a quick double tap calls onClickCancel only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCancel();
          }
        });
    }

    @Override
    public void unbind(T target) {
    // Only the field references are cleared here; the cancel listener set in bind stays on its
    // view.
    target.mLinearLayout = null;
    target.mRecycleView = null;
    target.mSaveButton = null;
    target.mToolbar = null;
    }
}
