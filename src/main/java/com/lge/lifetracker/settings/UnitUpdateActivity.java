/*
 * Lets the user pick one value for a unit setting and returns the pick to the calling activity.
 * onCreate reads a UnitItem from the "unit_item" intent extra and injects the repository holders.
 * It then collects the item's values into a list and gives an adapter built from that list to
 * makeListAttribute on the main thread. A tap puts a copy of the item with the chosen value into
 * the result intent under the same key, sets RESULT_OK and finishes. The load's subscription is
 * kept in a composite that onDestroy unsubscribes.
 */
package com.lge.lifetracker.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lge.ia.conciergescript.util.Log;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.UnitItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class UnitUpdateActivity extends AppCompatActivity
        implements AdapterView.OnItemClickListener {

    private final String TAG = UnitUpdateActivity.class.getSimpleName();

    /**
     * Both holders are filled by component.inject in onCreate; dataHolder later supplies the
     * presenter that formats every row.
     */
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();

    private final RepositoryHolder.BaseDataPresenter dataHolder =
            new RepositoryHolder.BaseDataPresenter();

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Bind(android.R.id.list)
    ListView mListView;

    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    private UnitItem mUnitItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind so that mListView and mToolbar can be
        // found in the inflated layout.
        setContentView(R.layout.unit_list_layout);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();

        if (bar != null) {
            // Shows the title and the up arrow; a tap on the arrow reaches onOptionsItemSelected
            // as android.R.id.home.
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        }

        RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(unitHolder);
        component.inject(dataHolder);

        // The caller must put a UnitItem under this key; its type gives the screen title and its
        // value marks the current choice.
        mUnitItem = getIntent().getParcelableExtra("unit_item");
        Log.i(TAG, "[onCreate] getIntent item : " + mUnitItem);

        setTitle(mUnitItem.type().unitTypeString(this));

        // toList waits for the items observable to complete, so the adapter receives every value
        // at once. observeOn moves delivery to the main thread because makeListAttribute changes
        // the ListView. Errors are only logged and leave the list without an adapter.
        mSubscriptions.add(
                mUnitItem.items().toList()
                .map(list -> new UnitUpdateListAdapter(this, list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::makeListAttribute,
                        throwable -> Log.e(TAG, "error " + throwable))
        );
    }

    void makeListAttribute(UnitUpdateListAdapter adapter) {
        // Current unit and presenter are set before the adapter reaches the ListView, because
        // getView compares every row with the current unit and formats it through the presenter.
        adapter.setCurrentUnit(mUnitItem.value());
        adapter.setPresenter(dataHolder.get());

        mListView.setAdapter(adapter);
        mListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(this);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UnitUpdateListAdapter adapter = (UnitUpdateListAdapter) parent.getAdapter();
        Object selectedItem = adapter.getItem(position);
        // The tapped value becomes the current unit, so the radio check moves to this row when the
        // adapter redraws.
        adapter.setCurrentUnit(selectedItem);
        adapter.notifyDataSetChanged();

        Intent intent = new Intent();
        // cloneWithValue gives the caller the same item carrying the chosen value, under the key
        // the item arrived with.
        intent.putExtra("unit_item", mUnitItem.cloneWithValue(selectedItem));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Home also falls through to the superclass, and its result is returned for every menu
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the activity is torn down stops a load still in progress from
        // reaching makeListAttribute.
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }
}
