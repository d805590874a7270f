/*
 * Shows one help screen for the advanced profile mode. onCreate inflates the layout, has
 * ButterKnife fill the annotated view fields, installs the toolbar as the action bar, then fills
 * the title, description and image from resources. The done button closes the screen through
 * onConfirmClicked.
 */
package com.lge.lifetracker.ui.help;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;

public class ProfileModeHelpActivity extends BaseActivity {

    @BindView(R.id.help_title)
    TextView mTitle;
    @BindView(R.id.help_description)
    TextView mDescription;
    @BindView(R.id.help_image)
    ImageView mImage;
    @BindView(R.id.help_done_button)
    Button mDoneButton;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_mode_help_layout);

        // The fields are resolved from the inflated layout, so binding must follow setContentView
        // or the required-view lookups fail.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // setDisplayOptions replaces the whole option set, so the bar shows only the up arrow
            // and the title.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        mTitle.setText(getResources().getString(R.string.lt_advanced));
        mDescription.setText(getResources().getString(R.string.lt_help_guide_advanced));

        mImage.setImageResource(R.drawable.img_lghealth_help_exeprt);

        mDoneButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.help_done_button)
    void onConfirmClicked() {
        finish();
    }
}
