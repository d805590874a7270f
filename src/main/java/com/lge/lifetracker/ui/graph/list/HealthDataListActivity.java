/*
 * Hosts a HealthDataListFragment for one accessory type and titles the toolbar with that type's
 * name, read from the "deviceType" extra. It passes all intent extras on to the fragment and
 * registers itself to be told when the fragment's list is empty, and then it finishes. Back
 * presses go to the fragment first, so leaving multi-select mode does not close the screen.
 */
package com.lge.lifetracker.ui.graph.list;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.HealthUtils;

public class HealthDataListActivity extends BaseActivity implements HealthDataListFragment.HealthDataListListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    private HealthDataListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_layout);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            // getIntExtra yields 0 when the extra is absent, and that 0 is then used to look up
            // the type name.
            int accDeviceType = getIntent().getIntExtra("deviceType", 0);

            String accType = HealthUtils.getAccTypeStringString(this, accDeviceType);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getString(R.string.lt_accessory_log_title, accType));
        }

        mFragment = new HealthDataListFragment();
        // The fragment reads "deviceType" and "last_item_id" from these same extras.
        mFragment.setArguments(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment).commit();
        mFragment.setOnEventNoData(this);
    }

    @Override
    public void onBackPressed() {
        // backPressed returns true only when multi-select mode was active and has just been turned
        // off, so that press is consumed.
        if(mFragment.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEmpty() {
        finish();
    }
}
