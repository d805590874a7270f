package com.lge.emp4health.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lge.emp4health.Account;
import com.lge.emp4health.EmpIF;
import com.lge.emp4health.exception.RefreshTokenExpireException;
import com.lge.emp4health.util.PreferenceUtil;
import com.lge.emp4health.util.Utils;

/**
 * EmpIF.launchLogin: the account server's sign-in page, as the add-account flow. Once the token is
 * saved, the signed-in account goes into the preferences that EmpIF reads, before ACCOUNT_ADDED is
 * sent.
 */
public class LoginActivity extends EmpLGAccountMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().setAction("com.lge.emp4health.action.ADD_ACCOUNT")
                .putExtra("com.lge.emp4health.extra.request_code", RESULT_CODE_LOGIN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleParseIntent(Intent intent, String param) {
        super.handleParseIntent(intent, param);
        try {
            Account account = EmpIF.getAccount(this);
            PreferenceUtil.setAccountName(this, account.account);
            PreferenceUtil.setCountryCode(this, account.countryCode);
            PreferenceUtil.setThirdPartyUserType(this, account.userType);
            PreferenceUtil.setUid(this, Utils.getUid(this));
        } catch (RefreshTokenExpireException e) {
            e.printStackTrace();
        }
    }
}
