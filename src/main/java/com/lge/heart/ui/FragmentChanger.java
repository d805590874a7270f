/*
 * Callback contract with two operations: advancing to a given fragment with an argument bundle,
 * and an initialization call.
 */
package com.lge.heart.ui;

import android.app.Fragment;
import android.os.Bundle;

public interface FragmentChanger {
	public void advanceFragment(Fragment fragment, Bundle args);

	public void initFragment();
}
