/*
 * Shows a dialog-style screen with one button that closes it, and while the screen is resumed it
 * stops any track recording that is not idle. The track adapter is injected in onCreate before
 * onResume subscribes to its track state. That subscription is replaced on every resume and ended
 * in onDestroy.
 */
package com.lge.lifetracker.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.adapter.TrackAdapter;
import com.lge.lifetracker.data.TrackState;

import rx.Subscription;

public class MemoryFullDialogActivity extends BaseActivity {
    private static final String TAG = MemoryFullDialogActivity.class.getSimpleName();

    @BindView(R.id.memory_full_button)
    Button mButton;

    private Subscription trackSubscription;
    private final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RepositoryComponentFactory.create(this).inject(this.trackAdapter);
        // The window feature has to be requested before setContentView, because requesting it
        // after content is added throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.memory_full_dialog);
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);

        Resources resources = getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The window width becomes 95% of the screen width in pixels, for example 1026 on a
        // 1080-pixel screen.
        getWindow().getAttributes().width = (int) (metrics.widthPixels * 0.95);

        mButton.setOnClickListener(view -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ending the previous subscription first keeps only one active subscription across
        // repeated resumes.
        if (trackSubscription != null && !trackSubscription.isUnsubscribed()) {
            trackSubscription.unsubscribe();
        }
        // Every state other than IDLE triggers stop, so a recording that starts while this screen
        // is resumed is stopped as well.
        trackSubscription = this.trackAdapter.get().trackState()
                .filter(state -> !state.equals(TrackState.IDLE))
                .doOnNext(state -> Log.i(TAG, "[onResume] track recording"))
                .subscribe(
                        state -> this.trackAdapter.get().stop()
                );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trackSubscription != null && !trackSubscription.isUnsubscribed()) {
            trackSubscription.unsubscribe();
        }
    }
}
