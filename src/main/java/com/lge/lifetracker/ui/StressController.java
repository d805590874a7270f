/*
 * Drives the stress card on the main screen. The card shows the latest stress value, and tapping
 * it opens the health screen for the stress device. A constructor subscription notifies the
 * listener once, the first time non-empty stress data appears. createView must run before
 * onResume, because init and the edit-mode methods use mFeatureView. Between onResume and onPause,
 * two subscriptions render the value, one for each profile mode. In edit mode, a tap on the card
 * toggles a checkbox, and onClickSave stores it as the feature's enabled flag.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.converter.StressConverter;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.repository.NondailyObservable;
import com.lge.lifetracker.repository.data.StressData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.HealthActivity;
import com.lge.lifetracker.util.HealthSettingPreference;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class StressController implements ItemController {
    private static final String TAG = "StressController";

    private static final String PREFERENCE_FEATURE_STRESS = "feature_stress";

    /**
     * Holds the per-resume view subscriptions and the edit-mode click stream, and onPause clears
     * all of them.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private FeatureView mFeatureView;
    private int mOrdinal;
    private final RepositoryHolder.Stress stress;
    private final RepositoryHolder.ProfileMode profileMode;
    /**
     * Lives from construction until onDestroy, independent of the pause and resume cycle.
     */
    private final Subscription dataCheckSubscription;
    /**
     * Read and written only after observeOn(mainThread), so after the first non-empty value every
     * later value is filtered out.
     */
    private boolean hasData = false;

    public StressController(RepositoryComponent component, ControllerDataChangedListener listener) {
        stress = new RepositoryHolder.Stress();
        profileMode = new RepositoryHolder.ProfileMode();
        component.inject(stress);
        component.inject(profileMode);
        // EMPTY stands for an empty stress read, so it never counts as data.
        dataCheckSubscription = getStressObservable()
                .filter(data -> !StressData.EMPTY.equals(data))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(data -> !hasData)
                .subscribe(data -> {
                    hasData = true;
                    if (listener != null) {
                        listener.onDataChanged(StressController.this);
                    }
                }, e -> Log.d(TAG, "error", e));
    }

    @Override
    public View createView(ViewGroup parent) {
        mFeatureView = new FeatureView(parent.getContext());
        return mFeatureView;
    }

    @Override
    public void onResume() {
        init();
    }

    @Override
    public void onPause() {
        mSubscriptions.clear();
    }

    /**
     * Subscribes twice to the same pair of streams, and the mode filters let only one of them
     * render each emission: beginner mode goes to setView and advanced mode goes to
     * setAdvanceView.
     */
    private void init() {
        mSubscriptions.add(
                Observable.combineLatest(getStressObservable(), profileMode.get().read(), Tuples::tuple)
                        .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.BEGINNER)
                        .map(tuple -> tuple.t1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stressData -> setView(stressData.stress()),
                                (e) -> Log.d(TAG, "error", e)));

        mSubscriptions.add(
                Observable.combineLatest(getStressObservable(), profileMode.get().read(), Tuples::tuple)
                        .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.ADVANCED)
                        .map(tuple -> tuple.t1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(stressData -> setAdvanceView(stressData.stress()),
                                (e) -> Log.d(TAG, "error", e)));

        mFeatureView.mTitle.setText(R.string.lt_drawer_list_item_stress);
        // Rebuilt on every resume; in edit mode, setEditClickListener replaces this listener.
        mFeatureView.setOnClickListener(v -> {
            Intent intent = new Intent(mFeatureView.getContext(), HealthActivity.class);
            intent.putExtra("deviceType", ConstantsLifegram.DEVICE_STRESS);
            mFeatureView.getContext().startActivity(intent);
        });
    }

    /**
     * Each inner observable the repository emits gives its first value, or EMPTY when it completes
     * without one; switchMap drops the previous inner observable.
     */
    private Observable<StressData> getStressObservable() {
        return stress.get().read().switchMap(data ->
                data.take(1).defaultIfEmpty(StressData.EMPTY));
    }

    /**
     * A value of 0 shows the plain stress icon and the normal card. Any other value is shown as a
     * percentage, so 45 becomes "45%", with a label and background chosen by StressConverter.
     */
    private void setView(int stress) {
        if (stress == 0) {
            mFeatureView.mValueLayout.setVisibility(View.GONE);
            mFeatureView.mImage.setVisibility(View.VISIBLE);
            mFeatureView.mImage.setImageResource(R.drawable.ic_lghealth_main_stress);
            mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        } else {
            mFeatureView.mImage.setVisibility(View.GONE);
            mFeatureView.mValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mSubValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mValue.setText(String.format("%d%%", stress));
            mFeatureView.mSubValue.setText(StressConverter.getStressValueStringId(stress));
            mFeatureView.mView.setBackgroundResource(StressConverter.getStressBackgroundImageId(stress));
        }
    }
    /**
     * Renders like setView, then resets the background and applies the stress background only for
     * a non-zero value, so a value of 0 keeps the normal card.
     */
    private void setAdvanceView(int stress){
        setView(stress);
        mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        if(Float.compare(stress, 0) != 0) {
            mFeatureView.mView.setBackgroundResource(StressConverter.getStressBackgroundImageId(stress));
        }
    }

    /**
     * Defaults to true when the preference has never been saved.
     */
    @Override
    public boolean isEnabled(Context context) {
        return HealthSettingPreference.getBoolean(context, PREFERENCE_FEATURE_STRESS, true);
    }

    @Override
    public boolean isExistData() {
        return hasData;
    }

    @Override
    public void onClickSave(Context context) {
        HealthSettingPreference.putBoolean(context, PREFERENCE_FEATURE_STRESS, mFeatureView.mCheckBox.isChecked());
    }

    @Override
    public void setEditMode() {
        mFeatureView.mTitle.setPadding(0, 0, 0, 0);
        mFeatureView.mCheckBox.setVisibility(View.VISIBLE);
        mFeatureView.mCheckBox.setChecked(HealthSettingPreference.getBoolean(mFeatureView.getContext(), PREFERENCE_FEATURE_STRESS, true));

        // Because this subscription is in mSubscriptions, the next onPause clears the click
        // listener it installs.
        mSubscriptions.add(setEditClickListener(mFeatureView)
                .map(view -> mFeatureView.mCheckBox)
                .subscribe(checkBox -> checkBox.setChecked(!checkBox.isChecked())));
    }

    /**
     * Emits each click on the view. Unsubscribing sets the click listener to null, so the view
     * keeps no reference to the subscriber.
     */
    private Observable<View> setEditClickListener(View view) {
        return Observable.create((Subscriber<? super View> subscriber) -> {
            view.setOnClickListener(v -> subscriber.onNext(v));
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    @Override
    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

    /**
     * Only the data-check subscription is released here; the view subscriptions depend on onPause.
     */
    @Override
    public void onDestroy() {
        dataCheckSubscription.unsubscribe();
    }

    @Override
    public int isWide() {
        return 1;
    }
}
