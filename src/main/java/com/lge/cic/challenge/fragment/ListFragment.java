/*
 * List screen for all challenges, fed by the shared ChallengeUpdater. The updater is set up with
 * listening paused during initialize and updateTodayStatus, then resumed with this fragment as
 * listener. That happens in onViewStateRestored normally, or in onResume in activity-based mode.
 * It is released in onPause in activity-based mode, or in onDestroyView. onUpdate refreshes
 * visible rows on the UI thread, holds refreshes while a completion animation runs, and records
 * the latest list in the static gCache. Tapping a row either prompts to turn on activity
 * recognition or stops listening and hands the tap to the row.
 */
package com.lge.cic.challenge.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeUpdater;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.view.list.AnimationChallengeListAdapter;
import com.lge.cic.challenge.view.list.ChallengeListAdapter;
import com.lge.cic.challenge.view.list.ChallengeListViewItemLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class ListFragment extends ChallengeFragment implements ChallengeUpdater.OnUpdateListener {

    /**
     * Static, so it is shared by every instance. It is null until the first list is loaded, then
     * replaced by each list this fragment receives.
     */
    public static ArrayList<Challenge> gCache = null;

    private ListView mListView = null;
    /**
     * Null whenever this fragment is not registered; set only in the two setup paths.
     */
    ChallengeUpdater mUpdater;

    /**
     * True from the moment an unplayed completed challenge is seen until the 1500 ms window ends.
     * mPausedTimestamp holds that moment, or -1.
     */
    private boolean mIsAnimationPlaying = false;
    private long mPausedTimestamp = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The retained instance keeps mUpdater, the animation state and mListView fields across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getContext() != null) {
            ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getResources().getString(R.string.title));
            }
        }

        View view = inflater.inflate(R.layout.fragment_challenge_list, container, false);
        setListview(view);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        //If Mode is ActivityBased, it should be worked on onResume().
        if (PreferenceUtils.IsActivityBasedEnabled()) {
            return;
        }

        // Only when attached. Listening stays disabled while the list is initialized and today's
        // status updated, then it is re-enabled and this fragment registered. The same list backs
        // the adapter and gCache.
        if (isAdded()) {
            mUpdater = ChallengeUpdater.getInstance(getContext());
            mUpdater.enableBioDBChangeListening(false);
            ArrayList<Challenge> challengeList = mUpdater.initialize();
            mUpdater.updateTodayStatus();
            mUpdater.enableBioDBChangeListening(true);
            mUpdater.addOnUpdateListener(this);
            mListView.setAdapter(new AnimationChallengeListAdapter(getContext(), challengeList, false));
            gCache = challengeList;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.title));

        // In activity-based mode the setup runs on every resume instead, creating a new adapter
        // each time. onPause undoes it.
        if (PreferenceUtils.IsActivityBasedEnabled()) {
            mUpdater = ChallengeUpdater.getInstance(getContext());
            mUpdater.enableBioDBChangeListening(false);
            ArrayList<Challenge> challengeList = mUpdater.initialize();
            mUpdater.updateTodayStatus();
            mUpdater.enableBioDBChangeListening(true);
            mUpdater.addOnUpdateListener(this);
            mListView.setAdapter(new AnimationChallengeListAdapter(getContext(), challengeList, false));
            gCache = challengeList;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Outside activity-based mode the listener stays registered until onDestroyView.
        if (PreferenceUtils.IsActivityBasedEnabled() && mUpdater != null) {
            mUpdater.removeOnChallengeUpdateListener(this);
            mUpdater = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUpdater != null) {
            mUpdater.removeOnChallengeUpdateListener(this);
            mUpdater = null;
        }
    }

    @Override
    public void onUpdate(final ArrayList<Challenge> challengeList) {
        // Updates can arrive while detached. With no activity there is nothing to post to, so they
        // are dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isAdded() && getActivity() != null) {
                    // Walks from the last item to the first. An item at 100% or more whose
                    // completion animation has not played starts the animation window. The adapter
                    // flag is set before each row is redrawn, so rows handled before that item get
                    // false. Rows are found by offset from the first visible position; offscreen
                    // rows are null and skipped.
                    if (!mIsAnimationPlaying) {
                        ChallengeListAdapter adapter = ((ChallengeListAdapter) mListView.getAdapter());
                        for (int i = challengeList.size() - 1; i >= 0; i--) {
                            if (challengeList.get(i).getPercentage() >= 100 && !PreferenceUtils.IsCompletionAnimationPlayed(getContext(), challengeList.get(i).getType())) {
                                mIsAnimationPlaying = true;
                                mPausedTimestamp = Calendar.getInstance().getTimeInMillis();
                            }
                            adapter.setIsAnimationPlaying(mIsAnimationPlaying);
                            View child = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
                            if (child != null) {
                                adapter.getView(i, child, mListView).invalidate();
                            }

                        }
                    } else if (Calendar.getInstance().getTimeInMillis() - mPausedTimestamp > 1500) { //Play 1500ms
                        mIsAnimationPlaying = false;
                        mPausedTimestamp = -1;
                        onUpdate(challengeList);
                    }
                    // Recorded even when the refresh was skipped during the animation window.
                    gCache = challengeList;
                }
            }
        });
    }

    /**
     * Sends a broadcast to a fixed package and action, with the recognition_sensor_enable extra
     * set to true.
     */
    private void broadcastToRegisterSensor() {
        if (getContext() != null) {
            Intent intent = new Intent();
            intent.setPackage("com.lge.lifetracker");
            intent.setAction("com.lge.lifetracker.action.REGIST_RECOGNITION_SENSOR");
            intent.putExtra("recognition_sensor_enable", true);
            getContext().sendBroadcast(intent);
        }
    }

    private void setListview(View view) {
        mListView = (ListView) view.findViewById(R.id.challengeList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                final ChallengeListViewItemLayout item = view instanceof ChallengeListViewItemLayout ? ((ChallengeListViewItemLayout) view) : null;
                // Non-water rows need activity recognition. When it is off, a dialog is shown
                // instead of opening the row. Water rows, and views that are not list item
                // layouts, skip this check.
                if (!HealthDataProvider.getInstance(getContext()).getActivityRecognition() && item != null && item.getChallenge().getType() != ChallengeType.Type.WATER) {
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_turn_on_record);

                    // Only on KitKat, the dialog root is painted white and the window background
                    // made transparent.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        dialog.findViewById(R.id.root).setBackgroundColor(Color.WHITE);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.show();

                    Button turnon = (Button) dialog.findViewById(R.id.turnon);
                    if (turnon != null) {
                        turnon.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Enables recognition, broadcasts the sensor request and dismisses
                                // the dialog. The row is not opened, so the user must tap again.
                                HealthDataProvider.getInstance(getContext()).setActivityRecognition(true);
                                broadcastToRegisterSensor();
                                dialog.dismiss();
                            }
                        });
                    }

                    Button no = (Button) dialog.findViewById(R.id.no);
                    if (no != null) {
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    if (item != null) {
                        // Listening is stopped before the row handles selection, so later updates
                        // no longer reach this fragment.
                        stopListening();
                        item.handleSelected();
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation returns to main when the activity was triggered, otherwise finishes it;
        // either way the event is consumed.
        if (id == android.R.id.home) {
            if (getActivity() != null) {
                ChallengeActivity activity = ((ChallengeActivity) getActivity());
                if (activity.isTriggered()) {
                    activity.returnToMain();
                } else {
                    getActivity().finish();
                }
            }

            return true;
        }

        if (id == R.id.log) {
            OnFragmentChangeListener listener = getOnFragmentChangeListener();
            if (listener != null) {
                // Opens the log screen through the fragment-change listener; nothing happens
                // without one.
                listener.onChange(ChallengeFragment.createLogChallengeFragment(getContext()));
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the mUpdater reference, so onPause and onDestroyView still remove the listener and
     * clear the field later.
     */
    private void stopListening() {
        if (mUpdater != null) {
            mUpdater.enableBioDBChangeListening(false);
            mUpdater.removeOnChallengeUpdateListener(this);
        }
    }
}
