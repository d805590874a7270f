package com.lge.emp;

/**
 * EMP configuration items. parseToken records here whether the server checked the user id
 * (homevuChk "Y").
 */
public class EmpSetting {

    private boolean mCheckedUserId;

    public void setCheckedUserId(boolean checkedUserId) {
        mCheckedUserId = checkedUserId;
    }
}
