/*
 * Reuses the base account screen, asking for the join terms page by request code.
 */
package com.lge.emp4health.ui;

import android.os.Bundle;

/**
 * EmpIF.launchJoinTerms: the account server's terms page.
 */
public class ViewTermsActivity extends EmpLGAccountMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base code sees it.
        getIntent().putExtra("com.lge.emp4health.extra.request_code", RESULT_CODE_JOIN_TERMS);
        super.onCreate(savedInstanceState);
    }
}
