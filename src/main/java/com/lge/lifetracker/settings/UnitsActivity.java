/*
 * Shows the user's unit settings for height, weight, distance and elevation as a list, and saves a
 * changed unit back to the repository. onCreate injects the repository holders, then combines the
 * four stored units into one UnitData, expands it into per-type UnitItems, and installs a new list
 * adapter on the main thread. A row click opens UnitUpdateActivity with that item, and
 * onActivityResult passes the returned item to the update call matching its type. Every
 * subscription is kept in one composite that onDestroy ends.
 */
package com.lge.lifetracker.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lge.ia.conciergescript.util.Log;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.UnitData;
import com.lge.lifetracker.data.UnitItem;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UnitsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Key used both to send the clicked item to UnitUpdateActivity and to read the edited item
     * from its result.
     */
    public static final String UNIT_ITEM_EXTRA = "unit_item";
    private final String TAG = UnitsActivity.class.getSimpleName();

    /**
     * Links the launch in onItemClick to the check in onActivityResult, so both must use this same
     * value.
     */
    private static final int UNIT_REQUEST_CODE = 10;

    @Bind(android.R.id.list)
    ListView mListView;

    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Both holders are empty until the repository component injects them in onCreate, and every
     * get() call depends on that.
     */
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unit_list_layout);

        // Must run before setSupportActionBar, which needs mToolbar to be set.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        // Injection has to come before getUnits, which calls unitHolder.get() when it builds its
        // streams.
        RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(unitHolder);
        component.inject(dataHolder);

        // Each UnitData is switched to a stream that pairs every unit type with that data;
        // switchMap drops pairs from an older UnitData once a newer one arrives. Each pair becomes
        // a UnitItem, and buffer(4) groups four items at a time into one list for a new adapter.
        mSubscriptions.add(
            this.getUnits()
                .switchMap(
                    unitData -> UnitData.UnitType.ITEMS.map(unitType -> Tuples.tuple(unitType, unitData))
                ).map(
                    unitPair -> UnitItem.builder()
                        .type(unitPair.t1)
                        .units(unitPair.t2)
                        .build()
                ).doOnNext(unitItem -> Log.i(TAG, "[onCreate] unitItem : " + unitItem))
                // collects the four unit items into a single list
                .buffer(4)
                .map(unitItemData -> new UnitListAdapter(this, unitItemData))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unitListAdapter -> {
                    // Runs on the main thread because of observeOn. Each buffered list gets a new
                    // adapter, and the presenter is set before the list is told to redraw.
                    mListView.setAdapter(unitListAdapter);
                    mListView.setOnItemClickListener(this);
                    unitListAdapter.setPresenter(dataHolder.get());
                    unitListAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // Errors are only logged, and the stream then stops, so the list is not
                    // refreshed again.
                    Log.e(TAG, "error" + throwable);
                })
        );
    }

    /**
     * combineLatest emits nothing until each of the four reads has emitted once. After that, it
     * emits whenever any read emits, using the latest value of the other three.
     */
    private Observable<UnitData> getUnits() {
        return Observable.combineLatest(
            this.unitHolder.get().readHeight(),
            this.unitHolder.get().readWeight(),
            this.unitHolder.get().readDistance(),
            this.unitHolder.get().readElevation(),
            (height, weight, distance, elevation) -> {
                return UnitData.units(
                    height, weight, distance, elevation
                );
            }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for this screen's request is handled, so a cancel leaves the
        // stored units unchanged.
        if (requestCode == UNIT_REQUEST_CODE && resultCode == RESULT_OK) {
            final UnitItem unitItem = data.getParcelableExtra(UNIT_ITEM_EXTRA);

            // The four chains below all receive the same item, but each filter passes it only when
            // its type matches, so at most one update runs. The cast to LengthUnit or MassUnit
            // depends on the item's value matching its type.
            mSubscriptions.add(
                Observable.just(unitItem)
                    .filter(unit -> unit.type().equals(UnitData.UnitType.HEIGHT))
                    .switchMap(heightUnit -> this.unitHolder.get().updateHeight((LengthUnit) heightUnit.value()))
                    .subscribe(
                        aVoid -> Log.i(TAG, "height unit update success"),
                        throwable -> Log.e(TAG, "height unit update error")
                    )
            );

            mSubscriptions.add(
                Observable.just(unitItem)
                    .filter(unit -> unit.type().equals(UnitData.UnitType.WEIGHT))
                    .switchMap(weightUnit -> this.unitHolder.get().updateWeight((MassUnit) weightUnit.value()))
                    .subscribe(
                        aVoid -> Log.i(TAG, "weight unit update success"),
                        throwable -> Log.e(TAG, "weight unit update error")
                    )
            );

            mSubscriptions.add(
                Observable.just(unitItem)
                    .filter(unit -> unit.type().equals(UnitData.UnitType.DISTANCE))
                    .switchMap(distanceUnit -> this.unitHolder.get().updateDistance((LengthUnit) distanceUnit.value()))
                    .subscribe(
                        aVoid -> Log.i(TAG, "distance unit update success"),
                        throwable -> Log.e(TAG, "distance unit update error")
                    )
            );

            mSubscriptions.add(
                Observable.just(unitItem)
                    .filter(unit -> unit.type().equals(UnitData.UnitType.ELEVATION))
                    .switchMap(elevationUnit -> this.unitHolder.get().updateElevation((LengthUnit) elevationUnit.value()))
                    .subscribe(
                        aVoid -> Log.i(TAG, "elevation unit update success"),
                        throwable -> Log.e(TAG, "elevation unit update error")
                    )
            );
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's UnitItem is read from the adapter by position and sent to the update screen as
        // an extra.
        final UnitItem unitItem = (UnitItem) parent.getAdapter().getItem(position);
        Log.i(TAG, "[onItemClick] item : " + unitItem);
        Intent updateUnitIntent = new Intent(this, UnitUpdateActivity.class);
        updateUnitIntent.putExtra(UNIT_ITEM_EXTRA, unitItem);
        startActivityForResult(updateUnitIntent, UNIT_REQUEST_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up in the toolbar closes this screen; the item is still passed to super, and its
            // result is returned.
            case android.R.id.home:
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Ending the subscriptions before super stops pending reads and updates from calling back
        // into this activity after it is destroyed.
        this.mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
