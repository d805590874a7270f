/*
 * Connects EditFeatureActivity's four view fields and its cancel button to the views under a
 * source view, and undoes that in unbind. The constructor looks up each id and fails when a view
 * is missing or has the wrong type. Cancel clicks go through a debouncing listener to
 * onClickCancel. unbind may run only once: it clears the fields and the click listener, and a
 * second call throws.
 */
package com.lge.lifetracker.ui.feature;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class EditFeatureActivity_ViewBinding implements Unbinder {
    private EditFeatureActivity target;

    private View cancelView;

    public EditFeatureActivity_ViewBinding(EditFeatureActivity activity) {
        // Looks views up from the window's decor view, so the activity's content view must already
        // be set.
        this(activity, activity.getWindow().getDecorView());
    }

    public EditFeatureActivity_ViewBinding(final EditFeatureActivity target, View source) {
        this.target = target;

        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.edit_feature_layout, "field 'mLinearLayout'", LinearLayout.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.edit_feature_view, "field 'mRecycleView'", RecyclerView.class);
        target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.edit_btn_save, "field 'mSaveButton'", Button.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);

        View view = Utils.findRequiredView(source, R.id.edit_btn_cancel, "method 'onClickCancel'");
        // Kept so unbind can detach the click listener later.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        EditFeatureActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.mLinearLayout = null;
        target.mRecycleView = null;
        target.mSaveButton = null;
        target.mToolbar = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
