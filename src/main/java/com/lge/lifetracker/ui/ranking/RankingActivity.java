/*
 * Hosts the ranking screen. It sets up the toolbar with a title and an Up arrow, checks contacts
 * and phone-state permissions, and only then places a RankingFragment into R.id.content.
 */
package com.lge.lifetracker.ui.ranking;

import android.Manifest.permission;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.common.permission.RankingUIPermissionProvider;
import com.lge.lifetracker.ui.BaseActivity;

public class RankingActivity extends BaseActivity {



  /**
   * Both permissions are passed to the helper together before the ranking UI is built.
   */
  private static final String[] PERMISSIONS_RANKING = {
      permission.READ_CONTACTS,
      permission.READ_PHONE_STATE
  };
  @BindView(R.id.tool_bar)
  Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.simple_fragment_layout);
    // Binding must follow setContentView so that the toolbar exists in the view tree to be found.
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
    }
    // When the helper returns true, onCreate stops here and no fragment is added, so the ranking
    // list appears only when it returns false.
    if (PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_RANKING,
        RankingUIPermissionProvider::new)) {
      return;
    }
    RankingFragment rankingFragment = new RankingFragment();
    // replace rather than add leaves a single fragment in R.id.content.
    getSupportFragmentManager().beginTransaction().replace(R.id.content, rankingFragment).commit();
  }
}
