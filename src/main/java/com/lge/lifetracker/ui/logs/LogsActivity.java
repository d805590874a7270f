/*
 * Hosts the logs screen: a toolbar over a tab strip bound to a view pager with two pages, an
 * all-logs list and a tracker list. onCreate binds the views, injects the event logger holder,
 * orders the pages by language direction, picks the start page and then gives each tab a styled
 * text view. After that, the tab listener callbacks keep the pager and the tab text styles in
 * step. The direction in use is saved with the instance state, and a restore under the other
 * direction finishes the screen and launches it anew.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.ui.help.QHelpUtils;
import com.lge.lifetracker.ui.settings.SettingsActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.UnitConversionUtils;

public class LogsActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener {

    /**
     * ButterKnife.bind in onCreate fills these view fields and the binding's unbind clears them,
     * so they are null before binding.
     */
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Gets its dependencies from the repository component injected in onCreate.
     */
    private final RepositoryHolder.EventLogger eventLoggerHolder =
            new RepositoryHolder.EventLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.logs_tab_main_layout);

        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // any use of the view fields below.
        ButterKnife.bind(this);

        RepositoryComponentFactory.create(this).inject(eventLoggerHolder);

        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
        }

        final Fragment[] fragments;
        final String[] titles;

        // For right-to-left languages index 0 is tracker and index 1 is all logs; left to right
        // uses the opposite order. The titles array keeps the same order, because tab i later
        // takes titles[i].
        if (UnitConversionUtils.isRtlLanguage()) {
            fragments = new Fragment[] {
                    new TrackLogsFragment(),
                    new AllLogsFragment()
            };

            titles = new String[] {
                    getString(R.string.lt_tracker),
                    getString(R.string.lt_logs_all)
            };
        } else {
            fragments = new Fragment[] {
                    new AllLogsFragment(),
                    new TrackLogsFragment()
            };

            titles = new String[] {
                    getString(R.string.lt_logs_all),
                    getString(R.string.lt_tracker)
            };
        }

        LogsPagerAdapter pagerAdapter =
                new LogsPagerAdapter(getSupportFragmentManager(), fragments);

        mPager.setAdapter(pagerAdapter);

        // In the reversed order the last index is the all-logs page, so both directions open on
        // all logs.
        if (UnitConversionUtils.isRtlLanguage()) {
            mPager.setCurrentItem(fragments.length - 1, true);
        }

        // Creates the tabs from the pager's adapter; the loop below then gives each tab its own
        // text view.
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setOnTabSelectedListener(LogsActivity.this);

        // View.setElevation exists only from API 21, hence the version check; zero elevation drops
        // the toolbar's shadow above the tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mToolbar.setElevation(0);
        }

        Intent intent = getIntent();
        // Coming from a detail screen selects the tracker page: index 1 left to right and index 0
        // right to left, matching the two page orders above.
        if (intent.getBooleanExtra("called_from_detail", false)) {
            mPager.setCurrentItem(UnitConversionUtils.isRtlLanguage() ? 0 : 1);
        }

        // Runs after the start page is fixed, because each tab's style is chosen by comparing i
        // with the pager's current item. Example: left to right with the detail extra, the current
        // item is 1, so tab 1 (tracker) gets the selected style and tab 0 the unselected one.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                TextView view =
                        (TextView) View.inflate(this, R.layout.logs_tab_textview, null);
                view.setText(titles[i]);

                // The selected-text style goes on the tab whose page was chosen at startup, which
                // is the pager's current item.
                if (UnitConversionUtils.isRtlLanguage()) {
                    if (i == mPager.getCurrentItem()) {
                        ApiConverter.setTextAppearance(view, this,
                                R.style.ge_tab_selected_text);
                    } else {
                        ApiConverter.setTextAppearance(view, this,
                                R.style.ge_tab_no_selected_text);
                    }
                } else {
                    if (i == mPager.getCurrentItem()) {
                        ApiConverter.setTextAppearance(view, this,
                                R.style.ge_tab_selected_text);
                    } else {
                        ApiConverter.setTextAppearance(view, this,
                                R.style.ge_tab_no_selected_text);
                    }
                }
                tab.setCustomView(view);
            }

            // The code treats the first child of the tab layout as the container of the tab views,
            // in tab order, and gives each one equal start and end margins from a dimension
            // resource.
            ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
            View tabView = vg.getChildAt(i);
            ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();

            int margin = getResources().getDimensionPixelSize(
                    R.dimen.ge_tab_indicator_padding_start_end);

            marginParams.setMargins(margin, 0, margin, 0);
            // Needed so the changed margins take effect.
            tabView.requestLayout();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Both callbacks move the pager to the tab layout's selected position and restyle only the
        // tab they are given.
        setTabState(tab, R.style.ge_tab_selected_text);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabState(tab, R.style.ge_tab_no_selected_text);
    }

    /**
     * Left empty: reselecting the current tab changes neither the page nor the style.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setTabState(TabLayout.Tab tab, int styleId) {
        mPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), true);

        View view = tab.getCustomView();
        // A tab whose custom view is not a TextView keeps its style.
        if (view instanceof TextView) {
            ApiConverter.setTextAppearance((TextView) view, this, styleId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_log, menu);

        // The debug feedback item is added only in dev mode, after the regular log menu items.
        if (UiUtils.isInDevMode(this)) {
            getMenuInflater().inflate(R.menu.menu_debug_send_feedback, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            // The up arrow enabled in onCreate just finishes this screen.
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_settings:
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                return true;

            case R.id.action_help:
                QHelpUtils.launchQHelp(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        int currKeyCode = keyCode;
        switch (currKeyCode) {
            // The hardware menu key toggles the toolbar's overflow menu and consumes the event;
            // other keys go to the base class.
            case KeyEvent.KEYCODE_MENU:
                if (mToolbar.isOverflowMenuShowing()) {
                    mToolbar.dismissPopupMenus();
                } else {
                    mToolbar.showOverflowMenu();
                }
                return true;

            default:
                return super.onKeyUp(keyCode, keyEvent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Records the direction the pages were ordered for, so that onRestoreInstanceState can
        // compare it.
        outState.putBoolean("rtl", UnitConversionUtils.isRtlLanguage());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the language direction changed since saving, the restored state belongs to the other
        // page order, so the screen finishes and relaunches to rebuild the pages in onCreate.
        if (UnitConversionUtils.isRtlLanguage() != savedInstanceState.getBoolean("rtl")) {
            finish();
            Intent intent = new Intent(LogsActivity.this, LogsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
