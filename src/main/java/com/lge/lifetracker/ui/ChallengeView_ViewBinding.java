/*
 * Connects a ChallengeView's six view fields to the views with matching ids under a source view
 * and clears them again on unbind. The fields are set only after the constructor runs, and unbind
 * may run only once.
 */
package com.lge.lifetracker.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class ChallengeView_ViewBinding implements Unbinder {
    private ChallengeView target;

    /**
     * Uses the target itself as the search root, which works once it has inflated its own layout.
     */
    public ChallengeView_ViewBinding(ChallengeView target) {
        this(target, target);
    }

    public ChallengeView_ViewBinding(ChallengeView target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout that drops one of these ids breaks construction.
        target.mView = Utils.findRequiredViewAsType(source, R.id.challenge_view, "field 'mView'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.challenge_title, "field 'mTitle'", TextView.class);
        target.mInitialGuide = Utils.findRequiredViewAsType(source, R.id.challenge_initial_guide, "field 'mInitialGuide'", TextView.class);
        target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.challenge_scroll_layout, "field 'mScrollLayout'", HorizontalScrollView.class);
        target.mItemView = Utils.findRequiredViewAsType(source, R.id.challenge_item_view, "field 'mItemView'", LinearLayout.class);
        target.mListButton = Utils.findRequiredViewAsType(source, R.id.challenge_list_button, "field 'mListButton'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ChallengeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mView = null;
        target.mTitle = null;
        target.mInitialGuide = null;
        target.mScrollLayout = null;
        target.mItemView = null;
        target.mListButton = null;
    }
}
