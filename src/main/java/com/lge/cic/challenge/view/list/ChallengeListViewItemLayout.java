/*
 * A vertical LinearLayout row that holds one list item and its Challenge, and turns a selection
 * into a fragment change. handleSelected checks whether the item's challenge has started, then
 * builds either a detail fragment from the stored Challenge or a setup fragment from the item's
 * type. It hands that fragment to the hosting Context, which it casts to OnFragmentChangeListener.
 * setListItem must be called before handleSelected or getType, because both read mListItem without
 * a null check.
 */
package com.lge.cic.challenge.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.fragment.ChallengeFragment;
import com.lge.cic.challenge.fragment.OnFragmentChangeListener;

public class ChallengeListViewItemLayout extends LinearLayout {
    private static final boolean DEBUG = false;

    private ChallengeListViewItem mListItem;
    private Challenge mChallenge;

    public ChallengeListViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so this vertical orientation replaces any orientation given in the
        // layout XML.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public void setListItem(ChallengeListViewItem item) {
        this.mListItem = item;
    }

    public void setChallenge(Challenge data) {
        this.mChallenge = data;
    }

    public Challenge getChallenge() {
        return mChallenge;
    }

    /**
     * Requires a TextView child with id R.id.unit; the text is resolved from the given string
     * resource id.
     */
    private void setUnitText(int resId) {
        ((TextView) findViewById(R.id.unit)).setText(getContext().getResources().getString(resId));
    }

    public void changeStatusViewsVisiblity(boolean show) {
        if (show) {
            View resView = findViewById(R.id.today);
            resView.setVisibility(View.VISIBLE);

        } else {
            View resView = findViewById(R.id.today);
            // INVISIBLE rather than GONE keeps the view's space, so the row's size does not change
            // when the status view is hidden.
            resView.setVisibility(View.INVISIBLE);
        }

    }

    private void requestGoalSetupFragment() {
        try {
            // A Context that does not implement OnFragmentChangeListener throws ClassCastException
            // here; it is caught below.
            OnFragmentChangeListener listener = (OnFragmentChangeListener) getContext();

            if (listener != null) {

                // The setup fragment gets the item's type and 0L.
                listener.onChange(ChallengeFragment.createSetupChallengeFragment(this.getContext(), mListItem.getType(), 0L));

            }

        } catch (Exception e) {
            // Any failure, including the cast, is logged and a stack trace printed; no fragment
            // change happens.
            ChallengeLog.Error(getContext(), "[ChallengeListViewItemLayout][requestGoalSetupFragment] exception=" + e);
            try {
                throw new Exception("You must implement OnFragmentChangeListener");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void requestDetailFragment() {
        try {
            OnFragmentChangeListener listener = (OnFragmentChangeListener) getContext();
            // The detail fragment is built from mChallenge, so setChallenge should have been
            // called first.
            listener.onChange(ChallengeFragment.createDetailChallengeFragment(this.getContext(), mChallenge));

        } catch (Exception e) {
            ChallengeLog.Error(getContext(), "[ChallengeListViewItemLayout][requestDetailFragment] exception=" + e);
            try {
                throw new Exception("You must implement OnFragmentChangeListener");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Routes a selection: a started challenge opens its detail, otherwise goal setup opens.
     */
    public void handleSelected() {
        if (mListItem.isChallengeStarted()) {
            requestDetailFragment();
        } else {
            requestGoalSetupFragment();
        }
    }

    public ChallengeType.Type getType() {
        return mListItem.getType();
    }

    class NullGroupClickListener implements OnGroupClickListener {

        @Override
        public void onGroupClick(int groupId, boolean isExpanded) {

        }

    }

    public interface OnGroupClickListener {
        public abstract void onGroupClick(int groupId, boolean isExpanded);
    }

}
