/*
 * Drives one card of a feature list that shows the motion count, drawn in beginner or advanced
 * style depending on the current profile mode. onResume joins the count stream with the
 * profile-mode stream and redraws the card on each change, and a click on the card opens
 * HealthActivity. onPause clears those subscriptions, so every resume subscribes again from
 * scratch. Edit mode shows a checkbox bound to a boolean preference, and onClickSave writes that
 * box back. createView must run before onResume, setEditMode or onClickSave, because all of them
 * use the view it builds.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.repository.data.MotionCountData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.HealthActivity;
import com.lge.lifetracker.util.HealthSettingPreference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class CounterController implements ItemController{
    private static final String TAG = CounterController.class.getSimpleName();

    /**
     * Preference key used by isEnabled, setEditMode and onClickSave; reads default to true when
     * the key is unset.
     */
    private static final String PREFERENCE_FEATURE_COUNTER = "feature_counter";
    /**
     * Holds the subscriptions made by init and setEditMode; clear() in onPause empties it but
     * leaves it usable for the next resume.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final RepositoryHolder.Counter counter = new RepositoryHolder.Counter();
    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
    private FeatureView mFeatureView;
    private int mOrdinal;

    /**
     * Both holders are filled here; their get() calls later depend on this injection.
     */
    public CounterController(RepositoryComponent component){
        component.inject(counter);
        component.inject(profileMode);
    }
    @Override
    public View createView(ViewGroup root) {
        mFeatureView = new FeatureView(root.getContext());
        return mFeatureView;
    }

    @Override
    public void onResume() {
        init();
    }

    @Override
    public void onPause() {
       // Clearing also drops the edit-mode click stream, whose unsubscribe sets the card's click
       // listener to null.
       mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Both pipelines share the same combined source and differ only in the mode their filter lets
     * through, so a mode other than BEGINNER or ADVANCED draws nothing; combineLatest emits only
     * once both the count and the mode have produced a value.
     */
    private void init() {
        mSubscriptions.add(Observable.combineLatest(getCounterObservable(),
                profileMode.get().read(), Tuples::tuple)
                .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.BEGINNER)
                .map(tuple -> tuple.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counter -> {
                    setView(counter.count());
                }, e -> {
                    Log.d(TAG, "error", e);
                }));

        mSubscriptions.add(Observable.combineLatest(getCounterObservable(),
                profileMode.get().read(), Tuples::tuple)
                .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.ADVANCED)
                .map(tuple -> tuple.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(counter -> {
                    setAdvanceView(counter.count());
                }, e -> {
                    Log.d(TAG, "error", e);
                }));

        // Title and click handler are set again on each resume; setOnClickListener replaces any
        // listener set before, including the edit-mode one.
        mFeatureView.mTitle.setText(R.string.lt_drawer_list_item_counter);
        mFeatureView.setOnClickListener(v -> {
            Intent intent = new Intent(mFeatureView.getContext(), HealthActivity.class);
            // The opened activity receives the counter device constant under the "deviceType"
            // extra.
            intent.putExtra("deviceType", ConstantsLifegram.DEVICE_COUNTER);
            mFeatureView.getContext().startActivity(intent);
        });
    }

    /**
     * For each query the repository emits, checks whether it has any item; if it does, reads the
     * repository again and emits the first item of the latest query, otherwise defaultIfEmpty
     * turns the empty result into MotionCountData.EMPTY. switchMap drops work for an older query
     * when a newer one arrives.
     */
    private Observable<MotionCountData> getCounterObservable(){
        return counter.get().read()
                .switchMap(intervalQuery -> {
                    return intervalQuery.exists(it -> true)
                            .switchMap(exist -> {
                                if (exist) {
                                    return counter.get().read().switchMap(
                                            interval -> interval.take(1));
                                }
                                return Observable.empty();
                            }).defaultIfEmpty(MotionCountData.EMPTY);
                });
    }
    
    /**
     * A count of 0 shows the icon on the normal card; any other value, negative included, shows
     * the formatted count on the good card.
     */
    private void setView(final int totalCount) {
        if (totalCount == 0) {
            mFeatureView.mValueLayout.setVisibility(View.GONE);
            mFeatureView.mImage.setVisibility(View.VISIBLE);
            mFeatureView.mImage.setImageResource(R.drawable.ic_lghealth_main_counter);
            mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        } else {
            mFeatureView.mImage.setVisibility(View.GONE);
            mFeatureView.mValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mValue.setText(
                    mFeatureView.getContext().getString(R.string.advanced_counter_value, totalCount));
            mFeatureView.mView.setBackgroundResource(
                    R.drawable.bg_lghealth_main_card_good);
        }
    }
    /**
     * The background chosen by setView is always overwritten here; for example 0 gives the expert
     * normal card with the icon, and 5 gives the expert good card with the text for 5. The int is
     * widened for Float.compare, so the test is simply totalCount != 0.
     */
    private void setAdvanceView(int totalCount) {
        setView(totalCount);
        mFeatureView.mView.setBackgroundResource(
                R.drawable.bg_lghealth_main_card_expert_normal);
        if (Float.compare(totalCount, 0.0f) != 0) {
            mFeatureView.mView.setBackgroundResource(
                    R.drawable.bg_lghealth_main_card_expert_good);
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        return HealthSettingPreference.getBoolean(context, PREFERENCE_FEATURE_COUNTER, true);
    }

    @Override
    public boolean isExistData() {
        // Blocks the calling thread until the first existence result arrives; toBlocking().first()
        // throws NoSuchElementException if read() completes without emitting.
        return counter.get().read()
                .switchMap(interval -> interval.exists(it -> true))
                .toBlocking().first();
    }
    @Override
    public void onClickSave(Context context) {
        // Reads the checkbox from the view built in createView.
        HealthSettingPreference.putBoolean(context,
                PREFERENCE_FEATURE_COUNTER, mFeatureView.mCheckBox.isChecked());
    }

    @Override
    public void setEditMode() {
        mFeatureView.mTitle.setPadding(0, 0, 0, 0);
        mFeatureView.mCheckBox.setVisibility(View.VISIBLE);
        mFeatureView.mCheckBox.setChecked(HealthSettingPreference.getBoolean(
                mFeatureView.getContext(), PREFERENCE_FEATURE_COUNTER, true));
        // Each click on the card toggles the checkbox instead of opening the detail screen,
        // because the new listener replaces the one set in init.
        mSubscriptions.add(setEditClickListener(mFeatureView)
                .map(view -> mFeatureView.mCheckBox)
                .subscribe(checkbox -> checkbox.setChecked(!checkbox.isChecked())));
    }

    private Observable<View> setEditClickListener(View v) {
        // Every subscriber installs its own click listener, and unsubscribing sets the listener to
        // null, which also removes any listener set later by other code.
        return Observable.create(subscriber -> {
            v.setOnClickListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(() -> v.setOnClickListener(null)));
        });
    }

    @Override
    public void setOrdinal(int ordinal) {
        mOrdinal =  ordinal;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

    @Override
    public int isWide() {
        return 1;
    }
}
