/*
 * Drives the ranking card: it shows either a plain ranking icon or the user's rank with an up or
 * down arrow and the size of the change, and it opens the ranking screen when tapped. On resume it
 * registers for event bus events, then either draws rank 0 when ranking is inactive or queries the
 * user's rank. A ranking event is drawn through setView or setAdvanceView depending on the profile
 * mode. The last two ranks shown are kept in preferences so each new rank can be compared with an
 * earlier one.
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
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.layer.apihandler.RankingQueryHandler;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeRankingData;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.ui.ranking.RankingActivity;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthSettingPreference;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;
import rx.util.async.Async;

public class RankController implements ItemController {
    private static final String TAG = RankController.class.getSimpleName();
    private static final String PREFERENCE_PREVIOUS_RANK = "previous_rank";
    private static final String PREFERENCE_CURRENT_RANK = "current_rank";
    private static final String PREFERENCE_FEATURE_RANKING = "feature_ranking";
    /**
     * Injected in the constructor; its profile mode decides between the beginner and advanced
     * views.
     */
    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();

    private FeatureView mFeatureView;
    /**
     * Holds the subscriptions from resume and edit mode. onPause clears them, which also removes
     * the edit click listener.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private RankingQueryHandler mRankingQueryHandler;

    private int mOrdinal;

    public RankController(RepositoryComponent repositoryComponent) {
        repositoryComponent.inject(profileMode);
    }

    @Override
    public View createView(ViewGroup parent) {
        mFeatureView = new FeatureView(parent.getContext());
        // The query handler is created together with the view, so onResume and onEvent rely on
        // createView having run first.
        mRankingQueryHandler = new RankingQueryHandler(parent.getContext().getApplicationContext());
        return mFeatureView;
    }

    @Override
    public void onResume() {
        // Registering here lets onEventMainThread and onEvent receive ranking events until onPause
        // unregisters.
        EventBusUtils.register(this);
        init();
    }

    @Override
    public void onPause() {
        EventBusUtils.unregister(this);
        mSubscriptions.clear();
    }

    @Override
    public void onDestroy() {}

    @Override
    public void setEditMode() {
        mFeatureView.mTitle.setPadding(0, 0, 0, 0);
        mFeatureView.mCheckBox.setVisibility(View.VISIBLE);
        // The checkbox starts from the saved setting, which defaults to shown.
        mFeatureView.mCheckBox.setChecked(
                HealthSettingPreference.getBoolean(mFeatureView.getContext(), PREFERENCE_FEATURE_RANKING, true));
        // Each tap on the card toggles its checkbox. This listener replaces the one init sets,
        // because MainAdapter calls setEditMode after onResume.
        mSubscriptions.add(
                setEditClickListener(mFeatureView)
                        .map(s -> mFeatureView.mCheckBox)
                        .subscribe(checkbox -> checkbox.setChecked(!checkbox.isChecked())));
    }

    private Observable<View> setEditClickListener(final View view) {
        // Each subscriber installs a click listener that emits the clicked view, and unsubscribing
        // removes that listener again.
        return Observable.create(subscriber -> {
            view.setOnClickListener(subscriber::onNext);
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    public void onEventMainThread(EventTypeRankingData eventData) {
        // token of the "my rank" query result
        if (eventData.getToken() == 12) {
            // A mode emitted by read passes at most one of the two filters, which picks the
            // beginner or the advanced drawing for the reported rank.
            mSubscriptions.add(profileMode.get().read()
                    .filter(mode -> mode == ProfileModeData.ProfileMode.BEGINNER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mode -> setView(eventData.getRank()),
                            error -> Log.d(TAG, "error", error)));

            mSubscriptions.add(profileMode.get().read()
                    .filter(mode -> mode == ProfileModeData.ProfileMode.ADVANCED)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mode -> setAdvanceView(eventData.getRank()),
                            error -> Log.d(TAG, "error", error)));
        }
    }

    /**
     * A ranking change starts a new query for the user's rank.
     */
    public void onEvent(EventTypeRankingChanged eventType) {
        mRankingQueryHandler.getMyRank();
    }

    @Override
    public void setOrdinal(int ordinal) {
        mOrdinal = ordinal;
    }

    @Override
    public int getOrdinal() {
        return mOrdinal;
    }

    private void init() {
        Context context = mFeatureView.getContext().getApplicationContext();
        ServerLayerManager slm = ServerLayerManager.getInstance(context);
        // When ranking is not active, rank 0 is drawn, which setView shows as the plain icon;
        // otherwise the rank query is started.
        if(!slm.isRankingActive()) {
            mSubscriptions.add(profileMode.get().read()
                    .filter(mode -> mode == ProfileModeData.ProfileMode.BEGINNER)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mode -> setView(0),
                            error -> Log.d(TAG, "error", error)));

            mSubscriptions.add(profileMode.get().read()
                    .filter(mode -> mode == ProfileModeData.ProfileMode.ADVANCED)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mode -> setAdvanceView(0),
                            error -> Log.d(TAG, "error", error)));
        } else {
            mRankingQueryHandler.getMyRank();

        }
        mFeatureView.mTitle.setText(R.string.lt_drawer_list_item_ranking_list);

        // Tapping the card opens RankingActivity; in edit mode, setEditMode replaces this
        // listener.
        mFeatureView.setOnClickListener(v -> mFeatureView.getContext().startActivity(new Intent(mFeatureView.getContext(), RankingActivity.class)));
    }

    /**
     * Rank 0 shows the icon and returns 0. Otherwise the stored current rank, when it differs from
     * the new rank, becomes both the comparison value and the stored previous rank; when it
     * matches, the stored previous rank is compared. For example, with stored current 5 and
     * previous 7, rank 3 compares with 5, while rank 5 again compares with 7.
     */
    private int setView(int rank) {
        int savedRank = 0;
        if (rank == 0) {
            mFeatureView.mValueLayout.setVisibility(View.GONE);
            mFeatureView.mImage.setVisibility(View.VISIBLE);
            mFeatureView.mImage.setImageResource(R.drawable.ic_lghealth_main_ranking);
            mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        } else {
            savedRank = HealthSettingPreference.getInt(mFeatureView.getContext(), PREFERENCE_PREVIOUS_RANK, 0);
            int lastRank = HealthSettingPreference.getInt(mFeatureView.getContext(), PREFERENCE_CURRENT_RANK, 0);
            if (lastRank != rank) {
                savedRank = lastRank;
                // Async.start runs the preference write on a background scheduler, so drawing does
                // not wait for it.
                Async.start(() -> {
                    HealthSettingPreference.putInt(mFeatureView.getContext().getApplicationContext(), PREFERENCE_PREVIOUS_RANK, lastRank);
                    return null;
                });
            }

            Async.start(() -> {
                HealthSettingPreference.putInt(mFeatureView.getContext().getApplicationContext(), PREFERENCE_CURRENT_RANK, rank);
                return null;
            });

            mFeatureView.mImage.setVisibility(View.GONE);
            mFeatureView.mValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mSmallImage.setVisibility(View.VISIBLE);
            mFeatureView.mValue.setTextColor(ApiConverter.getColor(mFeatureView.getResources(), R.color.lt_feature_card_ranking_value));
            mFeatureView.mValue.setText(mFeatureView.getContext().getString(R.string.lt_ranking_crad_value, rank));
            mFeatureView.mSmallImage.setBackgroundResource(getImageId(rank, savedRank));
            mFeatureView.mView.setBackgroundResource(getBackgroundImageId(rank, savedRank, false));
        }
        return savedRank;
    }

    private void setAdvanceView(final int rank) {
        // setView draws the rank and its background first. The background is then reset to normal
        // and, for a nonzero rank, replaced by the one for the rank change.
        int tempLastRank = setView(rank);
        mFeatureView.mView.setBackgroundResource(R.drawable.bg_lghealth_main_card_normal);
        if (Float.compare((float) rank, 0f) == 0) {
            return;
        }
        mFeatureView.mView.setBackgroundResource(getBackgroundImageId(rank, tempLastRank, true));
    }

    /**
     * Returns 0, meaning no arrow image, unless there is a nonzero earlier rank that differs from
     * the current one. In that case it shows the size of the change and picks the up arrow for a
     * smaller number. For example, current 3 and last 5 give the up arrow and 2.
     */
    private int getImageId(int currentRank, int lastRank) {
        int imageId = 0;

        if (lastRank != 0 && lastRank != currentRank) {
            mFeatureView.mSubValueLayout.setVisibility(View.VISIBLE);
            mFeatureView.mSubValue.setText(String.format("%d", (Math.abs(lastRank - currentRank))));
            if (currentRank < lastRank) {
                imageId = R.drawable.ic_lghealth_main_up;
            } else {
                imageId = R.drawable.ic_lghealth_main_down;
            }
        }

        return imageId;
    }

    /**
     * The good background is used for rank 1 with no earlier rank, or whenever the rank number
     * fell; every other case keeps the normal background.
     */
    private int getBackgroundImageId(int currentRank, int lastRank, boolean advanceMode) {
        int backgroundImageId = R.drawable.bg_lghealth_main_card_normal;

        if (lastRank == 0) {
            if (currentRank == 1) {
                backgroundImageId = R.drawable.bg_lghealth_main_card_good;
            }
        }
        if (currentRank < lastRank) {
            backgroundImageId = R.drawable.bg_lghealth_main_card_good;
        }
        return backgroundImageId;
    }

    @Override
    public boolean isEnabled(Context context) {
        return HealthSettingPreference.getBoolean(context, PREFERENCE_FEATURE_RANKING, true);
    }

    @Override
    public void onClickSave(Context context) {
        // Reads the checkbox, so it needs createView to have run; MainAdapter calls it only for
        // cards whose view was created.
        HealthSettingPreference.putBoolean(context, PREFERENCE_FEATURE_RANKING, mFeatureView.mCheckBox.isChecked());
    }

    @Override
    public boolean isExistData() {
        return true;
    }
    @Override
    public int isWide() {
        return 1;
    }
}
