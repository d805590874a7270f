/*
 * Shows a swipeable series of help pages with a dot indicator and previous, next and done buttons.
 * onCreate binds the views, logs the visit and builds HelpPagerAdapter, whose page count sets how
 * many dots there are. In right-to-left layouts the adapter reverses its pages and the pager
 * starts at the last index, so the first logical page still appears first. Each page change then
 * updates the dots and the buttons, turning the pager index into a logical page for right-to-left
 * layouts.
 */
package com.lge.lifetracker.ui.help;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.ApiConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Copied from the adapter once in onCreate; used to create the dots and to detect the last
     * page in controlButton.
     */
    private int mPageCounts;
    /**
     * True for right-to-left layouts; decides page order, the starting index and which way the
     * buttons move.
     */
    private boolean mRtl = false;

    @BindView(R.id.help_view_pager)
    ViewPager mPager;

    @BindView(R.id.help_pager_mark)
    LinearLayout mPagerMark;

    @BindView(R.id.help_previous_button)
    Button mPrevButton;

    @BindView(R.id.help_next_button)
    Button mNextButton;

    @BindView(R.id.help_done_button)
    Button mDoneButton;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);

        ButterKnife.bind(this);

        // Must run before eventLoggerHolder.get() on the next line.
        RepositoryComponentFactory.create(this).inject(eventLoggerHolder);
        eventLoggerHolder.get().loggingLDB(this, "Lifetracker_HelpMenu");

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        }

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mRtl = true;
        }

        // The adapter reverses its page lists when mRtl is true, so mRtl has to be set first.
        HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(this, mRtl);
        mPageCounts = helpPagerAdapter.getCount();
        mPager.setAdapter(helpPagerAdapter);
        mPager.addOnPageChangeListener(this);
        // controlButton takes a logical page, so 0 is the first page in both directions even when
        // the pager starts at the last index.
        initPagerMark();
        controlButton(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPager.removeOnPageChangeListener(this);
    }

    /**
     * Adds one wrap-sized dot per page with the same horizontal margin on each, then highlights
     * the dot for the starting page.
     */
    private void initPagerMark() {
        for (int i = 0; i < mPageCounts; i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dotView.setLayoutParams(viewParams);
            int margin = getResources().getDimensionPixelSize(R.dimen.help_pager_mark_margin);
            viewParams.setMargins(margin, 0, margin, 0);
            mPagerMark.addView(dotView);
        }

        if (mRtl) {
            // In right-to-left layouts the first logical page is at the last index, e.g. with 5
            // pages the pager starts at index 4.
            mPager.setCurrentItem(mPageCounts - 1);
            setPagerMark(mPageCounts - 1);
        } else {
            setPagerMark(0);
        }
    }

    /**
     * position is the pager index; its dot gets the on image and every other dot the off image.
     */
    private void setPagerMark(int position) {
        for (int i = 0; i < mPagerMark.getChildCount(); i++) {
            if (position == i) {
                Drawable drawable = ApiConverter.getDrawable(this, R.drawable.ic_page_view_on);
                mPagerMark.getChildAt(i).setBackground(drawable);
            } else {
                mPagerMark.getChildAt(i).setBackgroundResource(R.drawable.ic_page_view_off);
            }
        }
        // The spoken indicator reads the logical page + 1 of the dot count. Example: of 5 dots,
        // index 0 reads 1 of 5; in right-to-left layouts index 4, the first page, reads 1 of 5.
        mPagerMark.setContentDescription(getString(R.string.lt_help_indicator_talkback,
                mRtl ? (mPagerMark.getChildCount() - position) : (position + 1),
                mPagerMark.getChildCount()));
    }

    /**
     * position is a logical page, not a pager index. The first page shows only next, the last page
     * shows previous and done, and others show previous and next. With a single page, position 0
     * hits the first case, so done never appears.
     */
    private void controlButton(int position) {

        if (position == 0) {
            mPrevButton.setVisibility(View.GONE);
            mNextButton.setVisibility(View.VISIBLE);
            mDoneButton.setVisibility(View.GONE);
        } else if (position == mPageCounts - 1) {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.GONE);
            mDoneButton.setVisibility(View.VISIBLE);
        } else {
            mPrevButton.setVisibility(View.VISIBLE);
            mNextButton.setVisibility(View.VISIBLE);
            mDoneButton.setVisibility(View.GONE);
        }
    }

    /**
     * In right-to-left layouts the pages are reversed, so going back means a higher pager index.
     */
    @OnClick(R.id.help_previous_button)
    void onPrevClicked() {
        if (mRtl) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    /**
     * Mirrors onPrevClicked: in right-to-left layouts going forward means a lower index.
     */
    @OnClick(R.id.help_next_button)
    void onNextClicked() {
        if (mRtl) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.help_done_button)
    void onDoneClicked() {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Converts the pager index to a logical page in right-to-left layouts, e.g. with 5 pages index
     * 4 becomes page 0 and index 0 becomes page 4.
     */
    @Override
    public void onPageSelected(int position) {
        setPagerMark(position);
        if(mRtl) {
            controlButton(mPageCounts - position - 1);
        } else {
            controlButton(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The toolbar's up arrow closes the screen, like the done button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pages built from three parallel resource arrays. The titles array sets the count, and
     * descriptions and images are read at the same position, so they need at least as many entries
     * as titles.
     */
    private class HelpPagerAdapter extends PagerAdapter {
        private List<String> mTitles = new ArrayList<>();
        private List<String> mDescriptions = new ArrayList<>();
        private List<Integer> mImageList = new ArrayList<>();
        private final LayoutInflater mInflater;

        public HelpPagerAdapter(Context context, boolean rtl) {

            // Recycled at the end of the constructor, after every resource id has been copied out.
            TypedArray ta = getResources().obtainTypedArray(R.array.help_image_resource_array);

            mInflater = LayoutInflater.from(context);
            // Arrays.asList returns a fixed-size list backed by the array; Collections.reverse
            // only sets elements, so it works on it.
            mTitles = Arrays.asList(getResources().getStringArray(R.array.help_title_array));
            mDescriptions = Arrays.asList(getResources().getStringArray(R.array.help_description_array));

            for (int i = 0; i < ta.length(); i++) {
                // A missing resource at an index yields -1.
                mImageList.add(ta.getResourceId(i, -1));
            }

            if (rtl) {
                Collections.reverse(mTitles);
                Collections.reverse(mDescriptions);
                Collections.reverse(mImageList);
            }

            ta.recycle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container below.
            View view = mInflater.inflate(R.layout.help_view, null);
            TextView title = (TextView) view.findViewById(R.id.help_title);
            TextView description = (TextView) view.findViewById(R.id.help_description);
            ImageView image = (ImageView) view.findViewById(R.id.help_image);

            title.setText(mTitles.get(position));
            description.setText(mDescriptions.get(position));
            image.setImageResource(mImageList.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

    }
}
