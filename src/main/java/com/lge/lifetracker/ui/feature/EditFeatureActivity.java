/*
 * Shows a two-column grid of feature items and lets the user save the checked ones or leave.
 * onCreate inflates the layout, binds the views, sets the toolbar with an up arrow, injects
 * profileMode and builds the grid, taking each item's span size from MainAdapter. Save clicks go
 * through an Observable that first calls saveFeatureItemsChecked and then shows a toast and
 * finishes. Cancel and the up arrow finish without saving. onDestroy clears the subscription.
 */
package com.lge.lifetracker.ui.feature;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.MainAdapter;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class EditFeatureActivity extends AppCompatActivity {

    private static final String TAG = EditFeatureActivity.class.getSimpleName();

    private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @BindView(R.id.edit_feature_view)
    RecyclerView mRecycleView;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.edit_feature_layout)
    LinearLayout mLinearLayout;

    @BindView(R.id.edit_btn_save)
    Button mSaveButton;

    private MainAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_feature_layout);
        // ButterKnife.bind must run after setContentView because it finds the annotated fields'
        // views in the inflated layout. Every use of mToolbar, mRecycleView, mLinearLayout and
        // mSaveButton below depends on this.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE);
        }

        // Fills profileMode's dependencies through the repository component; nothing else in this
        // class reads profileMode.
        RepositoryComponentFactory.create(this).inject(profileMode);
        mAdapter = new MainAdapter(this, true);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mLinearLayout.setBackgroundResource(R.color.lifegram_application_bg);
        // Each position spans as many of the two columns as mAdapter.spanSize returns: 2 makes an
        // item fill its row, and 1 puts it in a single column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.spanSize(position);
            }
        });

        // Turns save-button clicks into an Observable. Each click emits the view. The teardown
        // removes the listener when the subscription ends, so clearing mSubscriptions also
        // detaches the button.
        mSubscriptions.add(Observable.create(subscriber -> {
            mSaveButton.setOnClickListener(view -> subscriber.onNext(view));
            subscriber.add(Subscriptions.create(() -> mSaveButton.setOnClickListener(null)));
        })
                .doOnNext(view -> mAdapter.saveFeatureItemsChecked())
                .subscribe(o -> {
                            // Reached only if saveFeatureItemsChecked returned without throwing.
                            // If it throws, the error handler below just logs the exception, the
                            // stream ends and its teardown removes the save listener.
                            Toast.makeText(this, getString(R.string.lt_recording_complete_toast),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        },
                        throwable ->
                                Log.d(TAG, "error", throwable)
                ));
    }

    @OnClick(R.id.edit_btn_cancel)
    void onClickCancel() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation finishes the activity, but super still runs for every item and its result
        // is what gets returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the save-click stream, which removes the listener on mSaveButton.
        mSubscriptions.clear();
    }
}
