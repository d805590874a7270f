/*
 * Butter Knife binding for NoticeUIActivity. The constructor looks up each bound view under a root
 * view, assigns it to the activity's field, and attaches debouncing click listeners that call
 * onSettingsClick and onAcceptClick. unbind reverses all of this: it clears the fields and removes
 * the listeners.
 */
package com.lge.lifetracker.ui.noticeui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class NoticeUIActivity_ViewBinding implements Unbinder {
    private NoticeUIActivity target;
    private View settingsButtonView;
    private View acceptButtonView;

    /**
     * Uses the window's decor view as the root, so every view is looked up in the whole activity
     * layout.
     */
    public NoticeUIActivity_ViewBinding(NoticeUIActivity noticeUIActivity) {
        this(noticeUIActivity, noticeUIActivity.getWindow().getDecorView());
    }

    public NoticeUIActivity_ViewBinding(NoticeUIActivity target, View view) {
        this.target = target;

        // Each findRequired call throws IllegalStateException when the id is missing. The AsType
        // and castView forms also throw it when the view has the wrong type. The quoted text names
        // the field in that message.
        target.listview = Utils.findRequiredViewAsType(view, R.id.permissions_listview, "field 'listview'", ListView.class);
        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mAppIcon = Utils.findRequiredViewAsType(view, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
        target.mAppText = Utils.findRequiredViewAsType(view, R.id.app_text, "field 'mAppText'", TextView.class);

        View settingsView = Utils.findRequiredView(view, R.id.button_settings, "field 'mSettingsButton' and method 'onSettingsClick'");
        target.mSettingsButton = Utils.castView(settingsView, R.id.button_settings, "field 'mSettingsButton'", Button.class);
        // The clicked view is kept so that unbind can remove its listener after the activity's
        // fields are cleared.
        settingsButtonView = settingsView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not open the settings screen twice.
        settingsView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onSettingsClick();
            }
        });

        View acceptView = Utils.findRequiredView(view, R.id.button_accept, "field 'mAcceptButton' and method 'onAcceptClick'");
        target.mAcceptButton = Utils.castView(acceptView, R.id.button_accept, "field 'mAcceptButton'", Button.class);
        acceptButtonView = acceptView;
        acceptView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onAcceptClick();
            }
        });
    }

    /**
     * Clears every bound field and listener once. A second call finds target null and throws
     * IllegalStateException.
     */
    public void unbind() {
        NoticeUIActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.listview = null;
            target.mToolbar = null;
            target.mAppIcon = null;
            target.mAppText = null;
            target.mSettingsButton = null;
            target.mAcceptButton = null;
            settingsButtonView.setOnClickListener(null);
            settingsButtonView = null;
            acceptButtonView.setOnClickListener(null);
            acceptButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
