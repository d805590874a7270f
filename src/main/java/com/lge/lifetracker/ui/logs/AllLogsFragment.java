/*
 * Shows the user's activity logs as an expandable list of days, with movement summed per month,
 * and loads older months as the user scrolls down. onCreateView binds views, injects the
 * repository holders, and starts four subscriptions kept in one CompositeSubscription: profile
 * mode for the header, a no-logs check, the main list pipeline and a refresh trigger. Date ranges
 * flow through readDateSubject: resetCachedDate pushes the first range, and each readMoreData call
 * pushes the month before cachedDate. The main pipeline reduces each range into day groups and
 * month sums and appends them to everything loaded so far. Deleting a day's logs clears and
 * rebuilds every subscription.
 */
package com.lge.lifetracker.ui.logs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.util.Tuple2;
import com.lge.lifetracker.repository.util.Tuple3;
import com.lge.lifetracker.repository.util.Tuple4;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.logs.sticky.StickyListHeadersListView;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.ToastMsg;
import com.lge.resource.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractInstant;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class AllLogsFragment extends Fragment
        implements StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener,
        StickyListHeadersListView.OnBottomReachedListener {

    private static final String TAG = AllLogsFragment.class.getSimpleName();
    /**
     * These holders are filled by component.inject in onCreateView, and each subscription calls
     * get() on them, so injection has to run first.
     */
    private final RepositoryHolder.ProfileMode profileModeHolder = new RepositoryHolder.ProfileMode();
    private final RepositoryHolder.Activity activityHolder = new RepositoryHolder.Activity();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.BaseMovementPresenter baseMovementPresenter = new RepositoryHolder.BaseMovementPresenter();
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    /**
     * The first list emission that has groups sets this to false and expands group 0. It stays
     * false afterwards, including after the rebuild that follows a delete.
     */
    private final AtomicBoolean mFirstChecker = new AtomicBoolean(true);

    /**
     * First day of the earliest month already requested. resetCachedDate sets it, and readMoreData
     * dereferences it, so it must be set before any refresh arrives.
     */
    LocalDate cachedDate;
    /**
     * onBottomReached fires this subject, and the subscription made in updateList calls
     * readMoreData on an io thread for each value.
     */
    Subject<Boolean, Boolean> refreshGetData = PublishSubject.create();
    /**
     * Holds start and end date pairs for activity reads. As a BehaviorSubject it replays its
     * latest range to a new subscriber, so the pipeline subscribed right after resetCachedDate
     * still receives that range.
     */
    Subject<Tuple2<LocalDate, LocalDate>, Tuple2<LocalDate, LocalDate>> readDateSubject = BehaviorSubject.create();
    @BindView(R.id.listView) StickyListHeadersListView mListView;
    @BindView(R.id.no_logs) TextView mNoLogsLayout;
    @BindView(R.id.progress) ProgressBar mProgress;

    private AllLogsExpandableListAdapter mAdapter;
    /**
     * Holds the accumulated day groups. The context menu handlers look up a day here by the group
     * position taken from the list.
     */
    private List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>> mGroupList;

    private CompositeSubscription mSubscription;
    private AllLogsHeaderView mHeaderView;

    /**
     * The group id marks this fragment's menu items, so onContextItemSelected acts only on those.
     */
    private static final int ALL_LOGS_CONTEXT_MENU_GROUP_ID = 100;
    private static final int ALL_LOGS_CONTEXT_MENU_DELETE_ID = 0;
    /**
     * Gates onBottomReached so that only one older month is requested until the next batch is
     * merged in scan or the list is rebuilt after a delete.
     */
    private boolean mRequestMoreData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.logs_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The fragment instance may outlive an earlier view. Clearing here unsubscribes streams
        // that still point at the old views before new ones are built.
        if (mSubscription != null) {
            mSubscription.clear();
        }
        mSubscription = new CompositeSubscription();
        mAdapter = new AllLogsExpandableListAdapter(getActivity());

        mHeaderView = new AllLogsHeaderView(getActivity());
        mGroupList = new ArrayList<>();

        // The context menu handlers cast the menu info to ExpandableListContextMenuInfo, which is
        // why the menu is registered on the wrapped list.
        registerForContextMenu(mListView.getWrappedList());

        mListView.setAdapter(mAdapter);
        mListView.setOnStickyHeaderChangedListener(this);
        mListView.setOnStickyHeaderOffsetChangedListener(this);
        mListView.setAreHeadersSticky(true);
        mListView.setFastScrollEnabled(false);
        mListView.setOnHeaderClickListener(this);
        // The header gets no data object, and the false argument makes it not selectable.
        mListView.addHeaderView(mHeaderView.view, null, false);

        RepositoryComponent component = RepositoryComponentFactory.create(getActivity());
        component.inject(profileModeHolder);
        component.inject(activityHolder);
        component.inject(goalHolder);
        component.inject(baseMovementPresenter);
        component.inject(eventLoggerHolder);

        // Order matters here: totalActivitySubscription calls resetCachedDate, which sets
        // cachedDate before updateList lets a refresh reach readMoreData.
        initSubscribe();

        return rootView;
    }

    private void initSubscribe(){
        profileModeCheckSubscription();
        noLogsCheckSubscription();
        totalActivitySubscription();
        updateList();
    }

    private void profileModeCheckSubscription(){
        mSubscription.add(profileModeHolder.get()
                .read()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setHeaderWithProfileMode,
                        error -> {
                            Log.e(TAG, "check profile mode error,"+error);
                            error.printStackTrace();
                        }));
    }

    private void noLogsCheckSubscription(){
        mSubscription.add(activityHolder.get()
                .readOnce()
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .switchMap(Observable::toList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityData -> mNoLogsLayout.setVisibility(isExistLog(activityData) ?
                                View.INVISIBLE : View.VISIBLE),
                        error -> {
                            Log.e(TAG, "check no logs error,"+error);
                            error.printStackTrace();
                        }));
    }

    public void updateList(){
        // Because of observeOn(io), readMoreData runs off the main thread. It is synchronized, so
        // two refreshes cannot both read and shift cachedDate at once.
        mSubscription.add(refreshGetData.asObservable()
                .observeOn(Schedulers.io())
                .subscribe(refresh -> readMoreData(),
                error -> Log.e(TAG,"error : " + error)));
    }

    public synchronized void readMoreData(){
        // Stops when the month before cachedDate is not after the epoch date, or when the no-logs
        // text is not INVISIBLE, which includes the time before the no-logs check has run. If
        // cachedDate is the 1st of month M, the range runs from the 1st of M-1 to the last day of
        // M-1, and cachedDate becomes the 1st of M-1.
        if (!LocalDate.parse("1970-01-01").isBefore(cachedDate.minusMonths(1))
                || mNoLogsLayout.getVisibility() != View.INVISIBLE) {
            return;
        }
        Log.d(TAG,"readMoreData: cachedDate " + cachedDate.toString());
        readDateSubject.onNext(Tuples.tuple(cachedDate.minusMonths(1), cachedDate.minusDays(1)));
        cachedDate = cachedDate.minusMonths(1);
    }

    public void resetCachedDate(){
        // Past the 15th, the first load runs from this month's 1st to today. Otherwise it also
        // takes in the whole previous month. On day 10, minusDays(9) reaches the 1st, and
        // minusMonths(1) then gives the 1st of last month. On day 20 the range starts on this
        // month's 1st.
        if (LocalDate.now().getDayOfMonth() > 15){
            cachedDate = LocalDate.now().minusDays(LocalDate.now().getDayOfMonth() - 1);
        } else {
            cachedDate = LocalDate.now().minusDays(LocalDate.now().getDayOfMonth() - 1).minusMonths(1);
        }
        readDateSubject.onNext(Tuples.tuple(cachedDate, LocalDate.now()));
    }

    /**
     * concatMap keeps ranges in the order they were pushed. The read for a later range starts only
     * after the read for the earlier one completes.
     */
    private Observable<Observable<ActivityData>> activityRead(){
        return readDateSubject.asObservable()
                .concatMap(dates -> activityHolder.get()
                        .read(dates.t1, dates.t2));
    }

    private void totalActivitySubscription(){
        resetCachedDate();
        mListView.setOnBottomReachedListener(this);
        // Each new activity stream is paired with the latest goal list, and a new goal list pairs
        // again with the latest activity stream.
        mSubscription.add(Observable.combineLatest(
                activityRead(),
                goalHolder.get().read().switchMap(Observable::toList),
                (typeStream, goalList) -> Tuples.tuple(typeStream, goalList))
                .switchMap(obs ->
                        Observable.zip(getSumByMonthObs(obs.t1), getListByDateObs(obs), Tuples::tuple))
                .doOnNext(tuple -> {
                    // A range with no day groups at once asks for the month before, so paging
                    // keeps stepping back until data appears or the guard in readMoreData stops
                    // it.
                    if (tuple.t2.size() == 0){
                        readMoreData();
                    }
                })
                .filter(tuple -> tuple.t2.size() > 0)
                .scan((tuple1, tuple2) -> {
                    tuple1.t1.addAll(tuple2.t1);
                    tuple1.t2.addAll(tuple2.t2);
                    mRequestMoreData = true;
                    return Tuples.tuple(tuple1.t1, tuple1.t2);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuple -> {
                    Log.d(TAG,"totalActivitySubscription: list size " + tuple.t2.size());
                    if (tuple.t2.size() > 0) {
                        mProgress.setVisibility(View.GONE);
                        // mGroupList and the adapter get the same growing list, so group positions
                        // in the menu handlers line up with what was passed to the adapter.
                        mGroupList = tuple.t2;
                        mAdapter.addAll(tuple.t1, tuple.t2);
                        mAdapter.notifyDataSetChanged();
                        // compareAndSet expands the newest day only once for this fragment
                        // instance.
                        if (mFirstChecker.compareAndSet(true, false) && mGroupList.size() > 0) {
                            mListView.expandGroupWithAnimation(0);
                        }
                        // tuple.t2 is the accumulated list, so this keeps requesting months until
                        // 15 day groups are loaded or the guard stops it. For example, 6 days
                        // triggers another month, and if that adds 5, the total of 11 triggers one
                        // more.
                        if (tuple.t2.size() < 15) {
                            Log.d(TAG, "totalActivitySubscription: first time load data small");
                            readMoreData();
                        }
                    } else {
                        readMoreData();
                    }
                }, error -> {
                    Log.e(TAG, "exercise reduce error,"+ error);
                    error.printStackTrace();
                }));
    }

    @Override
    public void onBottomReached() {
        Log.d(TAG, "onBottomReached: mReqestMoreData  " + mRequestMoreData);
        // Setting the flag to false makes repeated bottom callbacks before the next merge send no
        // further month requests.
        if (mRequestMoreData == true) {
            refreshGetData.onNext(true);
            mRequestMoreData = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event on every resume, not just the first.
        eventLoggerHolder.get().loggingLDB(getContext(), "Lifetracker_LogsAll");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Get selected group info
        int groupPosition = ExpandableListView.getPackedPositionGroup(((ExpandableListView.ExpandableListContextMenuInfo)menuInfo).packedPosition);
        Tuple3<LocalDate, GoalData, Integer> groupInfo = mGroupList.get(groupPosition).t1;
        // The total percent becomes the title text, so a value of 85 reads "85%".
        String title = String.format("%d%%", groupInfo.t3);
        String date = LogsUtils.getMonthYearString(getActivity(), groupInfo.t1.toDate().getTime());

        LogsContextMenuHelper.createContextMenu(getActivity(), menu, ALL_LOGS_CONTEXT_MENU_GROUP_ID,
                ALL_LOGS_CONTEXT_MENU_DELETE_ID, getActivity().getResources()
                        .getString(R.string.lt_weight_context_menu_title, title, date));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == ALL_LOGS_CONTEXT_MENU_GROUP_ID) {
            ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
            int groupPosition = ExpandableListView.getPackedPositionGroup(info.packedPosition);
            LocalDate date = mGroupList.get(groupPosition).t1.t1;
            if (item.getItemId() == ALL_LOGS_CONTEXT_MENU_DELETE_ID) {
                // Builds an activity that spans the whole local day, from its start up to one
                // millisecond before the next day starts (00:00:00.000 to 23:59:59.999). The
                // delete call receives this span.
                ActivityData activity = ActivityData.EMPTY.cloneBuilder()
                        .interval(new Interval(date.toDateTimeAtStartOfDay(),
                                date.plusDays(1).toDateTimeAtStartOfDay().minusMillis(1)))
                        .build();

                showDeleteDialog(activity);
            }
        }
        // Falls through to super whatever was handled above.
        return super.onContextItemSelected(item);
    }

    private void setHeaderWithProfileMode(ProfileModeData.ProfileMode pMode){
        // The beginner text and icon are the defaults, and only ADVANCED replaces them. Both modes
        // get the same text style below.
        String profileModeStr = getActivity().getResources().getString(R.string.lt_beginner);
        int imageRes = R.drawable.ic_lghealth_logs_beginner;
        if(pMode.equals(ProfileModeData.ProfileMode.ADVANCED)) {

            profileModeStr = getActivity().getResources().getString(R.string.lt_advanced);
            imageRes = R.drawable.ic_lghealth_logs_expert;
        }

        mHeaderView.totalLayout.setBackgroundResource(0);
        mHeaderView.profileModeImage.setImageResource(imageRes);
        mHeaderView.profileMode.setText(profileModeStr);
        ApiConverter.setTextAppearance(mHeaderView.profileMode,
                getActivity(),
                R.style.lg_health_log_profile_mode_beginner);
    }

    private boolean isExistLog(List<ActivityData> activityList){
        // Any list with two or more items counts as existing if at least one entry is valid. A
        // single item must also not equal ActivityData.EMPTY.
        int size = activityList.size();
        Log.e("logs", "size : " + size);
        if(size == 0) {
            return false;
        }else if(size == 1){
            return !activityList.get(0).equals(ActivityData.EMPTY) && isValidData(activityList.get(0));
        }else{
            boolean isExist = false;
            for(ActivityData activity : activityList){
                if(isValidData(activity)){
                    isExist = true;
                }
            }
            return isExist;
        }
    }

    private boolean isValidData(ActivityData data){
        // Data counts as valid if it has movement or a duration longer than zero, so a zero-length
        // entry with no movement does not count.
        return data.movement().isExist() || data.interval().toDuration().getMillis() > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes every stream, and then the adapter releases its own resources.
        mSubscription.clear();
        if(mAdapter != null){
            mAdapter.clearResource();
        }
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // Makes each new sticky header fully opaque.
        header.setAlpha(1);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                              boolean currentlySticky) {

    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {

    }

    private Observable<List<Tuple2<DateTime, MovementData>>> getSumByMonthObs(
            Observable<ActivityData> obsData) {
        // This filter uses ActivityData's own isValidData, not the private method in this class.
        // The result is sorted newest month first.
        return obsData
                .filter(ActivityData::isValidData)
                .compose(TYPE_SUM_BY_MONTH_REDUCER)
                .toList()
                .map(list -> sortByDateForMonthList(list));
    }

    private Observable<List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>>> getListByDateObs(
            Tuple2<Observable<ActivityData>, List<GoalData>> obs){
        // For each day it picks a goal, then works out the total percent for the group and the
        // per-type ratios for the children. The result is sorted newest day first.
        return obs.t1
                .filter(ActivityData::isValidData)
                .compose(TYPE_TOTAL_ACTIVITY_REDUCER)
                .map(dateTotal -> {
                    GoalData currentGoal = getGoalData(dateTotal.t1, obs.t2);
                    Tuple3<LocalDate, GoalData, Integer> groupInfo = Tuples.tuple(dateTotal.t1,
                            currentGoal,
                            getDayTotalPercent(currentGoal, dateTotal.t2));
                    List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> typeValList
                            = getDayPercentValue(currentGoal, dateTotal.t2);
                    return Tuples.tuple(groupInfo, typeValList);
                })
                .toList()
                .map(list -> sortByDateForExpandList(list));
    }

    private GoalData getGoalData(LocalDate activityDate, List<GoalData> goalList){
        GoalData current = GoalData.EMPTY;
        // Compares against the start of the following day, so a goal set at any time on the
        // activity day still counts. The first qualifying goal in list order wins, and
        // GoalData.EMPTY is returned if none qualifies.
        DateTime activityDateTime = activityDate.toDateTimeAtStartOfDay().plusDays(1);
        for (GoalData goal : goalList){
            AbstractInstant goalDateTime = goal.dateTime();
            if (goalDateTime.isEqual(activityDateTime) ||
                    goalDateTime.isBefore(activityDateTime)){
                current = goal;
                break;
            }
        }
        return current;
    }

    private List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>> getDayPercentValue(GoalData goal,
                                                                                                       List<Tuple3<ActivityData.ActivityType, Duration, MovementData>> typeValueList){
        // Pairs each type with its movement divided by the goal, then sorts by that ratio from
        // highest to lowest, since the day map has no order.
        List normalList = new ArrayList<>();
        for(Tuple3 dayType : typeValueList){
            normalList.add(Tuples.tuple(dayType.t1, dayType.t2, dayType.t3,
                    ((MovementData)dayType.t3).divideBy(goal)));
        }
        Collections.sort(normalList, (object1, object2) -> ((Double)((Tuple4)object2).t4).compareTo((Double)((Tuple4)object1).t4));
        return normalList;
    }

    private int getDayTotalPercent(GoalData goal, List<Tuple3<ActivityData.ActivityType, Duration, MovementData>> typeValueList){
        MovementData sum = MovementData.EMPTY;
        for(Tuple3 dayType : typeValueList){
            sum = sum.plus((MovementData)dayType.t3);
        }
        // The cast truncates, so a ratio of 0.857 becomes 85.
        return (int) (sum.divideBy(goal) * 100.0);
    }

    /**
     * Groups activities by the local date of their start, so an activity that crosses midnight
     * counts entirely toward its start day. Each day folds into a map from type to total duration
     * and movement, and is then emitted as a date with a list in HashMap order.
     */
    private final Observable.Transformer<ActivityData, Tuple2<LocalDate, List<Tuple3<ActivityData.ActivityType, Duration, MovementData>>>> TYPE_TOTAL_ACTIVITY_REDUCER = o -> o
            .groupBy(
                    activity -> activity.interval().getStart().toLocalDate(),
                    activity -> activity
            )
            .map(by_dateObservable ->
                    by_dateObservable
                            .reduce(new HashMap<>(),
                                    (HashMap<ActivityData.ActivityType, Tuple2<Duration, MovementData>> map, ActivityData i) -> addActivityToTotals(map, i))
                            .map(map -> {
                                List<Tuple3<ActivityData.ActivityType, Duration, MovementData>>
                                        list = new ArrayList<Tuple3<ActivityData.ActivityType, Duration, MovementData>>();
                                for (Map.Entry entry : map.entrySet()) {
                                    list.add(Tuples.tuple((ActivityData.ActivityType) entry.getKey(), ((Tuple2<Duration, MovementData>) entry.getValue()).t1, ((Tuple2<Duration, MovementData>) entry.getValue()).t2));
                                }
                                return Tuples.tuple(by_dateObservable.getKey(), list);
                            }))
            .flatMap(dateTotal -> dateTotal);


    static HashMap<ActivityData.ActivityType, Tuple2<Duration, MovementData>> addActivityToTotals(HashMap<ActivityData.ActivityType, Tuple2<Duration, MovementData>> map, ActivityData activityData) {
        // Adds the activity's duration and movement to its type's running totals, creating the
        // entry on first sight. For example, WALKING of 10 minutes plus NO_MOVEMENT of 5 minutes
        // gives one WALKING entry of 15 minutes with the movement of both added together.
        ActivityData.ActivityType pattern = activityData.pattern();

        // Periods without movement are counted as walking
        if (pattern.equals(ActivityData.ActivityType.NO_MOVEMENT)) {
            if (map.containsKey(ActivityData.ActivityType.WALKING)) {
                map.put(ActivityData.ActivityType.WALKING,
                        Tuples.tuple(
                                map.get(ActivityData.ActivityType.WALKING).t1.plus(activityData.interval().toDuration()),
                                map.get(ActivityData.ActivityType.WALKING).t2.plus(activityData.movement())));
            } else {
                map.put(ActivityData.ActivityType.WALKING,
                        Tuples.tuple(
                                activityData.interval().toDuration(),
                                activityData.movement()));
            }
        } else if (map.containsKey(pattern)) {
            map.put(pattern,
                    Tuples.tuple(
                            map.get(pattern).t1.plus(activityData.interval().toDuration()),
                            map.get(pattern).t2.plus(activityData.movement())));
        } else {
            map.put(pattern,
                    Tuples.tuple(
                            activityData.interval().toDuration(),
                            activityData.movement()));
        }
        return map;
    }

    /**
     * Groups movement by the start's year and month, sums each group from MovementData.EMPTY, and
     * labels the sum with midnight on the 1st of that month in the default time zone.
     */
    private static final Observable.Transformer<ActivityData, Tuple2<DateTime, MovementData>> TYPE_SUM_BY_MONTH_REDUCER = o -> o
            .groupBy(
                    activityData -> Tuples.tuple(
                            activityData.interval().getStart().getYear(),
                            activityData.interval().getStart().getMonthOfYear()),
                    activityData -> activityData.movement()
                    )
            .map(by_dateObservable -> by_dateObservable
                    .reduce(
                            MovementData.EMPTY,
                            (movementSum, movement) -> movementSum.plus(movement)
                    )
                    .map(movementSum -> Tuples.tuple(
                            new DateTime(
                                    by_dateObservable.getKey().t1,
                                    by_dateObservable.getKey().t2,
                                    1,
                                    0,
                                    0,
                                    0,
                                    0),
                            movementSum
                    ))
            )
            .flatMap(monthSum -> monthSum);

    private List<Tuple2<DateTime, MovementData>> sortByDateForMonthList(List<Tuple2<DateTime, MovementData>> dateList){
        // Comparing object2 to object1 sorts newest first.
        Collections.sort(dateList, (object1, object2) -> object2.t1.compareTo(object1.t1));
        return dateList;
    }

    private List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>>
    sortByDateForExpandList(List<Tuple2<Tuple3<LocalDate, GoalData, Integer>, List<Tuple4<ActivityData.ActivityType, Duration, MovementData, Double>>>> groupList){
        // Sorts day groups by their date, newest first, to match the order of the month list.
        Collections.sort(groupList, (o1, o2) -> o2.t1.t1.compareTo(o1.t1.t1));
        return groupList;
    }

    /**
     * Asks for confirmation; cancel only dismisses. Confirm shows a progress dialog and deletes,
     * keeping just the first result. On success it shows a toast, logs events, and after 500 ms
     * inserts a still-activity pattern. The completion handler schedules the same insert.
     */
    private void showDeleteDialog(final ActivityData activity) {
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setTitle(R.string.menu_draft_delete);
        progress.setMessage(getActivity().getResources().getString(R.string.lt_deleting));
        progress.setCancelable(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progress.create();
        }

        final AlertDialog dialog = LogsContextMenuHelper.getDeleteDialog(getActivity(),
                getString(R.string.lt_delete_logs_message_single),
                (diBox, which) -> diBox.dismiss(),
                (diBox, which) -> {
                    progress.show();
                    mSubscription.add(activityHolder.get()
                            .delete(activity)
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    data -> {
                                        Log.i(TAG, "delete activity!!");
                                        progress.dismiss();
                                        ToastMsg.toastMsg(getActivity(), getString(R.string.toast_message_deleted));
                                        eventLoggerHolder.get().loggingLDB(getContext(), "Lifetracker_LogsAllDelete");
                                        eventLoggerHolder.get().loggingFirebase(getContext(), "Lifetracker_LogDelete");
                                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                                .take(1)
                                                .subscribe(complete -> {
                                                    Log.d(TAG, "[onComplete] insertStillActivityPattern!!!");
                                                    ActivityUtils.insertStillActivityPattern(getActivity());
                                                });
                                        // Clearing also removes this delete subscription. The
                                        // rebuild calls resetCachedDate, so paging starts again
                                        // from the current months. The flag reset and
                                        // setSelection(0) let scrolling request data again from
                                        // the top.
                                        mSubscription.clear();
                                        profileModeCheckSubscription();
                                        noLogsCheckSubscription();
                                        totalActivitySubscription();
                                        updateList();
                                        mRequestMoreData = true;
                                        mListView.setSelection(0);
                                    },
                                    error -> {
                                        progress.dismiss();
                                        Log.e(TAG, "delete all logs error,"+error);
                                        error.printStackTrace();
                                    },
                                    () ->
                                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                                    .take(1)
                                                    .subscribe(complete -> {
                                                        Log.d(TAG, "[onComplete] insertStillActivityPattern!!!");
                                                        ActivityUtils.insertStillActivityPattern(getActivity());
                                                    })));
                });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.create();
        }
        // Styles the message text once the dialog is showing.
        dialog.setOnShowListener(di -> ResourceUtils.setDialogMessageTextType(getContext(), di));
        dialog.show();
    }

    /**
     * Inflates the profile-mode header layout with no parent and binds its three fields.
     * onCreateView adds the view as a list header that cannot be selected.
     */
    static class AllLogsHeaderView {
        final View view;
        @BindView(R.id.total_layout) FrameLayout totalLayout;
        @BindView(R.id.profile_mode_image) ImageView profileModeImage;
        @BindView(R.id.profile_mode_text) TextView profileMode;

        AllLogsHeaderView(Context c) {
            view = View.inflate(c, R.layout.all_logs_profile_mode_layout, null);
            ButterKnife.bind(this, view);
        }
    }

}
