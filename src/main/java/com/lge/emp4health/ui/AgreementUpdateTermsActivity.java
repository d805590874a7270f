package com.lge.emp4health.ui;

import android.content.Intent;

import com.lge.emp4health.EmpAccount;
import com.lge.emp4health.EmpIF;

/**
 * EmpIF.launchUpdateTerms: the account server's page for agreeing to updated terms; back at the callback URL the agreement is broadcast.
 */
public class AgreementUpdateTermsActivity extends AccountWebPageActivity {

    @Override
    String getPageUrl(EmpAccount empAccount) {
        return empAccount.getUpdateTermsUrl();
    }

    @Override
    void onReturned(EmpAccount empAccount) {
        sendBroadcast(new Intent(EmpIF.ACTION_AGREE_UPDATED_TERMS));
    }
}
