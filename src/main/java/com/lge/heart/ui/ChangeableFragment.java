/*
 * Base fragment that gets a FragmentChanger from MainActivity's component. It forwards requests
 * either to step to the next page or to reset all pages.
 */
package com.lge.heart.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;

public class ChangeableFragment extends Fragment {
    @Inject FragmentChanger fragmentChanger;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Inject later on the main thread, through the activity's component.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ((MainActivity) activity).component().inject(ChangeableFragment.this);
            }
        });
    }

    /**
     * fragmentChanger is set only once the message posted in onAttach has run, so these calls must
     * come after that injection.
     */
    void advanceFragment() {
        advanceFragment(null);
    }

    /**
     * A null argument leaves the next page with no stored arguments beyond its column and depth.
     */
    void advanceFragment(Bundle nextFragmentArgument) {
        fragmentChanger.advanceFragment(this, nextFragmentArgument);
    }

    void initFragment() {
        fragmentChanger.initFragment();
    }
}
