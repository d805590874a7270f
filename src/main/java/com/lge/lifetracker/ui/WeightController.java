/*
 * Drives the weight card on a feature screen: it builds a FeatureView, and while the screen is
 * resumed it listens to stored weight records and the profile mode, reducing the records to a
 * current and a previous reading that choose the card's value text, icon and background.
 * Subscriptions made while resumed are collected in one CompositeSubscription and cleared on
 * pause, so each resume rebuilds them through init. createView must run before onResume or
 * setEditMode, because both use the view it creates. Edit mode swaps the card's click behaviour
 * for toggling its checkbox, which onClickSave persists as the feature's enabled flag.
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
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.repository.data.WeightData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.graph.HealthActivity;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class WeightController implements ItemController {

    private static final String TAG = WeightController.class.getSimpleName();
    private final RepositoryHolder.Weight weight;
    private final RepositoryHolder.BaseDataPresenter dataHolder;

    private FeatureView mFeatureView;
    private int mOrdinal;

    /**
     * Holds every live subscription, including edit-mode clicks and unit lookups; clearing it on
     * pause also detaches the edit click listener.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final RepositoryHolder.ProfileMode profileMode;
    private final RepositoryHolder.Unit unitHolder;

    public WeightController(RepositoryComponent component) {
        this.weight = new RepositoryHolder.Weight();
        this.profileMode = new RepositoryHolder.ProfileMode();
        this.dataHolder = new RepositoryHolder.BaseDataPresenter();
        this.unitHolder = new RepositoryHolder.Unit();
        component.inject(this.weight);
        component.inject(this.profileMode);
        component.inject(this.dataHolder);
        component.inject(unitHolder);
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
        // Clearing rather than unsubscribing leaves the composite reusable, so the next onResume
        // can add to it again.
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Positions in the two-element list built by getWeightObservable: index 0 is the current
     * reading and index 1 the one before it.
     */
    private static final int PREVIOUS_WEIGHT_INDEX = 1;
    private static final int CURRENT_WEIGHT_INDEX = 0;
    private static final String PREFERENCE_FEATURE_WEIGHT = "feature_weight";


    private void init() {
        // Both pipelines combine the same weight list with the profile mode, and each filter
        // passes one mode only, so at most one renders per emission and any other mode leaves the
        // card as it was.
        mSubscriptions.add(Observable.combineLatest(getWeightObservable(), profileMode.get().read(), Tuples::tuple)
                .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.BEGINNER)
                .map(tuple -> tuple.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> setView(data.get(CURRENT_WEIGHT_INDEX), data.get(PREVIOUS_WEIGHT_INDEX)), e -> Log.d(TAG, "error", e)));

        mSubscriptions.add(Observable.combineLatest(getWeightObservable(), profileMode.get().read(), Tuples::tuple)
                .filter(tuple -> tuple.t2 == ProfileModeData.ProfileMode.ADVANCED)
                .map(tuple -> tuple.t1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> setAdvanceView(data.get(CURRENT_WEIGHT_INDEX), data.get(PREVIOUS_WEIGHT_INDEX)), e -> Log.d(TAG, "error", e)));

        mFeatureView.mTitle.setText(R.string.lt_accessory_popup_weight);

        // A normal tap opens HealthActivity; setEditMode later replaces this listener, and the
        // next init puts it back.
        mFeatureView.setOnClickListener(view -> {
            Intent intent = new Intent(WeightController.this.mFeatureView.getContext(), HealthActivity.class);
            intent.putExtra("deviceType", 4);
            WeightController.this.mFeatureView.getContext().startActivity(intent);
        });
    }

    private Observable<List<WeightData>> getWeightObservable() {
        // count turns each emitted record stream into its size, and switchMap drops work for an
        // older stream when a new one arrives. The size picks the shape: 0 gives two EMPTY
        // entries, 1 gives the single record followed by EMPTY, and 2 or more gives the first two
        // records, so indexes 0 and 1 can be read. For example, a stream holding one record r
        // yields [r, EMPTY].
        return this.weight.get().read().switchMap(Observable::count).switchMap(empty -> {
            if (empty == 0) {
                WeightData data = WeightData.EMPTY;
                return Observable.just(data, data).toList();
            } else if (empty == 1) {
                //하나만 있으면 두개 데이터로 만들어서 줌
                return this.weight.get().read().switchMap(obs -> obs.take(1)).map(data -> Observable.just(data, WeightData.EMPTY).toList()).switchMap(WeightController::passThrough);
            } else {
                return this.weight.get().read().switchMap(obs -> obs.take(2).toList());
            }
        });
    }

    /**
     * Identity mapper for switchMap, so the inner Observable of a list built in the one-record
     * branch is flattened into that list.
     */
    static Observable passThrough(Observable observable) {
        return observable;
    }

    private void setTextByUnit(WeightData currentData) {
        // Reads the preferred weight unit once, converts the reading to it, and writes both the
        // visible text and the spoken description as the presented value followed by the unit's
        // label.
        this.mSubscriptions.add(unitHolder.get().readWeight().take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(unit -> {
                            this.mFeatureView.mValue.setText(this.dataHolder.get().present(currentData.weight().convert(unit)).value + " " + this.dataHolder.get().makeString(unit));
                            this.mFeatureView.mValue.setContentDescription(this.dataHolder.get().present(currentData.weight().convert(unit)).value + " " + this.dataHolder.get().makeTalkBack(unit));
                        }, e -> Log.e(TAG, "error set text by unit"))
        );
    }

    @Override
    public boolean isExistData() {
        return true;
    }

    private void setView(WeightData currentData, WeightData previousData) {
        // The number is shown only when the show_weight_card setting is on (default off) and the
        // current reading is non-zero; otherwise the weight icon takes its place.
        boolean show_weight_card = HealthSettingPreference.getBoolean(mFeatureView.getContext(), "show_weight_card", false);
        if (show_weight_card && (Double.compare(currentData.weight().value(), 0) != 0)) {
            this.mFeatureView.mImage.setVisibility(View.GONE);
            this.mFeatureView.mValueLayout.setVisibility(View.VISIBLE);
            setTextByUnit(currentData);
        } else {
            this.mFeatureView.mValueLayout.setVisibility(View.GONE);
            this.mFeatureView.mImage.setVisibility(View.VISIBLE);
            this.mFeatureView.mImage.setImageResource(R.drawable.ic_lghealth_main_weight);
        }

        // Resetting to normal first keeps a card whose reading drops to zero from holding an
        // earlier good background.
        this.mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);

        if (Double.compare(currentData.weight().value(), 0) != 0) {
            this.mFeatureView.mView.setBackgroundResource(getBackgroundImageId(currentData, previousData, false));
        }
    }

    private void setAdvanceView(WeightData currentData, WeightData previousData) {
        // setView has already set a background; it is reset and computed again here with the
        // advance flag.
        setView(currentData, previousData);

        this.mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        if (Double.compare(currentData.weight().value(), 0) != 0) {
            this.mFeatureView.mView.setBackgroundResource(getBackgroundImageId(currentData, previousData, true));
        }
    }

    private int getBackgroundImageId(WeightData currentData, WeightData previousData, boolean advance) {
        // Without a non-zero previous reading there is no trend, so the card stays normal.
        if (Double.compare(previousData.weight().value(), 0) == 0) {
            return R.drawable.bg_lghealth_main_card_normal;
        } else {
            // The target is truncated to an int. The card is good only when the current reading is
            // strictly closer to the target than the previous one: target 60, current 62.5 and
            // previous 64 give 2.5 < 4, so good; equal distances stay normal.
            int targetWeight = (int) ProfileProvider.getInstance(this.mFeatureView.getContext().getApplicationContext()).getTargetWeight();
            if (Math.abs(currentData.weight().value() - targetWeight) < Math.abs(previousData.weight().value() - targetWeight)) {
                return R.drawable.bg_lghealth_main_card_good;
            } else {
                return R.drawable.bg_lghealth_main_card_normal;
            }
        }
    }

    @Override
    public boolean isEnabled(Context context) {
        // Cards count as enabled unless the user has saved them off.
        return HealthSettingPreference.getBoolean(context, PREFERENCE_FEATURE_WEIGHT, true);
    }

    @Override
    public void onClickSave(Context context) {
        HealthSettingPreference.putBoolean(context, PREFERENCE_FEATURE_WEIGHT, mFeatureView.mCheckBox.isChecked());
    }

    @Override
    public void setEditMode() {
        // Edit mode shows the checkbox preloaded with the saved flag, and taps on the card flip it
        // instead of opening the detail screen.
        mFeatureView.mTitle.setPadding(0, 0, 0, 0);
        mFeatureView.mCheckBox.setVisibility(View.VISIBLE);
        mFeatureView.mCheckBox.setChecked(HealthSettingPreference.getBoolean(mFeatureView.getContext(), PREFERENCE_FEATURE_WEIGHT, true));

        mSubscriptions.add(setEditClickListener(mFeatureView).map(view -> mFeatureView.mCheckBox).subscribe(checkBox -> checkBox.setChecked(!checkBox.isChecked())));
    }

    private Observable<View> setEditClickListener(View v) {
        // Each subscriber installs its own click listener, and unsubscribing, for example through
        // mSubscriptions.clear on pause, removes it by setting the listener to null.
        return Observable.create(subscriber -> {
            v.setOnClickListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(() -> v.setOnClickListener(null)));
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

    @Override
    public int isWide() {
        return 1;
    }
}
