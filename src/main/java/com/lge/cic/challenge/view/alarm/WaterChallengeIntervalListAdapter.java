/*
 * Shows interval options as a single-choice list of radio buttons. mSelectedPosition marks the
 * checked row, and getInterval returns that option's interval. The first tap on a different row
 * unchecks the old row's button if it is on screen, records the new position and posts that
 * option's callback after 200 ms. mSelected then blocks every later tap for the life of the
 * adapter.
 */
package com.lge.cic.challenge.view.alarm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lge.cic.challenge.IntervalStringWrapper;
import com.lge.cic.challenge.R;

public class WaterChallengeIntervalListAdapter extends ArrayAdapter<IntervalStringWrapper> {
    private int mSelectedPosition = 0;
    private boolean mSelected = false;

    public WaterChallengeIntervalListAdapter(Context context, int resource) {
        super(context, resource);
    }

    public WaterChallengeIntervalListAdapter(Context context, int resource, int textViewResourceId, IntervalStringWrapper[] intervals, int selected) {
        super(context, resource, textViewResourceId, intervals);
        mSelectedPosition = selected;
        mSelected = false;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The base adapter inflates the row and fills its text through textViewResourceId; only
        // the radio state is added here.
        View view = super.getView(position, convertView, parent);

        RadioButton radioButton = (RadioButton)view.findViewById(R.id.radioButton);
        // Checked state is set on every bind, so a recycled or rebound row always matches
        // mSelectedPosition.
        radioButton.setChecked(position == mSelectedPosition);
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                if (isRadioButtonSelected() == false) {
                    if (mSelectedPosition != position) {
                        ListView listView = (ListView)v.getParent().getParent();

                        if (listView != null) {
                            // The child index is relative to the first visible row: with selection
                            // 5 and first visible 3, child 2 is used. If the old row has scrolled
                            // off, the child is null and nothing is unchecked here; that row gets
                            // the right state when it is next bound.
                            View child = listView.getChildAt(mSelectedPosition - listView.getFirstVisiblePosition());
                            RadioButton button = child != null ? (RadioButton)child.findViewById(R.id.radioButton) : null;

                            if (button != null) {
                                button.setChecked(false);
                            }
                        }

                        mSelectedPosition = position;
                        v.postDelayed(getItem(mSelectedPosition).getCallback(), 200);
                        mSelected = true;
                    }
                }
            }
        });

        return view;
    }

    /**
     * Needs an item at mSelectedPosition, which is 0 unless the constructor gave another value.
     */
    public int getInterval() {
        return getItem(mSelectedPosition).getInterval();
    }

    private boolean isRadioButtonSelected() {
        return mSelected;
    }
}
