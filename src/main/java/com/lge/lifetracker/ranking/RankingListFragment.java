/*
 * Shows a ranking list whose contents arrive as EventBus events rather than through a return
 * value. onCreate registers with the bus, injects the goal repository, subscribes to goal-type
 * changes and contact profile changes, and asks RankingQueryHandler for the list. The first
 * ranking-data event builds the adapter and empty view, and later events replace its rows.
 * Goal-type and profile changes update the adapter only once it exists, and profile changes and
 * ranking-changed events request the list again. Both subscriptions share mSubscription, and
 * onDestroy clears it and unregisters from the bus.
 */
package com.lge.lifetracker.ranking;

import android.app.ListFragment;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.GoalConverter;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.repository.GoalObservable;
import com.lge.lifetracker.repository.data.MovementData;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RankingListFragment extends ListFragment {
	private static final String TAG = RankingListFragment.class
			.getSimpleName();
	/**
	 * Default goal type until the goal stream emits; it is passed to the adapter when the adapter
	 * is created and on every data refresh.
	 */
	private int goalType = 1;
	private RankingAdapter rankingAdapter;
	/**
	 * Empty until repositoryComponent.inject fills it in onCreate; get() is then cast to
	 * GoalObservable.
	 */
	private RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
	/**
	 * Holds the goal and profile subscriptions so onDestroy can cancel both with one call.
	 */
	private final CompositeSubscription mSubscription = new CompositeSubscription();
	private RankingQueryHandler rankingQueryHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers before the first getRankingList call below, so EventTypeRankingData events
		// posted in reply can reach onEventMainThread.
		EventBusUtils.register(this);
		RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(getActivity());
		repositoryComponent.inject(goalHolder);
		mSubscription.add(
				((GoalObservable) goalHolder.get()).readType()
					// only the first goal type of each emitted stream is used
					.switchMap(new Func1<Observable<MovementData.Type>, Observable<MovementData.Type>>() {
                        @Override
                        public Observable<MovementData.Type> call(Observable<MovementData.Type> observable) {
                            return observable.take(1);
                        }
                    })
					.doOnNext(new Action1<MovementData.Type>() {
						@Override
						public void call(MovementData.Type s) {
							Log.i(TAG, "goalChanged: "+s);
						}
					})
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<MovementData.Type>() {
	                    @Override
	                    public void call(MovementData.Type type) {
	                        // If no ranking data has arrived yet there is no adapter, so only
	                        // goalType is stored and applied when onEventMainThread creates the
	                        // adapter.
	                        goalType = GoalConverter.getGoalType(type);
	                        if (rankingAdapter != null){
	                        	rankingAdapter.setGoalType(goalType);
	                        	rankingAdapter.notifyDataSetChanged();
	                    	}
	                    }
                },new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
                        Log.e(TAG, "RankingListFragment get goaltype error " + throwable);
					}

				}));

		// Must be assigned before initProfileObserver, whose subscriber calls getRankingList on
		// it.
		rankingQueryHandler = new RankingQueryHandler(getActivity());
		rankingQueryHandler.getRankingList();
		initProfileObserver();
	}

	private void initProfileObserver() {
		Observable<Uri> contactsUriObservable = RankUtils
				.contactProfileChanges(getActivity().getContentResolver());
		mSubscription.add(
				contactsUriObservable
						.doOnNext(new Action1<Uri>() {
							@Override
							public void call(Uri s) {
								Log.i(TAG, "contact profile changes: "+s);
							}
						})

						.observeOn(AndroidSchedulers.mainThread())
						.filter(new Func1<Uri, Boolean>() {
                            @Override
                            public Boolean call(Uri uri) {
                                return null != rankingAdapter;
                            }
                        })
						.subscribe(new Action1<Uri>() {
							@Override
							public void call(final Uri s) {
								// After the local profile and photos refresh, the whole list is
								// requested again and comes back through onEventMainThread.
								rankingAdapter.updateMyProfile();
								rankingAdapter.refreshPhoto();
								rankingQueryHandler.getRankingList();
							}
						}));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusUtils.unregister(this);
		// Cancels both subscriptions so their callbacks stop touching the adapter after the
		// fragment is gone.
		mSubscription.clear();
	}

	public void onEvent(EventTypeRankingChanged event) {
		Log.i(TAG, "Received EventTypeRankingChanged");
		// The reply arrives later as an EventTypeRankingData event, not as a return value.
		rankingQueryHandler.getRankingList();
	}

	public void onEventMainThread(EventTypeRankingData event) {
		int token = event.getToken();
		// Only events carrying token 10 are handled; any other token is ignored.
		if (token == 10) {
			Log.i(TAG, "Received EventTypeRankingData(GET_RANKINGLIST_TOKEN)");
			// The first delivery creates the adapter and styles the empty view once; later
			// deliveries reuse both.
			if (getListAdapter() == null) {
				rankingAdapter = new RankingAdapter(getActivity(),
						R.layout.ranking_list_item, event.getListData(),
						goalType);
				setListAdapter(rankingAdapter);
				setupEmptyView();
			} else {
				rankingAdapter.setGoalType(goalType);
				// Notification is off during clear so the list is not redrawn empty; turning it
				// back on makes addAll trigger a single refresh with the new rows.
				rankingAdapter.setNotifyOnChange(false);
				rankingAdapter.clear();
				rankingAdapter.setNotifyOnChange(true);
				rankingAdapter.addAll(event.getListData());
			}
		}
	}

	private void setupEmptyView() {
		setEmptyText(getString(R.string.lt_ranking_no_friends));
		// Assumes the ListFragment's empty view is a TextView inside a FrameLayout; the casts here
		// and below fail otherwise.
		TextView emptyView = (TextView) getListView().getEmptyView();
		emptyView.setTextAppearance(getActivity(),
				R.style.ge_infomation_message_text);
		emptyView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
		emptyView.setGravity(Gravity.START | Gravity.TOP);
		Resources r = getActivity().getResources();
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
		// Left and right use the plain margin, top and bottom the top margin.
		param.setMargins((int) r
				.getDimension(R.dimen.ge_infomation_message_margin), (int) r
				.getDimension(R.dimen.ge_infomation_message_margin_top),
				(int) r.getDimension(R.dimen.ge_infomation_message_margin),
				(int) r.getDimension(R.dimen.ge_infomation_message_margin_top));
		emptyView.setLayoutParams(param);
	}
}
