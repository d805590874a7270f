/*
 * Drives the heart-rate card on the main screen. A long-lived subscription started in the
 * constructor sets hasData on the first non-empty reading, tells the listener once, and ends in
 * onDestroy. Between onResume and onPause, two combined heart-rate and profile-mode streams render
 * the card, each only while its mode is active. Edit mode turns the card into a checkbox whose
 * state onClickSave stores as the feature's enabled flag. createView must run first, since init,
 * setEditMode and onClickSave use mFeatureView.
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
import com.lge.lifetracker.converter.HeartRateConverter;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.repository.data.HeartRateData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.HealthActivity;
import com.lge.lifetracker.util.HealthSettingPreference;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class HeartRateController implements ItemController {
    private static final String TAG = HeartRateController.class.getSimpleName();
    private static final String PREFERENCE_FEATURE_HEART_RATE = "feature_heart_rate";

    private FeatureView mFeatureView;
    private final RepositoryHolder.HeartRate heartRate;
    private final RepositoryHolder.ProfileMode profileMode;
    private final CompositeSubscription mSubscriptions;
    private final Subscription dataCheckSubscription;
    private int mOrdinal;
    private boolean hasData;

    public HeartRateController(final RepositoryComponent component,
            final ControllerDataChangedListener changedListener) {
        mSubscriptions = new CompositeSubscription();
        this.heartRate = new RepositoryHolder.HeartRate();
        this.profileMode = new RepositoryHolder.ProfileMode();
        this.hasData = false;

        component.inject(this.heartRate);
        component.inject(this.profileMode);

        // The hasData filter lets only the first non-empty reading through on the main thread, so
        // the listener is notified at most once per controller. A null listener only sets the
        // flag.
        dataCheckSubscription = getHeartRateObservable().filter(heartRateData -> !HeartRateData.EMPTY.equals(heartRateData))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(heartRate -> !this.hasData)
                .subscribe(heartRate -> {
                    this.hasData = true;
                    if (changedListener != null) changedListener.onDataChanged(this);
                }, e -> Log.d(TAG, "error", e));
    }

    @Override
    public int isWide() {
        return 1;
    }

    @Override
    public View createView(ViewGroup frame) {
        mFeatureView = new FeatureView(frame.getContext());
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

    private void init() {
        // combineLatest emits again whenever either the reading or the profile mode changes, so
        // switching mode re-renders the card with the latest reading.
        mSubscriptions.add(Observable.combineLatest(getHeartRateObservable(),
                profileMode.get().read(),
                Tuples::tuple)
                .filter(t -> t.t2 == ProfileModeData.ProfileMode.BEGINNER)
                .map(t -> t.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heartRate -> setView(heartRate.bpm()),
                        e -> Log.d(TAG, "error", e)));

        // This is the same pipeline with the other mode's filter, so for each emission at most one
        // of the two streams renders the card.
        mSubscriptions.add(Observable.combineLatest(getHeartRateObservable(),
                profileMode.get().read(),
                Tuples::tuple)
                .filter(t -> t.t2 == ProfileModeData.ProfileMode.ADVANCED)
                .map(t -> t.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heartRate -> setAdvanceView(heartRate.bpm()),
                        e -> Log.d(TAG, "error", e)));

        mFeatureView.mTitle.setText(R.string.lt_drawer_list_item_heart_rate);
        // Opens HealthActivity for the heart-rate device. setEditMode later replaces this listener
        // while its subscription lives.
        mFeatureView.setOnClickListener(v -> {
            Intent intent = new Intent(mFeatureView.getContext(), HealthActivity.class);
            intent.putExtra("deviceType", ConstantsLifegram.DEVICE_HEART_RATE);
            mFeatureView.getContext().startActivity(intent);
        });
    }

    private Observable<HeartRateData> getHeartRateObservable() {
        // read emits inner observables. switchMap drops the previous one and keeps only the first
        // reading of each, and EMPTY stands in when an inner one completes with none.
        return this.heartRate.get().read()
                .switchMap(c -> c.take(1).defaultIfEmpty(HeartRateData.EMPTY));
    }

    private void setView(int value) {
        // A bpm of 0 shows the heart icon and the normal background instead of a value. For 72,
        // the text reads 72 followed by the bpm unit string, and HeartRateConverter picks the
        // label and background for 72.
        if (value == 0) {
            mFeatureView.mValueLayout.setVisibility(View.GONE);
            mFeatureView.mImage.setVisibility(View.VISIBLE);
            mFeatureView.mImage.setImageResource(R.drawable.ic_lghealth_main_heart);
            mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        } else {
            mFeatureView.mImage.setVisibility(View.GONE);
            mFeatureView.mValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mSubValueLayout.setVisibility(View.VISIBLE);

            mFeatureView.mValue.setText(String.format("%d %s", value,
                    mFeatureView.getContext().getString(R.string.lt_units_pulse_bpm)));
            mFeatureView.mSubValue.setText(HeartRateConverter.getHeartRateValueStringId(value));

            mFeatureView.mView.setBackgroundResource(HeartRateConverter.getHeartRateBackgroundImageId(value));
        }
    }

    private void setAdvanceView(int value) {
        setView(value);
        // The background is reset to normal and then, for any nonzero bpm, set from
        // HeartRateConverter again. So 0 ends on the normal card, and 72 ends on the converter's
        // background for 72.
        mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        if (Float.compare(value, 0) != 0) {
            mFeatureView.mView.setBackgroundResource(HeartRateConverter.getHeartRateBackgroundImageId(value));
        }
    }

    @Override
    public boolean isEnabled(final Context context) {
        // This defaults to true, so the card counts as enabled until the user saves otherwise.
        return HealthSettingPreference.getBoolean(context, PREFERENCE_FEATURE_HEART_RATE, true);
    }

    @Override
    public boolean isExistData() {
        return this.hasData;
    }

    @Override
    public void onDestroy() {
        this.dataCheckSubscription.unsubscribe();
    }

    @Override
    public void onClickSave(final Context context) {
        HealthSettingPreference.putBoolean(context, PREFERENCE_FEATURE_HEART_RATE, mFeatureView.mCheckBox.isChecked());
    }

    @Override
    public void setEditMode() {
        mFeatureView.mTitle.setPadding(0, 0, 0, 0);
        mFeatureView.mCheckBox.setVisibility(View.VISIBLE);
        mFeatureView.mCheckBox.setChecked(HealthSettingPreference.getBoolean(mFeatureView.getContext(),
                PREFERENCE_FEATURE_HEART_RATE,
                true));

        // In edit mode, tapping the card toggles the checkbox instead of opening the graph. The
        // subscription sits in mSubscriptions, so onPause ends it and clears the click listener.
        mSubscriptions.add(
                setEditClickListener(mFeatureView)
                        .map(view -> mFeatureView.mCheckBox)
                        .subscribe(checkBox -> checkBox.setChecked(!checkBox.isChecked())));
    }

    private Observable<View> setEditClickListener(View view) {
        // Each subscriber installs its own click listener that forwards the view, and
        // unsubscribing removes that listener again.
        return Observable.create(subscriber -> {
            view.setOnClickListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    @Override
    public void setOrdinal(final int ordinal) {
        this.mOrdinal = ordinal;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

}
