/*
 * Mutable holder of five text results added on top of AnalyzedDataSet, each read and written
 * through a plain getter and setter pair with no checks or conversion. Every field starts as the
 * four-letter text "null" rather than a Java null, so an unset value reads back as that text.
 */
package com.lge.ia.drg.healthtip.proto.dataset.BioITAnalyzedDataSet;

import com.lge.ia.drg.healthtip.proto.dataset.AnalyzedDataSet;

public class EnvironmentAnalyzedDataSet extends AnalyzedDataSet {

    /**
     * A caller testing for a Java null will miss unset fields, since these hold the text "null"; a
     * setter given a real null does store it.
     */
    private String mTip_issuepoint_wake_up = "null";
    private String mTip_issuepoint_week = "null";
    private String mIsSleeping = "null";
    private String mRegisteredPeriod = "null";
    private String mTip_issupoint_month = "null";

    public String getTip_issuepoint_wake_up() {
        return mTip_issuepoint_wake_up;
    }

    public void setTip_issuepoint_wake_up(String tip_issuepoint_wake_up) {
        mTip_issuepoint_wake_up = tip_issuepoint_wake_up;
    }

    public String getTip_issuepoint_week() {
        return mTip_issuepoint_week;
    }

    public void setTip_issuepoint_week(String tip_issuepoint_week) {
        mTip_issuepoint_week = tip_issuepoint_week;
    }

    public String getIsSleeping() {
        return mIsSleeping;
    }

    public void setIsSleeping(String isSleeping) {
        mIsSleeping = isSleeping;
    }

    public String getRegisteredPeriod() {
        return mRegisteredPeriod;
    }

    public void setRegisteredPeriod(String registeredPeriod) {
        mRegisteredPeriod = registeredPeriod;
    }

    public String getTip_issupoint_month() {
        return mTip_issupoint_month;
    }

    public void setTip_issupoint_month(String tip_issupoint_month) {
        mTip_issupoint_month = tip_issupoint_month;
    }

}
