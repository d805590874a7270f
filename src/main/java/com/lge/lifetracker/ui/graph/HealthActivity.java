package com.lge.lifetracker.ui.graph;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.HealthUtils;

/**
 * Hosts a HealthFragment. The bar is titled with the type from the "deviceType" extra (4 weight,
 * 9 heart rate, 16 stress, 17 counter); the fragment reads that title to pick its data.
 */
public class HealthActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.simple_fragment_layout);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(HealthUtils.getAccTypeStringString(this, getIntent().getIntExtra("deviceType", ConstantsLifegram.DEVICE_WEIGHT)));
        }

        // The retained fragment comes back by itself after a configuration change.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new HealthFragment()).commit();
        }
    }
}
