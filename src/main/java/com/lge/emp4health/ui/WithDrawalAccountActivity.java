package com.lge.emp4health.ui;

import com.lge.emp4health.EmpAccount;

/**
 * EmpIF.launchWithDrawal: the account server's withdrawal page. When the server returns to the callback URL the account is gone, so it is deleted here too.
 */
public class WithDrawalAccountActivity extends AccountWebPageActivity {

    @Override
    String getPageUrl(EmpAccount empAccount) {
        return empAccount.getWithDrawalUrl();
    }

    @Override
    void onReturned(EmpAccount empAccount) {
        empAccount.deleteAccountAndBroadCast(getApplicationContext());
    }
}
