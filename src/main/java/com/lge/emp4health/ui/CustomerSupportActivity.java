/*
 * Reuses the base account screen, choosing the support page by a request code put into its own
 * launching intent.
 */
package com.lge.emp4health.ui;

import android.os.Bundle;

/**
 * EmpIF.launchCustomerSupport: the account server's customer support page.
 */
public class CustomerSupportActivity extends EmpLGAccountMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the base code sees it.
        getIntent().putExtra("com.lge.emp4health.extra.request_code", RESULT_SUPPORT_CUSTOMER);
        super.onCreate(savedInstanceState);
    }
}
