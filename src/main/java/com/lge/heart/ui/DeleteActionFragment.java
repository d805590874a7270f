/*
 * Delete page for the heart-rate record given in the arguments. Tapping the action icon swaps the
 * button for a three-second delayed confirmation. When the timer runs out, the record is deleted
 * by id, a success confirmation is shown if at least one row went, and the host activity finishes
 * either way. Tapping the timer cancels the delete and brings the button back.
 */
package com.lge.heart.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.DelayedConfirmationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lge.heart.data.HeartRate;
import com.lge.heart.utils.ProviderDelegate;
import com.lge.lifetracker.R;

public class DeleteActionFragment extends Fragment implements View.OnClickListener,
        DelayedConfirmationView.DelayedConfirmationListener {
    protected View mView;
    LinearLayout mButtonLayout, mConfirmationLayout;
    private DelayedConfirmationView mDelayedView;
    private ImageButton mActionIcon;
    HeartRate mHeartRate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_action, null);

        Bundle data = getArguments();
        // DetailActivity hands its launch extras to both pages, so those extras must carry the
        // record under this key.
        mHeartRate = (HeartRate) data.getParcelable("com.lge.lifetracker.intent.heartrate");

        mButtonLayout = (LinearLayout) mView.findViewById(R.id.action_button_layout);
        mConfirmationLayout = (LinearLayout) mView.findViewById(R.id.action_confirmation_layout);
        mActionIcon = (ImageButton) mView.findViewById(R.id.action_icon);
        mActionIcon.setOnClickListener(this);

        mDelayedView = (DelayedConfirmationView) mView.findViewById(R.id.delayed_confirm);
        mDelayedView.setListener(this);

        // The page starts with the button shown and the confirmation hidden.
        setVisibleDeletingView(false);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mDelayedView.reset();
    }

    private void setVisibleDeletingView(boolean deleting) {
        mConfirmationLayout.setVisibility(deleting ? View.VISIBLE : View.GONE);
        mButtonLayout.setVisibility(deleting ? View.GONE : View.VISIBLE);
        // Focus follows visibility, so the hidden button cannot take focus while the countdown
        // shows.
        mButtonLayout.setFocusable(!deleting);
    }

    @Override
    public void onClick(View view) {
        setVisibleDeletingView(true);
        mDelayedView.setTotalTimeMs(3000);
        mDelayedView.start();
    }

    @Override
    public void onTimerFinished(View view) {
        // The delete returns a count of rows removed; zero means nothing went, so no confirmation
        // is shown.
        int result = ProviderDelegate.getInstance(getActivity()).deleteHeartRate(mHeartRate.id());
        if (result > 0) {
            Intent intent = new Intent(getActivity(), ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                    ConfirmationActivity.SUCCESS_ANIMATION);
            intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.string.lt_w_deleted));
            startActivity(intent);
        }
        // Finishes whether or not the delete removed anything.
        getActivity().finish();
    }

    @Override
    public void onTimerSelected(View view) {
        // Touching the timer during the countdown cancels it and shows the delete button again.
        mDelayedView.reset();
        setVisibleDeletingView(false);
    }
}
