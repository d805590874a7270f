// Stand-in for the LG backup framework's BNRFailItem (com.lge.bnr.model, device framework, not served).
package com.lge.bnr.model;

/**
 * The result an agent hands back to the framework: fail code (0 = success) and the package.
 */
public class BNRFailItem {
    private int mFailCode;
    private String mPackageNm;
    private String mPackageVersion;
    private int mPackageVersionCode;

    public void setFailCode(int failCode) {
        mFailCode = failCode;
    }

    public void setPackageNm(String packageNm) {
        mPackageNm = packageNm;
    }

    public void setPackageVersion(String packageVersion) {
        mPackageVersion = packageVersion;
    }

    public void setPackageVersionCode(int packageVersionCode) {
        mPackageVersionCode = packageVersionCode;
    }

    @Override
    public String toString() {
        return mPackageNm + " " + mPackageVersion + "(" + mPackageVersionCode + ") failCode=" + mFailCode;
    }
}
