/*
 * Shows a debug screen with one button that wipes all of this app's user data through
 * ActivityManager and then closes the activity. The wipe only happens after the user confirms it
 * in a dialog that cannot be cancelled; choosing Cancel only dismisses the dialog.
 */
package com.lge.lifetracker.ui.debug;

import android.app.ActivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;

public class ClearHealthDB extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_health_db);
        ((Button) findViewById(R.id.clearDB)).setOnClickListener(this::showClearDialog);
    }

    private void showClearDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.debug_clear_warn_title);
        builder.setMessage(R.string.debug_clear_confirm);
        // With cancelling disabled, neither the back key nor a tap outside closes the dialog, so
        // one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("Yes", (dialog, which) -> {
            ((ActivityManager) ClearHealthDB.this.getApplicationContext().getSystemService("activity")).clearApplicationUserData();
            ClearHealthDB.this.finish();
        });
        builder.create().show();
    }
}
