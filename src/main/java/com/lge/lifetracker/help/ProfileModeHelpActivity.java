/*
 * Shows one fixed help page: after binding, onCreate enables the toolbar's up arrow and title and
 * fills the title, description and image from fixed resources. It also makes the Done button
 * visible, which closes the activity when clicked.
 */
package com.lge.lifetracker.help;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;

public class ProfileModeHelpActivity extends AppCompatActivity {
    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    @Bind(R.id.help_title)
    TextView mTitle;

    @Bind(R.id.help_description)
    TextView mDescription;

    @Bind(R.id.help_image)
    ImageView mImage;

    @Bind(R.id.help_done_button)
    Button mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_mode_help_layout);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the display options are set only when an action
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        // The content is set in code from fixed resources, so no data is passed in through the
        // intent.
        mTitle.setText(getResources().getString(R.string.lt_advanced));
        mDescription.setText(getResources().getString(R.string.lt_help_guide_advanced));
        mImage.setImageResource(R.drawable.img_lghealth_help_exeprt);

        mDoneButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.help_done_button)
    void onConfirmClicked() {
        this.finish();
    }
}
