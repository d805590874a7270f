/*
 * Shows the selectable profile modes as a single-choice list, checks the mode currently stored,
 * and saves and logs the user's pick before closing. onCreate binds the views, injects the two
 * repository holders, then collects ProfileMode.ITEMS into a list and wraps it in a
 * ModeListAdapter. On the main thread it passes that adapter to makeListAttribute, which reads the
 * stored mode and lets applyMode attach the adapter with that mode checked. Both asynchronous
 * steps are held in one CompositeSubscription that is cleared in onDestroy. A tap in onItemClick
 * updates the adapter, logs the choice, writes it through the profile mode holder and finishes the
 * activity.
 */
package com.lge.lifetracker.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lge.ia.conciergescript.util.Log;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.ProfileModeObservable;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ModeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    @Bind({android.R.id.list})
    ListView listView;
    @Bind({R.id.tool_bar})
    Toolbar mToolbar;
    /**
     * The simple class name, used as the log tag.
     */
    private final String TAG;
    /**
     * Filled by the repository component in onCreate. The code here only calls get() on it from
     * onItemClick, which runs after that.
     */
    private final RepositoryHolder.LDBLogging ldblogging;
    /**
     * Injected in onCreate before the loading chain is started, so makeListAttribute and
     * onItemClick can call get() on it.
     */
    private final RepositoryHolder.ProfileMode profileMode;
    /**
     * Holds the load and mode read subscriptions and is cleared in onDestroy.
     */
    private final CompositeSubscription subscription;

    /**
     * An array adapter over the mode list. It draws each row from two string arrays indexed by
     * position and checks the radio of the row whose element equals currentMode. Both arrays need
     * at least as many entries as the list, or getView throws ArrayIndexOutOfBoundsException.
     */
    class ModeListAdapter extends ArrayAdapter<ProfileModeData.ProfileMode> {
        /**
         * Starts as BEGINNER so rows have a checked value before the stored mode is read.
         * applyMode and onItemClick replace it.
         */
        private ProfileModeData.ProfileMode currentMode;
        private final String[] description;
        private final Context context;
        private final List<ProfileModeData.ProfileMode> list;
        private final String[] title;

        /**
         * Caches a row's widgets. It is stored as the row view's tag so that recycled rows skip
         * the view lookups.
         */
        public class ItemViewHolder {
            @Bind({R.id.mode_type})
            TextView mode;
            @Bind({R.id.mode_description})
            TextView modeDescription;
            @Bind({R.id.mode_radio})
            RadioButton radio;

            public ItemViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public ModeListAdapter(Context context, List<ProfileModeData.ProfileMode> list) {
            super(context, R.layout.mode_list_item, list);
            this.currentMode = ProfileModeData.ProfileMode.BEGINNER;
            this.context = context;
            this.list = list;
            // Row text comes from resource arrays, not from the ProfileMode values, so entry i
            // must describe list element i. For example, the first title is shown beside the first
            // item of ITEMS.
            this.title = this.context.getResources().getStringArray(R.array.mode_type_title);
            this.description = this.context.getResources().getStringArray(R.array.mode_type_description);
        }

        /**
         * Only stores the mode. The radios redraw only after notifyDataSetChanged, which applyMode
         * and onItemClick call next.
         */
        public void setCurrentMode(ProfileModeData.ProfileMode type) {
            android.util.Log.i(ModeActivity.this.TAG, "[setCurrentMode] current mode : " + type);
            this.currentMode = type;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ItemViewHolder holder;
            View v = view;
            // A null view means there is nothing to recycle, so a row is inflated, a holder is
            // bound to it and kept as its tag. Otherwise the holder from the tag is reused.
            if (v == null) {
                // Because the row is inflated with a null parent, layout params on the row's root
                // element are not applied.
                v = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.mode_list_item, null);
                holder = new ItemViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ItemViewHolder) v.getTag();
            }
            holder.mode.setText(this.title[position]);
            holder.modeDescription.setText(this.description[position]);
            // ProfileMode is an enum, so equals compares identity. A row is checked only if its
            // element is currentMode, and if currentMode is not in the list no row is checked.
            holder.radio.setChecked(this.currentMode.equals(this.list.get(position)));
            return v;
        }

        @Override
        public int getCount() {
            // This count and the lookups below read the list kept here, which is the same list
            // that was passed to super.
            return this.list.size();
        }

        @Override
        public ProfileModeData.ProfileMode getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public int getPosition(ProfileModeData.ProfileMode profileMode) {
            // Returns -1 when the mode is not in the list, as List.indexOf does.
            return this.list.indexOf(profileMode);
        }
    }

    /**
     * The holders and the composite are created up front so that onCreate can inject into them and
     * onDestroy can clear the composite.
     */
    public ModeActivity() {
        this.TAG = ModeActivity.class.getSimpleName();
        this.profileMode = new RepositoryHolder.ProfileMode();
        this.ldblogging = new RepositoryHolder.LDBLogging();
        this.subscription = new CompositeSubscription();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mode_list_layout);
        ButterKnife.bind(this);
        setSupportActionBar(this.mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the display options are only set when a bar
        // exists.
        if (actionBar != null) {
            // home as up and title
            actionBar.setDisplayOptions(12);
        }
        // Injection must come before the chain below starts, because that chain reaches
        // profileMode.get() in makeListAttribute.
        RepositoryComponent component = RepositoryComponentFactory.create(this);
        component.inject(this.profileMode);
        component.inject(this.ldblogging);
        // Emits the items as one list, builds the adapter in map, switches to the main thread and
        // hands the adapter to makeListAttribute. An error at any step goes to logLoadError
        // instead.
        this.subscription.add(ProfileModeData.ProfileMode.ITEMS.toList().map(ModeActivity$$Lambda$1.lambdaFactory$(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(ModeActivity$$Lambda$2.lambdaFactory$(this), ModeActivity$$Lambda$3.lambdaFactory$(this)));
    }

    /**
     * The map step of onCreate's chain. It builds the adapter with this activity as its context.
     */
    final ModeListAdapter createAdapter(List<ProfileModeData.ProfileMode> list) {
        return new ModeListAdapter(this, list);
    }

    /**
     * If loading fails, the error is only logged and the list view never receives an adapter.
     */
    final void logLoadError(Throwable throwable) {
        Log.e(this.TAG, "error : " + throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear unsubscribes the loading and mode-read subscriptions so their callbacks stop being
        // delivered. Unlike unsubscribe, it leaves the composite usable.
        this.subscription.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and closes the screen. The
            // superclass is still called, and its result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stored mode and applies it on the main thread. This subscription is added to
     * the composite.
     */
    final void makeListAttribute(ModeListAdapter adapter) {
        // The holder's value is cast to ProfileModeObservable to call readMode, and that cast
        // fails if the injected object is of another type. The adapter is captured so each emitted
        // mode is applied to it.
        this.subscription.add(((ProfileModeObservable) this.profileMode.get()).readMode().observeOn(AndroidSchedulers.mainThread()).subscribe(ModeActivity$$Lambda$4.lambdaFactory$(this, adapter)));
    }

    final void applyMode(ModeListAdapter adapter, ProfileModeData.ProfileMode currentProfileMode) {
        // The mode is set before the adapter is attached, so the first layout already checks the
        // stored row.
        adapter.setCurrentMode(currentProfileMode);
        this.listView.setAdapter(adapter);
        // single choice
        this.listView.setChoiceMode(1);
        // The click listener is attached only once the stored mode is known, so taps made before
        // then do nothing.
        this.listView.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read from the parent because the activity keeps no field for the adapter
        // that applyMode attached.
        ModeListAdapter adapter = (ModeListAdapter) parent.getAdapter();
        ProfileModeData.ProfileMode type = adapter.getItem(position);
        Log.i(this.TAG, "[onItemClick] selected item : " + type);
        adapter.setCurrentMode(type);
        adapter.notifyDataSetChanged();
        // The pick is logged first, then written through the profile mode repository, and then the
        // screen closes.
        lDBLogging(type);
        this.profileMode.get().update(type);
        finish();
    }

    private void lDBLogging(ProfileModeData.ProfileMode type) {
        // Any mode other than ADVANCED or BEGINNER is logged as Auto under the same event key.
        switch (type) {
            case ADVANCED:
                this.ldblogging.get().logging(this, "Lifetracker_SettingMode", "Advanced");
                break;
            case BEGINNER:
                this.ldblogging.get().logging(this, "Lifetracker_SettingMode", "Beginner");
                break;
            default:
                this.ldblogging.get().logging(this, "Lifetracker_SettingMode", "Auto");
                break;
        }
    }
}
