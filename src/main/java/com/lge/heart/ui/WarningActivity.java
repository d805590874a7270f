/*
 * Shows a warning screen with a dismiss button and a checkbox, and stores the checkbox state in
 * the preference that MainActivity.showWarningPopup reads to decide whether to launch this screen
 * again.
 */
package com.lge.heart.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

public class WarningActivity extends Activity {
    CheckBox mCheckBox;
    ImageView mButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);

        mCheckBox = (CheckBox) findViewById(R.id.warning_view_checkbox);
        mButton = (ImageView) findViewById(R.id.warning_view_btn);

        // Checked by default, so unless the user clears it the warning appears only once.
        mCheckBox.setChecked(true);

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved in onStop, so the choice is kept whether the button or some other route closes the
        // screen.
        Utils.putBoolean(this, "preference_warning_popup_do_not_show", mCheckBox.isChecked());
    }

}
