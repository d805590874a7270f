/*
 * Shows the ActivityType list under a header and returns the tapped type to its caller. The click
 * puts the chosen constant into the starting intent's extras, sets RESULT_OK and finishes.
 * DetailFragment starts this for a result and reads the same extra key. The header moves up as the
 * list scrolls but never moves below its resting place.
 */
package com.lge.heart.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.widget.TextView;

import com.lge.lifetracker.R;

public class ChooseActivity extends Activity implements WearableListView.ClickListener {
    WearableListView mTypeListView;
    ActivityTypeAdapter mActivityArrayAdapter;
    TextView mListHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_type_list);

        initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initialize() {
        mListHeaderView = (TextView) findViewById(R.id.list_header);
        mListHeaderView.setText(R.string.lt_w_select_activity);

        // set the content of the list:
        mTypeListView = (WearableListView) findViewById(R.id.wearable_list);
        // Only builds an adapter when none is held; on a newly created activity the field is
        // always null here.
        if (mActivityArrayAdapter == null) {
            mActivityArrayAdapter = new ActivityTypeAdapter(this);
        }
        mTypeListView.setAdapter(mActivityArrayAdapter);
        mTypeListView.setClickListener(this);

        setHeaderDisableDownScroll();
    }

    private void setHeaderDisableDownScroll() {
        mTypeListView.addOnScrollListener(new WearableListView.OnScrollListener() {
            @Override
            public void onAbsoluteScrollChange(int i) {
                // Negating the absolute offset moves the header up with the content, and min with
                // 0 stops it going down. For example, i = 40 gives -40, while i = -15 gives 0.
                float newTranslation = Math.min(-i, 0);
                mListHeaderView.setTranslationY(newTranslation);
            }

            @Override
            public void onScroll(int i) {

            }

            @Override
            public void onScrollStateChanged(int i) {

            }

            @Override
            public void onCentralPositionChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        Bundle data = new Bundle();
        // This key must match the one DetailFragment reads in onActivityResult.
        data.putParcelable("com.lge.lifetracker.intent.activity_type",
                ((ActivityTypeAdapter.ItemViewHolder) viewHolder).getActivityType());
        // Returns the launching intent itself with the extra added, so any extras it already
        // carried go back as well.
        Intent intent = getIntent();
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTopEmptyRegionClick() {

    }
}
