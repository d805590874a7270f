package com.lge.emp4health.ui;

import android.content.Intent;
import android.os.Bundle;

import com.lge.emp.AccountInfo;
import com.lge.emp.Emp;
import com.lge.emp.EmpException;
import com.lge.emp4health.util.PreferenceUtil;
import com.lge.emp4health.util.Utils;

/**
 * EmpIF.launchLogin: the account server's sign-in page, as the add-account flow. Once the token is
 * saved, the signed-in account goes into the preferences that EmpIF reads, before ACCOUNT_ADDED is
 * sent. The account is read from the Emp that saved it: a new EmpAccount would reload it from the
 * database, where it is still being written.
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
            AccountInfo account = Emp.getInstance(getApplicationContext(), null).getAccountInfo();
            PreferenceUtil.setAccountName(this, account.getAccount());
            PreferenceUtil.setCountryCode(this, account.getCountryCode());
            PreferenceUtil.setThirdPartyUserType(this, account.getThirdPartyType());
            PreferenceUtil.setUid(this, Utils.getUid(this));
        } catch (EmpException e) {
            e.printStackTrace();
        }
    }
}
