/*
 * A screen that lets the user pick one unit for the UnitItem passed in the "unit_item" extra, and
 * sends the choice back. onCreate injects the repository holders, reads the item and titles the
 * screen by its type. It then builds a UnitUpdateListAdapter from the item's candidate values,
 * using an Rx chain whose result is applied on the main thread. Tapping a row sets RESULT_OK with
 * a copy of the item that carries the tapped value under the same extra, then finishes. The
 * subscription is held in mSubscriptions and released in onDestroy.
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
import com.lge.lifetracker.data.UnitItem;
import com.lge.lifetracker.ui.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UnitUpdateActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private final String TAG = UnitUpdateActivity.class.getSimpleName();

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * component.inject fills these in onCreate. dataHolder.get() later supplies the presenter that
     * formats the list rows.
     */
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.BaseDataPresenter dataHolder =
            new RepositoryHolder.BaseDataPresenter();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private UnitItem mUnitItem;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.unit_list_layout);
        // This must follow setContentView so the ids for mListView and mToolbar exist in the view
        // tree.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Up navigation plus title
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        final RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(unitHolder);
        component.inject(dataHolder);

        // The caller must supply this extra. mUnitItem is dereferenced straight after without a
        // null check, so a missing extra throws.
        mUnitItem = getIntent().getParcelableExtra("unit_item");

        Log.i(TAG, "[onCreate] getIntent item : " + mUnitItem);

        setTitle(mUnitItem.type().unitTypeString(this));

        // toList gathers every candidate value into one list so a single adapter is built.
        // observeOn moves delivery to the main thread because makeListAttribute touches views. An
        // error is only logged, and the list is then left without an adapter.
        mSubscriptions.add(mUnitItem.items()
                .toList()
                .map(list -> new UnitUpdateListAdapter(this, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter -> UnitUpdateActivity.this.makeListAttribute(adapter),
                        e -> Log.e(TAG, "error " + e)));
    }

    private void makeListAttribute(final UnitUpdateListAdapter adapter) {
        // The current unit must be set before the list draws, because the adapter's getView calls
        // equals on it.
        adapter.setCurrentUnit(mUnitItem.value());
        adapter.setPresenter(dataHolder.get());
        mListView.setAdapter(adapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UnitUpdateListAdapter unitAdapter = (UnitUpdateListAdapter) parent.getAdapter();
        Object item = unitAdapter.getItem(position);
        // The result carries a clone of mUnitItem made with the tapped value, rather than
        // mUnitItem itself.
        unitAdapter.setCurrentUnit(item);
        unitAdapter.notifyDataSetChanged();

        Intent data = new Intent();
        data.putExtra("unit_item", mUnitItem.cloneWithValue(item));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation finishes without calling setResult, so the caller receives
            // RESULT_CANCELED and the unit stays unchanged.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops a late emission from reaching makeListAttribute after
        // the views are torn down.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
