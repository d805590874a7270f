/*
 * Shows the friend ranking list and keeps it current. onCreate subscribes to the goal type, asks
 * RankingQueryHandler for the list, and watches the device profile. The list arrives later as an
 * EventBus event: the first one builds the adapter, and later ones replace its rows. A
 * ranking-changed event or a profile change triggers a fresh query, and onDestroy unregisters from
 * the bus and cancels the fragment's and adapter's subscriptions.
 */
package com.lge.lifetracker.ui.ranking;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.converter.GoalConverter;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.util.EventBusUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Ranking List.
 */
public class RankingListFragment extends ListFragment {

  private static final String TAG = RankingListFragment.class.getSimpleName();

  /**
   * Goal type 1 (steps in RankUtils.getValueFromType) holds until the goal stream delivers a
   * value; a ranking result arriving first builds the adapter with it.
   */
  private int goalType = 1;

  /**
   * Filled by component.inject in onCreate, before any get() call.
   */
  private RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
  private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
  private final CompositeSubscription mSubscription = new CompositeSubscription();
  private RankingQueryHandler rankingQueryHandler;
  private RankingAdapter rankingAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBusUtils.register(this);
    RepositoryComponent component = RepositoryComponentFactory.create(getActivity());
    component.inject(goalHolder);
    component.inject(eventLoggerHolder);
    // readType emits observables; switchMap takes the first value of the latest one and drops any
    // earlier one still pending. The converted id updates and redraws the adapter if it exists, or
    // else waits in goalType until the adapter is created.
    mSubscription.add(goalHolder.get().readType()
        .switchMap(observable -> observable.take(1))
        .doOnNext(goalType -> Log.i(TAG, "goalChanged: " + goalType))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(goalType -> {
              this.goalType = GoalConverter.getGoalType(goalType);
              if (rankingAdapter != null) {
                rankingAdapter.setGoalType(this.goalType);
                rankingAdapter.notifyDataSetChanged();
              }
            }, e -> Log.e(TAG, "RankingListFragment get goaltype error " + e)
        ));

    rankingQueryHandler = new RankingQueryHandler(getActivity());
    // The list is not returned here; it comes back through onEventMainThread.
    rankingQueryHandler.getRankingList();
    initProfileObserver();
  }


  private void initProfileObserver() {
    Observable<Uri> contactProfileObservable =
        RankUtils.contactProfileChanges(getActivity().getContentResolver());

    // The filter runs after observeOn, so it reads rankingAdapter on the main thread, where the
    // adapter is assigned. Changes before the first result are dropped; each later change reloads
    // the profile, replaces the photo signature and queries the list again.
    mSubscription.add(contactProfileObservable
        .doOnNext((Action1<Uri>) uri -> Log.i(TAG, "contact profile changes: " + uri))
        .observeOn(AndroidSchedulers.mainThread())
        .filter(uri -> rankingAdapter != null)
        .subscribe(uri -> {
              rankingAdapter.updateMyProfile();
              rankingAdapter.refreshPhoto();
              rankingQueryHandler.getRankingList();
            }
        )
    );
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the subscriptions also unregisters the shared profile observer once no subscriber
    // remains.
    EventBusUtils.unregister(this);
    mSubscription.clear();
    if (rankingAdapter != null) {
      rankingAdapter.clearResource();
    }
  }

  @SuppressWarnings("unused")
  public void onEvent(EventTypeRankingChanged eventType) {
    Log.i(TAG, "Received EventTypeRankingChanged");
    rankingQueryHandler.getRankingList();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(EventTypeRankingData eventType) {
    // 10 is the GET_RANKINGLIST_TOKEN
    if (eventType.getToken() == 10) {
      Log.i(TAG, "Received EventTypeRankingData(GET_RANKINGLIST_TOKEN)");
      // Only the first result builds the adapter with the current goal type and sets up the empty
      // view; later results reuse that adapter.
      if (getListAdapter() == null) {
        rankingAdapter = new RankingAdapter(getActivity(), R.layout.ranking_list_item,
            eventType.getListData(), goalType);
        setListAdapter(rankingAdapter);
        setupEmptyView();
      } else {
        rankingAdapter.setGoalType(goalType);
        // Suspend change notification while clearing, then notify once when adding the new data.
        rankingAdapter.setNotifyOnChange(false);
        rankingAdapter.clear();
        rankingAdapter.setNotifyOnChange(true);
        rankingAdapter.addAll(eventType.getListData());
        // Log the number of ranking entries to Firebase
        if (eventType.getListData().size() > 1) {
          // Only refreshes with more than one entry are logged: a list of 4 logs 4, while a
          // one-entry list logs nothing.
          eventLoggerHolder.get().loggingFirebase(getContext(), "Lifetracker_RankingFriendNum",
              eventType.getListData().size());
        }
      }
    }
  }

  private void setupEmptyView() {
    // setEmptyText works only with ListFragment's built-in content view, whose empty view is a
    // TextView inside a FrameLayout, which the casts below rely on.
    setEmptyText(getString(R.string.lt_ranking_no_friends));
    TextView emptyTextView = (TextView) getListView().getEmptyView();
    emptyTextView.setTextAppearance(getActivity(), R.style.ge_infomation_message_text);
    emptyTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    emptyTextView.setGravity(Gravity.START | Gravity.TOP);
    Resources res = getActivity().getResources();

    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyTextView.getLayoutParams();

    // The left and right margins share one dimension, and the top and bottom margins share
    // another.
    params.setMargins((int) res.getDimension(R.dimen.ge_infomation_message_margin),
        (int) res.getDimension(R.dimen.ge_infomation_message_margin_top),
        (int) res.getDimension(R.dimen.ge_infomation_message_margin),
        (int) res.getDimension(R.dimen.ge_infomation_message_margin_top));
    emptyTextView.setLayoutParams(params);
  }


}
