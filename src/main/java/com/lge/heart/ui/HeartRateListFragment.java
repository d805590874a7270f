/*
 * Shows stored heart rate records in a WearableListView, or a placeholder text when there are
 * none. onCreateView inflates the layout and wires up the adapter, click handler and header scroll
 * listener. onResume reloads the records from ProviderDelegate every time the fragment resumes.
 * Between onStart and onStop both the fragment and its adapter are registered with the host
 * MainActivity for ambient changes: the fragment restyles the header and background, and the
 * adapter restyles rows. Tapping a row opens DetailActivity with that row's HeartRate.
 */
package com.lge.heart.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.heart.utils.ProviderDelegate;
import com.lge.lifetracker.R;

public class HeartRateListFragment extends Fragment implements AmbientListener {

    HeartRateListAdapter mHeartRateAdapter;

    WearableListView mListView;
    TextView mContentsView;
    TextView mListHeaderView;
    RelativeLayout mListLayout;
    LinearLayout mListViewLayout;
    View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list, container, false);
        initialize();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume so records added meanwhile appear. An empty result
        // hides the list layout and shows the placeholder text instead.
        mHeartRateAdapter.replaceAll(ProviderDelegate.getInstance(getActivity()).getHeartRateList());

        if (mHeartRateAdapter.getItemCount() == 0) {
            mListLayout.setVisibility(View.GONE);
            mContentsView.setVisibility(View.VISIBLE);
        } else {
            mListLayout.setVisibility(View.VISIBLE);
            mContentsView.setVisibility(View.GONE);
            mListView.resetLayoutManager();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        // The host activity must be a MainActivity or the cast throws ClassCastException. The
        // registrations made here are undone in onStop.
        super.onStart();
        ((MainActivity) getActivity()).registerAmbientListener(this);
        ((MainActivity) getActivity()).registerAmbientListener(mHeartRateAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).unregisterAmbientListener(this);
        ((MainActivity) getActivity()).unregisterAmbientListener(mHeartRateAdapter);
    }

    private void initialize() {
        mListViewLayout = (LinearLayout) mView.findViewById(R.id.list_view_layout);
        // The adapter is created here in onCreateView, before onStart registers it, so it is
        // non-null in every later lifecycle call.
        mHeartRateAdapter = new HeartRateListAdapter(getActivity());

        mListLayout = (RelativeLayout) mView.findViewById(R.id.list_layout);
        mListView = (WearableListView) mView.findViewById(R.id.wearable_list);
        mListView.setGreedyTouchMode(true);
        mListView.setAdapter(mHeartRateAdapter);
        mListView.setClickListener(new WearableListView.ClickListener() {
            @Override
            public void onClick(WearableListView.ViewHolder viewHolder) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                // The holder's HeartRate is the record the adapter's setContent bound to that row.
                intent.putExtra("com.lge.lifetracker.intent.heartrate", ((HeartRateListAdapter.ItemViewHolder) viewHolder).getHeartRate());
                startActivity(intent);
            }

            @Override
            public void onTopEmptyRegionClick() {
            }
        });

        mContentsView = (TextView) mView.findViewById(R.id.no_contents_view);

        mContentsView.setText(R.string.lt_w_no_heart_rate_logs);
        mListHeaderView = (TextView) mView.findViewById(R.id.list_header);
        mListHeaderView.setText(R.string.lt_w_heart_rate_logs);
        setHeaderDisableDownScroll();

    }

    private void setHeaderDisableDownScroll() {
        mListView.addOnScrollListener(new WearableListView.OnScrollListener() {
            @Override
            public void onAbsoluteScrollChange(int scroll) {
                // The header follows the list up but never down: a scroll of 30 moves it up 30 px,
                // while a scroll of 0 or less keeps it at 0.
                float minY = Math.min(-scroll, 0);
                mListHeaderView.setTranslationY(minY);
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
    public void onUpdateAmbient(boolean isAmbient) {
        updateAmbient(isAmbient);
    }


    private void updateAmbient(boolean isAmbient) {
        // Row text styling is handled by the adapter's own ambient registration, not here.
        mListHeaderView.setTextAppearance(getActivity(), isAmbient ? R.style.heart_app_name_ambient : R.style.heart_app_name);
        mListViewLayout.setBackgroundResource(isAmbient ? R.color.ambient_background_color : R.color.defult_background_color);
    }
}
