package com.lge.emp4health.ui;

import android.os.Bundle;

/**
 * EmpIF.launchEditAccount: the account server's edit page; a new token it returns is saved.
 */
public class EditAccountActivity extends EmpLGAccountMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.lge.emp4health.extra.request_code", RESULT_CODE_EDIT_ACCOUNT);
        super.onCreate(savedInstanceState);
    }
}
