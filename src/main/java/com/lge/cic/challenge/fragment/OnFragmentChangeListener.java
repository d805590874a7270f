/*
 * Callback for moving forward to a fragment or back from one.
 */
package com.lge.cic.challenge.fragment;

public interface OnFragmentChangeListener {
    public void onChange(ChallengeFragment to);
    public void onBack(ChallengeFragment from);
}
