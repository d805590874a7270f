/*
 * Shows a swipeable help tutorial whose pages come from parallel title, description and image
 * array resources, with a row of page dots and Previous, Next and Done buttons. onCreate binds the
 * views, logs the visit, builds HelpPagerAdapter, creates one dot per page and sets the first
 * button state. After that, onPageSelected keeps the dots and buttons in step with the pager. In
 * right-to-left layouts the adapter reverses its lists and the pager starts on the last index, so
 * adapter positions run opposite to the page order. The button handlers and onPageSelected convert
 * between the two.
 */
package com.lge.lifetracker.help;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.debug.DebugMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HelpActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    @Bind(R.id.help_view_pager)
    ViewPager mPager;

    @Bind(R.id.help_pager_mark)
    LinearLayout mPagerMark;

    @Bind(R.id.help_previous_button)
    Button mPrevButton;

    @Bind(R.id.help_next_button)
    Button mNextButton;

    @Bind(R.id.help_done_button)
    Button mDoneButton;

    /**
     * Taken from the adapter in onCreate; initPagerMark and controlButton both depend on it being
     * set first.
     */
    private int mPageCounts;
    /**
     * When true, adapter position p holds logical page mPageCounts - 1 - p.
     */
    private boolean mRtl = false;

    private final RepositoryHolder.LDBLogging ldbLogging = new RepositoryHolder.LDBLogging();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        ButterKnife.bind(this);
        RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(this);
        repositoryComponent.inject(ldbLogging);

        ldbLogging.get().logging(this, "Lifetracker_HelpMenu");

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mRtl = true;
        }

        // The adapter gets mRtl so its lists are already reversed, and mPageCounts must be read
        // from it before initPagerMark loops over it.
        HelpPagerAdapter adapter = new HelpPagerAdapter(this, mRtl);
        mPageCounts = adapter.getCount();
        mPager.setAdapter(adapter);
        mPager.addOnPageChangeListener(this);

        initPagerMark();

        // Logical page 0 is the first page in both directions, so Previous and Done start hidden.
        controlButton(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPager.removeOnPageChangeListener(this);
    }

    private void initPagerMark() {
        // One ImageView dot is added per page, in adapter order; with zero pages none is added.
        for (int i = 0; i < mPageCounts; i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            iv.setLayoutParams(lp);
            int markerMargin =
                    getResources().getDimensionPixelSize(R.dimen.help_pager_mark_margin);
            // The margins still apply after setLayoutParams because lp is the same object the view
            // holds.
            lp.setMargins(markerMargin, 0, markerMargin, 0); //Left, Top, Right ,Bottom
            mPagerMark.addView(iv);
        }

        if (mRtl) {
            // In RTL the first logical page sits at the highest adapter index; with 4 pages the
            // pager starts at item 3 and dot 3 is lit.
            mPager.setCurrentItem(mPageCounts - 1);
            setPagerMark(mPageCounts - 1);
        } else {
            setPagerMark(0);
        }
    }

    /**
     * position is an adapter index; only that dot is lit, and a position outside 0..count-1 leaves
     * every dot off.
     */
    private void setPagerMark(int position) {
        for (int i = 0; i < mPagerMark.getChildCount(); i++) {
            if (position == i) {
                mPagerMark.getChildAt(i).setBackgroundResource(R.drawable.ic_page_view_on);
            } else {
                mPagerMark.getChildAt(i).setBackgroundResource(R.drawable.ic_page_view_off);
            }
        }
    }

    /**
     * Takes a logical page index, not an adapter position: page 0 shows only Next, the last page
     * shows Previous and Done, and every other page shows Previous and Next.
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

    @OnClick(R.id.help_previous_button)
    void onPrevClicked() {
        // In RTL the previous logical page is one adapter index higher; with 4 pages, Previous on
        // item 2 goes to item 3.
        if (mRtl) {
            mPager.setCurrentItem(mPager.getCurrentItem() + 1);
        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.help_next_button)
    void onNextClicked() {
        // Mirrors onPrevClicked: in RTL the next logical page is one adapter index lower.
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

    @Override
    public void onPageSelected(int position) {
        // The dots follow adapter order, so they take position directly, while controlButton needs
        // the logical page.
        setPagerMark(position);

        if (mRtl) {
            // Converts the adapter position to a logical page: with 4 pages, item 3 is page 0 and
            // item 0 is page 3, the last.
            controlButton(mPageCounts - position - 1);
        } else {
            controlButton(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Supplies one inflated page per position from three parallel lists. The count comes from the
     * titles alone, so the description and image arrays need at least as many entries, or
     * get(position) throws IndexOutOfBoundsException.
     */
    private class HelpPagerAdapter extends PagerAdapter {
        private List<String> mTitles = new ArrayList<String>();
        private List<String> mDescriptions = new ArrayList<String>();
        private List<Integer> mImageList = new ArrayList<Integer>();
        private final LayoutInflater mInflater;

        public HelpPagerAdapter(final Context context, boolean isRTL) {
            // The TypedArray is kept only long enough to copy out the resource ids, then recycled
            // at the end of the constructor.
            TypedArray images = getResources().obtainTypedArray(R.array.help_image_resource_array);
            mInflater = LayoutInflater.from(context);

            // These replace the field initializers with fixed-size lists from Arrays.asList, which
            // Collections.reverse can still reorder in place.
            mTitles = Arrays.asList(getResources().getStringArray(R.array.help_title_array));
            mDescriptions = Arrays.asList(getResources().getStringArray(R.array.help_description_array));

            for (int i = 0; i < images.length(); i++) {
                // -1 is stored for an entry that is not a resource reference.
                Integer resId = images.getResourceId(i, -1);
                mImageList.add(resId);
            }

            // All three lists are reversed together, so each page's title, description and image
            // stay aligned.
            if (isRTL) {
                Collections.reverse(mTitles);
                Collections.reverse(mDescriptions);
                Collections.reverse(mImageList);
            }

            images.recycle();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v;

            // Inflated without a parent and then added to the container; the view itself is
            // returned as the page key, which isViewFromObject and destroyItem depend on.
            v = mInflater.inflate(R.layout.help_view, null);
            TextView title = (TextView) v.findViewById(R.id.help_title);
            TextView description = (TextView) v.findViewById(R.id.help_description);
            ImageView image = (ImageView) v.findViewById(R.id.help_image);

            title.setText(mTitles.get(position));
            description.setText(mDescriptions.get(position));
            image.setImageResource(mImageList.get(position));
            container.addView(v);

            return v;

        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // An identity match is enough because instantiateItem returns the page view itself as
            // its key.
            return (v == o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        // Home, the up arrow enabled in onCreate, closes the screen. The feedback item calls
        // DebugMessage.send. Any other item goes to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_send_feedback:
                DebugMessage.send(this,true);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
