/*
 * Opens the base account info screen for the user that EmpIF reports as signed in.
 */
package com.lge.emp4health.ui;

import android.os.Bundle;

import com.lge.emp4health.EmpIF;

/**
 * EmpIF.launchSettings: the account screen for the signed-in user.
 */
public class SettingsAccountInfoActivity extends EmpAccountInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate so the base screen finds the id.
        getIntent().putExtra("com.lge.emp4health.extra.user_id", EmpIF.getUserId(this));
        super.onCreate(savedInstanceState);
    }
}
