/*
 * Settings screen that lists the current height, weight, distance and elevation units and lets the
 * user change one of them in UnitUpdateActivity. onCreate injects the repository holders. It then
 * turns each combined set of units from getUnits into UnitItems, groups them four at a time into a
 * UnitListAdapter and installs that adapter on the main thread. A row click sends its UnitItem to
 * UnitUpdateActivity for a result, and onActivityResult writes the returned item back through the
 * matching update call. Every subscription goes into mSubscriptions, which onDestroy cancels.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.ia.conciergescript.util.Log;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.UnitData;
import com.lge.lifetracker.data.UnitData.UnitType;
import com.lge.lifetracker.data.UnitItem;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.BaseActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UnitsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private final String TAG = UnitsActivity.class.getSimpleName();

    /**
     * Key used in both directions: onItemClick sends the chosen item under it, and
     * onActivityResult reads the edited item back under the same key.
     */
    public static final String UNIT_ITEM_EXTRA = "unit_item";
    /**
     * Tags the startActivityForResult call in onItemClick, so onActivityResult handles only
     * results from that screen.
     */
    private static final int UNIT_REQUEST_CODE = 10;

    /**
     * Both holders stay empty until component.inject fills them in onCreate, which runs before any
     * get() call below.
     */
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.BaseDataPresenter dataHolder = new RepositoryHolder.BaseDataPresenter();

    /**
     * Assigned by ButterKnife.bind in onCreate; null before that and after unbinding.
     */
    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Collects the list pipeline and every update pipeline, so onDestroy can cancel them all with
     * one call.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_list_layout);

        // Must follow setContentView, because the views are looked up in the content it installs.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the title and the Up arrow; a press on Up reaches onOptionsItemSelected.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        final RepositoryComponent component = RepositoryComponentFactory.create(this);

        // Injection has to come before getUnits, which calls unitHolder.get().
        component.inject(this.unitHolder);
        component.inject(this.dataHolder);

        // Each emitted set of units is expanded into one item per unit type and collected back into a list of 4
        mSubscriptions.add(
                getUnits()
                        .switchMap(data -> UnitType.ITEMS.map(type -> Tuples.tuple(type, data)))
                        .map(tuple -> UnitItem.builder()
                                .type(tuple.t1)
                                .units(tuple.t2)
                                .build())
                        .doOnNext(unitItem -> Log.i(TAG, "[onCreate] unitItem : " + unitItem))
                        .buffer(4)
                        .map(unitItems -> new UnitListAdapter(this, unitItems))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(adapter -> {
                            // Runs on the main thread because of observeOn. switchMap drops the
                            // type items of an older UnitData when a newer one arrives, and
                            // buffer(4) emits a list after every fourth UnitItem. Each new set of
                            // units therefore builds a fresh adapter that replaces the previous
                            // one.
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(this);

                            // The presenter is set after setAdapter, and the notify that follows
                            // makes the rows redraw with it attached.
                            adapter.setPresenter(this.dataHolder.get());
                            adapter.notifyDataSetChanged();
                        }, e -> Log.e(TAG, "error" + String.valueOf(e)))
        );
    }

    /**
     * combineLatest emits nothing until all four reads have produced a value. After that, a change
     * in any one of them emits a new UnitData built by UnitData::units from the latest four. An
     * error from any read ends the stream and reaches the error logger in onCreate.
     */
    private Observable<UnitData> getUnits() {
        return Observable.combineLatest(this.unitHolder.get().readHeight(), this.unitHolder.get().readWeight(),
                this.unitHolder.get().readDistance(), this.unitHolder.get().readElevation(), UnitData::units);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the units unchanged.
        if (requestCode == UNIT_REQUEST_CODE && resultCode == RESULT_OK) {
            UnitItem item = data.getParcelableExtra(UNIT_ITEM_EXTRA);
            // Each of the four pipelines filters on the item's type, so only the matching one runs
            // its update. For example, a WEIGHT item passes only the second filter and calls
            // updateWeight, while the others complete without doing anything. The value is cast to
            // MassUnit for weight and to LengthUnit otherwise. A wrong type throws
            // ClassCastException, which reaches that pipeline's error logger.
            mSubscriptions.add(Observable
                    .just(item)
                    .filter(_item -> _item.type().equals(UnitType.HEIGHT))
                    .switchMap(_item -> this.unitHolder.get().updateHeight((LengthUnit) _item.value()))
                    .subscribe(unit -> Log.i(TAG, "height unit update success")
                            , e -> Log.e(TAG, "height unit update error")));

            mSubscriptions.add(Observable
                    .just(item)
                    .filter(_item -> _item.type().equals(UnitType.WEIGHT))
                    .switchMap(_item -> this.unitHolder.get().updateWeight((MassUnit) _item.value()))
                    .subscribe(unit -> Log.i(TAG, "weight unit update success")
                            , e -> Log.e(TAG, "weight unit update error")));

            mSubscriptions.add(Observable
                    .just(item)
                    .filter(_item -> _item.type().equals(UnitType.DISTANCE))
                    .switchMap(_item -> this.unitHolder.get().updateDistance((LengthUnit) _item.value()))
                    .subscribe(unit -> Log.i(TAG, "distance unit update success")
                            , e -> Log.e(TAG, "distance unit update error")));

            mSubscriptions.add(Observable
                    .just(item)
                    .filter(_item -> _item.type().equals(UnitType.ELEVATION))
                    .switchMap(_item -> this.unitHolder.get().updateElevation((LengthUnit) _item.value()))
                    .subscribe(unit -> Log.i(TAG, "elevation unit update success")
                            , e -> Log.e(TAG, "elevation unit update error")));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final UnitItem item = (UnitItem) parent.getAdapter().getItem(position);
        Log.i(TAG, "[onItemClick] item : " + item);
        Intent intent = new Intent(this, UnitUpdateActivity.class);
        intent.putExtra(UNIT_ITEM_EXTRA, item);
        // The edited item comes back through onActivityResult under UNIT_REQUEST_CODE.
        startActivityForResult(intent, UNIT_REQUEST_CODE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up closes the screen, but the item is still passed to the superclass, whose return
            // value is used.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no list or update callback runs against the
        // destroyed activity; anything added to the composite later is unsubscribed at once.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
