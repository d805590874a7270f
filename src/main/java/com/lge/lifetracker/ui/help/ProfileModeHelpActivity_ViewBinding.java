/*
 * Wires the activity's annotated fields to views in its layout and routes taps on the done button
 * to onConfirmClicked. The one-argument constructor searches the whole window through its decor
 * view. unbind reverses every assignment and detaches the listener, and it may run only once.
 */
package com.lge.lifetracker.ui.help;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ProfileModeHelpActivity_ViewBinding implements Unbinder {
    private ProfileModeHelpActivity target;

    /**
     * Kept so unbind can detach the click listener after the target's fields are cleared.
     */
    private View doneView;

    public ProfileModeHelpActivity_ViewBinding(ProfileModeHelpActivity profileModeHelpActivity) {
        // The decor view is the root of the window's hierarchy, so views anywhere in the inflated
        // layout are found.
        this(profileModeHelpActivity, profileModeHelpActivity.getWindow().getDecorView());
    }

    public ProfileModeHelpActivity_ViewBinding(final ProfileModeHelpActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted string
        // names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'mTitle'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.help_description, "field 'mDescription'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.help_image, "field 'mImage'", ImageView.class);

        View view;
        // Looked up once as a plain View because the same view backs both the field and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.help_done_button, "field 'mDoneButton' and method 'onConfirmClicked'");
        target.mDoneButton = Utils.castView(view, R.id.help_done_button, "field 'mDoneButton'", Button.class);
        doneView = view;
        // The debouncing listener filters rapid repeated taps before they reach onConfirmClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClicked();
            }
        });

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ProfileModeHelpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any second unbind call hit the exception above.
        this.target = null;

        target.mTitle = null;
        target.mDescription = null;
        target.mImage = null;
        target.mDoneButton = null;
        target.mToolbar = null;

        // Removing the listener drops the anonymous listener's reference to the activity held by
        // the view.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
