/*
 * Shows the recorded tracks, newest first, under a header row of check boxes that filter the list
 * by exercise type. onCreateView inflates the views, builds the adapter, selector row and filter
 * subject, injects the repository holders and then calls initSubscribe, which wires three streams
 * from the track repository: one toggles the empty-state text, one rebuilds the type check boxes
 * from the types present, and one filters and sorts tracks into the list. mSortSubject carries the
 * chosen types shared by the check-box handlers and the list stream, with an empty set meaning
 * every type. Tapping a row opens a detail screen, and a long press offers deletion behind a
 * confirmation dialog.
 */
package com.lge.lifetracker.ui.logs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackAdapter;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.repository.util.SetUtils;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersListView;
import com.lge.lifetracker.ui.tracker.IndexingManager;
import com.lge.lifetracker.ui.tracker.TrackListDetailView;
import com.lge.lifetracker.util.ToastMsg;
import com.lge.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class TrackLogsFragment extends Fragment
    implements
    StickyListHeadersListView.OnHeaderClickListener,
    StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
    StickyListHeadersListView.OnStickyHeaderChangedListener {

  private static final String TAG = TrackLogsFragment.class.getSimpleName();

  /**
   * The group and item ids tag the delete entry so onContextItemSelected acts only on the item
   * this fragment added.
   */
  private static final int TRACK_LOGS_CONTEXT_MENU_GROUP_ID = 200;
  private static final int TRACK_LOGS_CONTEXT_MENU_DELETE_ID = 1;

  @BindView(R.id.listView)
  StickyListHeadersListView mListView;
  @BindView(R.id.no_logs)
  TextView mNoLogsLayout;
  @BindView(R.id.progress)
  ProgressBar mProgress;

  /**
   * mSubscription holds the data streams plus row-click and delete work; mSelectorSubscription
   * holds only check-box click listeners and is cleared each time the set of present types
   * changes.
   */
  private CompositeSubscription mSubscription;
  private CompositeSubscription mSelectorSubscription;
  private TrackLogsExpandableListAdapter mAdapter;
  /**
   * Mirrors the adapter's rows in display order; group positions from clicks and context menus
   * index straight into it.
   */
  private List<TrackData> mGroupList;
  private Selectors mSelectors;
  /**
   * Latest filter set. getValue is read by the click handlers, and each onNext re-runs the list
   * stream in initSubscribe.
   */
  private BehaviorSubject<Set<TrackData.ExerciseType>> mSortSubject;

  /**
   * These holders stay empty until repositoryComponent.inject runs in onCreateView, so their get
   * or presenter calls only work after that point.
   */
  private final RepositoryHolder.ProfileMode profileModeHolder = new RepositoryHolder.ProfileMode();
  private final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();
  private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
  private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
  private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.logs_layout, container, false);
    ButterKnife.bind(this, view);

    // Subscriptions from an earlier view are dropped so a recreated view does not leave old
    // streams writing into detached widgets.
    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
    if (mSelectorSubscription != null) {
      mSelectorSubscription.unsubscribe();
    }
    mSubscription = new CompositeSubscription();
    mSelectorSubscription = new CompositeSubscription();
    mAdapter = new TrackLogsExpandableListAdapter(getActivity());
    mGroupList = new ArrayList<>();
    // Starts with an empty set, so the first list emission shows every type.
    mSortSubject = BehaviorSubject.create(new HashSet<>());
    mSelectors = new Selectors(getActivity(), inflater);
    // The context menu is registered on the wrapped inner list, and onCreateContextMenu casts its
    // menu info to ExpandableListContextMenuInfo.
    registerForContextMenu(mListView.getWrappedList());

    mListView.setAdapter(mAdapter);
    mListView.setOnStickyHeaderChangedListener(this);
    mListView.setOnStickyHeaderOffsetChangedListener(this);
    mListView.setAreHeadersSticky(true);
    mListView.setFastScrollEnabled(false);
    mListView.setOnHeaderClickListener(this);
    // Looks up the tapped TrackData in mGroupList, asks the presenter for its presentation, takes
    // only the first emission and starts TrackListDetailView with it under "track_data"; returning
    // true reports the click as handled.
    mListView.setOnGroupClickListener((parent, v, position, id) -> {
      Log.d(TAG, "[item click] position : " + position);
      TrackData data = mGroupList.get(position);
      mSubscription.add(((TrackPresenter<?>) trackHolder.presenter())
          .present(data)
          .take(1)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(presentation -> {
            Intent intent = new Intent(getActivity(), TrackListDetailView.class);
            intent.putExtra("track_data", presentation);
            startActivity(intent);
          }, (e) -> Log.e(TAG, "error : " + e))
      );
      return true;
    });
    // The selector row is added as a header that carries no data and cannot be selected.
    mListView.addHeaderView(mSelectors.totalLayout, null, false);

    RepositoryComponent repositoryComponent = RepositoryComponentFactory.create(getActivity());
    repositoryComponent.inject(profileModeHolder);
    repositoryComponent.inject(trackHolder);
    repositoryComponent.inject(goalHolder);
    repositoryComponent.inject(trackAdapter);
    repositoryComponent.inject(eventLoggerHolder);

    // Must follow the inject calls, because every stream it builds reads the injected holders.
    initSubscribe();

    return view;
  }

  @Override public void onResume() {
    super.onResume();
    // Every resume records a view event with both the local and the Firebase logger.
    eventLoggerHolder.get().loggingLDB(getContext(), "Lifetracker_LogsTracker");
    eventLoggerHolder.get().loggingFirebase(getContext(), "Lifetracker_TrackerLogsView");
  }

  private void initSubscribe() {
    // read emits an Observable of tracks for each change; switchMap with toList collects the
    // newest one into a list and abandons any older one still in progress.
    DataByIdObservable<TrackData, ?, ?> trackComponent = (DataByIdObservable<TrackData, ?, ?>) trackHolder.get();

    mSubscription.add(trackComponent
        .read()
        .switchMap(Observable::toList)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((tracks) -> {
          // isExistLog decides whether the empty-state text or the selector row is visible.
          if (isExistLog(tracks)) {
            mNoLogsLayout.setVisibility(View.INVISIBLE);
            mSelectors.totalLayout.setVisibility(View.VISIBLE);
          } else {
            mNoLogsLayout.setVisibility(View.VISIBLE);
            mSelectors.totalLayout.setVisibility(View.INVISIBLE);
          }
        }, (e) -> {
          Log.e(TAG, "check no logs error, " + e);
          e.printStackTrace();
        }));

    // Pairs every read with the adapter's sync id, recomputed on each track state change and
    // passed on only when it changes. The track with that id is left out and the types of the rest
    // are collected into a set. For each new set, old click listeners are dropped and all type
    // boxes hidden, chosen types that are still present are re-checked, and then the boxes for
    // present types are shown and wired again.
    mSubscription.add(Observable.combineLatest(trackComponent.read(),
        trackAdapter.get().trackState().map(state -> trackAdapter.get().trackSyncId()).distinctUntilChanged(), Tuples::tuple)
        .switchMap(tuple -> tuple.t1
            .filter(data -> data._id() != tuple.t2)
            .map(TrackData::type)
            .toList()
        )
        .map(this::getSortedType)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(typesSet -> {
          selectorClear();
          refreshCheckedSelector(typesSet);
          setSelector(typesSet);
        }, (e) -> {
          Log.e(TAG, "track sort error, " + e);
          e.printStackTrace();
        }));

    // Pairs every read with the adapter's current track id, taken by switching to trackId on each
    // state change, and with the filter set. It keeps tracks whose id differs and whose type is in
    // the set, or all of them when the set is empty, then sorts them newest first.
    mSubscription.add(Observable.combineLatest(trackComponent.read(),
        trackAdapter.get().trackState().switchMap(state -> trackAdapter.get().trackId()).distinctUntilChanged(), mSortSubject.asObservable(), Tuples::tuple)
        .switchMap(tuple -> tuple.t1
            .filter(data -> data._id() != tuple.t2)
            .filter(data -> tuple.t3.size() == 0 || tuple.t3.contains(data.type()))
            .toList()
        )
        .map(this::sortList)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tracks -> {
          mProgress.setVisibility(View.GONE);
          // mGroupList is cleared and refilled from the same list handed to the adapter, so click
          // positions line up with the rows shown.
          mGroupList.clear();
          mGroupList.addAll(tracks);
          mAdapter.addAll(tracks);
          mAdapter.notifyDataSetChanged();
        }, (e) -> {
          Log.e(TAG, "track grouped error, " + e);
          e.printStackTrace();
        }));
  }

  @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
    // The packed position is decoded to a group index, which indexes mGroupList.
    int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
    TrackData trackData = mGroupList.get(groupPosition);
    LogsContextMenuHelper.createContextMenu(getActivity(), menu, TRACK_LOGS_CONTEXT_MENU_GROUP_ID, TRACK_LOGS_CONTEXT_MENU_DELETE_ID, getMenuTitle(trackData));
  }

  @Override public boolean onContextItemSelected(MenuItem item) {
    // Items from other groups, and all items after handling, still go to the superclass.
    if (item.getGroupId() == TRACK_LOGS_CONTEXT_MENU_GROUP_ID) {
      if (item.getItemId() == TRACK_LOGS_CONTEXT_MENU_DELETE_ID) {
        final ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        showDeleteDialog(mGroupList.get(groupPosition));
      }

    }
    return super.onContextItemSelected(item);
  }

  /**
   * When both addresses are empty the title is the not-found string. Otherwise getRoute, given
   * that string, supplies two entries that are joined, for example "Home > Park".
   */
  private String getMenuTitle(TrackData trackData) {
    String startAddr = trackData.startAddress();
    String endAddr = trackData.endAddress();
    StringBuilder title = new StringBuilder("");
    String notAvailableLocation = getActivity().getResources().getString(R.string.lt_location_not_found);

    if (TextUtils.isEmpty(startAddr) && TextUtils.isEmpty(endAddr)) {
      title.append(notAvailableLocation);
    } else {
      String[] addresses = trackData.getRoute(notAvailableLocation);
      title.append(addresses[0]);
      title.append(" ");
      title.append(">");
      title.append(" ");
      title.append(addresses[1]);
    }
    return title.toString();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // clear unsubscribes the current streams but leaves the composite usable. The adapter may be
    // null if onCreateView never ran.
    mSubscription.clear();
    if(mAdapter != null) {
      mAdapter.clearResource();
    }
  }

  /**
   * Because && binds tighter than ||, any list size other than one returns true, including zero. A
   * single entry returns false when it equals TrackData.EMPTY or when its id matches the adapter's
   * sync id. Example: two tracks give true; one track with the sync id gives false.
   */
  private boolean isExistLog(List<TrackData> tracks) {
    return tracks.size() != 1 || !(tracks.get(0).equals(TrackData.EMPTY)) && (tracks.get(0)._id() != trackAdapter.get()
        .trackSyncId());
  }

  private void refreshCheckedSelector(Set<TrackData.ExerciseType> updatedSet) {
    Set<TrackData.ExerciseType> set = mSortSubject.getValue();
    // If diffOfSets is read as set difference, the nested calls reduce to the chosen types that
    // are still present. Example: chosen {RUNNING, HIKING} and present {RUNNING, WALKING} give
    // {RUNNING}, so only the running box is re-checked.
    Set<TrackData.ExerciseType> differences = SetUtils.diffOfSets(set, SetUtils.diffOfSets(set, SetUtils.intersection(updatedSet, set)));
    for (TrackData.ExerciseType difference : differences) {
      mSelectors.getSelector(difference).setChecked(true);
    }
    // When no chosen type survives, "all" is checked and locked, and the empty set emitted below
    // removes the filter.
    if (differences.size() == 0) {
      mSelectors.allSelector.setChecked(true);
      mSelectors.allSelector.setClickable(false);
    }
    mSortSubject.onNext(differences);
  }

  /**
   * Collapses the type list into a HashSet so each type appears once; the set keeps no order.
   */
  private Set<TrackData.ExerciseType> getSortedType(List<TrackData.ExerciseType> types) {
    Set<TrackData.ExerciseType> sortedTypeSet = new HashSet<>();
    for (TrackData.ExerciseType type : types) {
      sortedTypeSet.add(type);
    }
    return sortedTypeSet;
  }

  /**
   * Shows and wires the box for each present type; a type with no matching branch gets no box. A
   * CheckBox flips its state before click listeners run, so isChecked below is the new state.
   */
  private void setSelector(Set<TrackData.ExerciseType> sets) {
    for (TrackData.ExerciseType type : sets) {
      if (TrackData.ExerciseType.WALKING.equals(type)) {
        setSelectorClickEvent(type, mSelectors.walkingSelector);
      } else if (TrackData.ExerciseType.RUNNING.equals(type)) {
        setSelectorClickEvent(type, mSelectors.runningSelector);
      } else if (TrackData.ExerciseType.CYCLING.equals(type)) {
        setSelectorClickEvent(type, mSelectors.cyclingSelector);
      } else if (TrackData.ExerciseType.HIKING.equals(type)) {
        setSelectorClickEvent(type, mSelectors.hikingSelector);
      } else if (TrackData.ExerciseType.INLINE_SKATING.equals(type)) {
        setSelectorClickEvent(type, mSelectors.inlineSelector);
      }
    }
    mSelectorSubscription.add(RxView.clicks(mSelectors.allSelector)
        .subscribe(aVoid -> {
          Log.d(TAG, "all click, isChecked: " + mSelectors.allSelector.isChecked());
          // Checking "all" locks it, unchecks every type box and emits an empty set, which shows
          // all tracks.
          if (mSelectors.allSelector.isChecked()) {
            mSelectors.allSelector.setClickable(false);
            mSelectors.setAllSelectorChecked(false);
            mSortSubject.onNext(new HashSet<>());
          }
        }, (e) -> Log.e(TAG, "error : " + e)));

    // Only the first call checks and locks "all"; later calls leave that box to
    // refreshCheckedSelector and the click handlers.
    if (first.compareAndSet(true, false)) {
      mSelectors.allSelector.setChecked(true);
      mSelectors.allSelector.setClickable(false);
    }
  }

  /**
   * Belongs to the fragment instance, not the view, so it is not reset when the view is recreated.
   */
  private final AtomicBoolean first = new AtomicBoolean(true);

  private void setSelectorClickEvent(TrackData.ExerciseType type, CheckBox selector) {
    selector.setVisibility(View.VISIBLE);
    mSelectorSubscription.add(RxView.clicks(selector)
        .subscribe(aVoid -> {
          Log.d(TAG, type + " click, isChecked: " + selector.isChecked());
          // The set held by the subject is changed in place and then re-emitted, so getValue and
          // the emitted value are the same object.
          Set<TrackData.ExerciseType> set = mSortSubject.getValue();
          if (selector.isChecked()) {
            set.add(type);
            mSelectors.allSelector.setChecked(false);
            mSelectors.allSelector.setClickable(true);
          } else {
            set.remove(type);
            // Unchecking the last type brings back the locked "all" state, which matches the
            // empty, unfiltered set.
            if (set.size() == 0) {
              mSelectors.allSelector.setChecked(true);
              mSelectors.allSelector.setClickable(false);
            }
          }
          mSortSubject.onNext(set);
        }, (e) -> Log.e(TAG, "error : " + e)));
  }

  /**
   * Drops every selector click listener and hides the five type boxes; the "all" box keeps its
   * current visibility.
   */
  private void selectorClear() {
    mSelectorSubscription.clear();
    mSelectors.setAllSelectorVisibility(View.GONE);
  }

  private List<TrackData> sortList(List<TrackData> datas) {
    // Sorts in place by interval start in descending order, so the newest track comes first, and
    // returns the same list.
    Collections.sort(datas, (lhs, rhs) -> rhs.interval().getStart().compareTo(lhs.interval().getStart()));
    return datas;
  }

  private void showDeleteDialog(final TrackData trackData) {
    // The progress dialog is built now but shown only after the user confirms, and it is dismissed
    // on both success and error.
    ProgressDialog progressDialog = new ProgressDialog(getActivity());
    progressDialog.setTitle(R.string.menu_draft_delete);
    progressDialog.setMessage(getActivity().getResources().getString(R.string.lt_deleting));
    progressDialog.setCancelable(false);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      progressDialog.create();
    }

    // The first listener only closes the dialog; the second shows progress and deletes the track,
    // taking one result.
    AlertDialog alertDialog = LogsContextMenuHelper.getDeleteDialog(getActivity(),
        getString(R.string.lt_accessory_delete_single, getString(R.string.lt_tracker).toLowerCase()),
        (dialog, which) -> dialog.dismiss(), (dialog, which) -> {
          progressDialog.show();
          mSubscription.add(((DataByIdObservable<TrackData, ?, ?>) trackHolder.get())
              .delete(trackData)
              .take(1)
              .subscribe(id -> {
                    progressDialog.dismiss();
                    ToastMsg.toastMsg(getActivity(), getString(R.string.toast_message_deleted));
                    // After a successful delete, the track's id is also removed from the
                    // IndexingManager index.
                    IndexingManager.getInstance(getContext()).removeTrackData(trackData._id());
                    eventLoggerHolder.get().loggingLDB(getContext(), "Lifetracker_LogsTrackerDelete");
                    eventLoggerHolder.get().loggingFirebase(getContext(), "Lifetracker_TrackerLogDelete");
                  },
                  (e) -> {
                    progressDialog.dismiss();
                    Log.e(TAG, "error : " + e);
                  }));
        });

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      alertDialog.create();
    }
    alertDialog.setOnShowListener(dialog -> ResourceUtils.setDialogMessageTextType(getContext(), dialog));
    alertDialog.show();
  }

  // //////////////////////////////////////////////////////////////////////
  //
  // Interface implementation for StickyListHeader
  //
  // //////////////////////////////////////////////////////////////////////

  @Override public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
  }

  @Override public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
  }

  @Override public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
    // Whenever the sticky header changes, it is reset to fully opaque.
    header.setAlpha(1f);
  }

  // //////////////////////////////////////////////////////////////////////
  //
  // Private classes
  //
  // //////////////////////////////////////////////////////////////////////
  static class Selectors {
    /**
     * Holds the type-filter header row, inflated on its own rather than from the fragment layout.
     */
    @BindView(R.id.type_select_layout)
    LinearLayout totalLayout;
    @BindView(R.id.all_selector)
    CheckBox allSelector;
    @BindView(R.id.walking_selector)
    CheckBox walkingSelector;
    @BindView(R.id.running_selector)
    CheckBox runningSelector;
    @BindView(R.id.cycling_selector)
    CheckBox cyclingSelector;
    @BindView(R.id.hiking_selector)
    CheckBox hikingSelector;
    @BindView(R.id.inline_selector)
    CheckBox inlineSelector;

    /**
     * Maps each exercise type to its box for getSelector. It is built after binding, so the
     * double-brace initializer reads boxes that are already assigned.
     */
    private final Map<TrackData.ExerciseType, CheckBox> SELECTOR_BY_TYPE_MAP;

    Selectors(Context context, LayoutInflater inflater) {
      // Inflated with no parent, so the height is set explicitly with AbsListView.LayoutParams,
      // the parameter type a list header view uses.
      View view = inflater.inflate(R.layout.track_logs_type_sort_layout, null, false);
      ButterKnife.bind(this, view);

      int height = (int) context.getResources().getDimension(R.dimen.lg_health_track_log_list_type_select_height);
      setupHeaderViewHeight(totalLayout, height);

      SELECTOR_BY_TYPE_MAP = Collections.unmodifiableMap(new HashMap<TrackData.ExerciseType, CheckBox>() {{
        put(TrackData.ExerciseType.WALKING, walkingSelector);
        put(TrackData.ExerciseType.RUNNING, runningSelector);
        put(TrackData.ExerciseType.CYCLING, cyclingSelector);
        put(TrackData.ExerciseType.HIKING, hikingSelector);
        put(TrackData.ExerciseType.INLINE_SKATING, inlineSelector);
      }});
    }

    private void setupHeaderViewHeight(LinearLayout layout, int height) {
      layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private CheckBox getSelector(TrackData.ExerciseType type) {
      return SELECTOR_BY_TYPE_MAP.get(type);
    }

    /**
     * Affects only the five type boxes; "all" is handled by its callers.
     */
    private void setAllSelectorChecked(boolean enable) {
      walkingSelector.setChecked(enable);
      runningSelector.setChecked(enable);
      cyclingSelector.setChecked(enable);
      hikingSelector.setChecked(enable);
      inlineSelector.setChecked(enable);
    }

    private void setAllSelectorVisibility(int visibility) {
      walkingSelector.setVisibility(visibility);
      runningSelector.setVisibility(visibility);
      cyclingSelector.setVisibility(visibility);
      hikingSelector.setVisibility(visibility);
      inlineSelector.setVisibility(visibility);
    }
  }
}
