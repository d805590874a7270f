/*
 * Shows a settings screen with the account ID taken from the launching intent. Clicks on three
 * preference rows each start EmpLGAccountMainActivity. The activity sets up the action bar and
 * hosts EmpAccountInfoPreference. The fragment reads the user ID and the other extras from the
 * activity's intent and forwards them through putExtraIntent, adding a different request code for
 * each row. Selecting home (up) finishes the activity.
 */
package com.lge.emp4health.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lge.emp4health.R;
import com.lge.emp4health.util.Emp4HLog;

public class EmpAccountInfoActivity extends PreferenceActivity {

	private static final String TAG = EmpAccountInfoActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActionBar() may return null, for example under a theme without an action bar, so the
		// setup below is guarded.
		ActionBar mActionBar = getActionBar();
		Emp4HLog.i(TAG, "Actionbar : " + mActionBar);
		if (mActionBar != null) {
			mActionBar.setTitle("Settings");
			mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_HOME_AS_UP);
			mActionBar.setDisplayHomeAsUpEnabled(true);
		}
		// Display the fragment as the main content.
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, new EmpAccountInfoPreference())
				.commit();

	}

	/**
	 * Declared static so the framework can recreate it without an outer activity instance.
	 */
	public static class EmpAccountInfoPreference extends PreferenceFragment
			implements Preference.OnPreferenceClickListener {
		Preference mAccountPreference;
		Preference mEditAccountInfoPreference;
		Preference mJoinTermsPreference;
		Preference mSupportCustomerPreference;

		/**
		 * Application context, used only to build the launch intents.
		 */
		private Context mContext;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The four keys looked up below must exist in emp_account_info. findPreference returns
			// null for a missing key, and the setTitle and listener calls would then throw.
			addPreferencesFromResource(R.xml.emp_account_info);
			mAccountPreference = findPreference("emp_account");
			mEditAccountInfoPreference = findPreference("emp_setting_edit_accountInfo");
			mJoinTermsPreference = findPreference("emp_setting_join_terms");
			mSupportCustomerPreference = findPreference("emp_setting_support_customer");

			// The title is null if the launching intent has no user_id extra.
			mAccountPreference
					.setTitle(getActivity()
							.getIntent()
							.getStringExtra(
									"com.lge.emp4health.extra.user_id"));

			mEditAccountInfoPreference.setOnPreferenceClickListener(this);
			mJoinTermsPreference.setOnPreferenceClickListener(this);
			mSupportCustomerPreference.setOnPreferenceClickListener(this);

			mContext = getActivity().getApplicationContext();
		}

		@Override
		public boolean onPreferenceClick(Preference preference) {
			if (preference == mEditAccountInfoPreference) {
				// Each row sends its own request code in the request_code extra, along with the
				// copied extras.
				startActivity(
						putExtraIntent(
								new Intent(mContext, EmpLGAccountMainActivity.class))
								.putExtra(	"com.lge.emp4health.extra.request_code", 1004));

			} else if (preference == mJoinTermsPreference) {
				startActivity(
						putExtraIntent(
								new Intent(mContext, EmpLGAccountMainActivity.class))
								.putExtra(	"com.lge.emp4health.extra.request_code", 1001));

			} else if (preference == mSupportCustomerPreference) {
				startActivity(
						putExtraIntent(
								new Intent(mContext,
										EmpLGAccountMainActivity.class))
								.putExtra(	"com.lge.emp4health.extra.request_code", 1006));
			}

			return true;
		}

		/**
		 * Copies eight string extras from the activity's intent. An extra that is absent is still
		 * put, with a null value.
		 */
		private Intent putExtraIntent(Intent intent) {

			intent.putExtra("com.lge.emp4health.extra.app_name", getActivity()
					.getIntent().getStringExtra("com.lge.emp4health.extra.app_name"));
			intent.putExtra("com.lge.emp4health.extra.server_mode", getActivity()
					.getIntent()
					.getStringExtra("com.lge.emp4health.extra.server_mode"));
			intent.putExtra("com.lge.emp4health.extra.country_code", getActivity()
					.getIntent()
					.getStringExtra("com.lge.emp4health.extra.country_code"));
			intent.putExtra("com.lge.emp4health.extra.language_code", getActivity()
					.getIntent()
					.getStringExtra("com.lge.emp4health.extra.language_code"));
			intent.putExtra("com.lge.emp4health.extra.user_id", getActivity()
					.getIntent().getStringExtra("com.lge.emp4health.extra.user_id"));
			intent.putExtra("com.lge.emp4health.extra.user_token", getActivity()
					.getIntent().getStringExtra("com.lge.emp4health.extra.user_token"));
			intent.putExtra("com.lge.emp4health.extra.user_thirdPartyId", getActivity()
					.getIntent()
					.getStringExtra("com.lge.emp4health.extra.user_thirdPartyId"));
			intent.putExtra("com.lge.emp4health.extra.user_thirdPartyType", getActivity()
					.getIntent()
					.getStringExtra("com.lge.emp4health.extra.user_thirdPartyType"));

			return intent;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = false;

		switch (item.getItemId()) {
		// Matches the up arrow enabled in onCreate. Finishing returns to the screen that launched
		// this one.
		case android.R.id.home:
			finish();
			flag = true;
			break;

		default:
			// Any other item is left to the superclass, and its result is returned.
			flag = super.onOptionsItemSelected(item);
			break;
		}

		return flag;
	}
	
	
}
