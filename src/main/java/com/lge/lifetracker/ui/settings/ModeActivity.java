/*
 * Shows the profile modes as a single-choice list and saves the one the user taps. onCreate binds
 * views, injects the profile mode repository and the event logger, and wraps the mode items in an
 * adapter. Once the stored mode has been read, the list gets that adapter with the stored mode
 * checked. A tap updates the adapter, logs the choice to the LDB and Firebase loggers, passes it
 * to the repository's update and closes the screen. Both subscriptions share one
 * CompositeSubscription, which onDestroy clears.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.ia.conciergescript.util.Log;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.data.ProfileModeData;
import com.lge.lifetracker.ui.BaseActivity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class ModeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

  private final String TAG = ModeActivity.class.getSimpleName();

  @BindView(R.id.tool_bar)
  Toolbar mToolbar;

  @BindView(android.R.id.list)
  ListView listView;
  /**
   * Both holders are empty until component.inject runs in onCreate, so get() is used only after
   * that point.
   */
  private final RepositoryHolder.ProfileMode profileMode = new RepositoryHolder.ProfileMode();
  private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

  private final CompositeSubscription subscription = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mode_list_layout);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
          | ActionBar.DISPLAY_SHOW_TITLE);
    }
    RepositoryComponent component = RepositoryComponentFactory.create(this);
    component.inject(profileMode);
    component.inject(eventLoggerHolder);

    // The item list becomes an adapter, and observeOn delivers that adapter on the main thread,
    // where makeListAttribute touches the ListView.
    subscription.add(ProfileModeData
        .ProfileMode
        .ITEMS
        .toList()
        .map(i -> new ModeListAdapter(ModeActivity.this, i))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(adapter -> makeListAttribute(adapter),
            e -> Log.e(TAG, "error : " + e)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // clear unsubscribes every pending read, so no callback reaches the list after the activity is
    // destroyed.
    subscription.clear();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up button closes the screen, but the item still goes to super and its result is
    // returned.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The adapter is attached only after readMode emits, so the list stays empty until the stored
   * mode is known. Each emission sets the adapter again with the new mode checked.
   */
  private void makeListAttribute(ModeListAdapter adapter) {
    subscription.add(profileMode.get()
        .readMode()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(current_mode -> {
          adapter.setCurrentMode(current_mode);
          listView.setAdapter(adapter);
          listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
          listView.setOnItemClickListener(ModeActivity.this);
          adapter.notifyDataSetChanged();
        }));
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cast relies on makeListAttribute being the only code that sets this list's adapter.
    ModeListAdapter adapter = (ModeListAdapter) parent.getAdapter();
    ProfileModeData.ProfileMode selectedItem = adapter.getItem(position);
    Log.i(TAG, "[onItemClick] selected item : " + selectedItem);
    adapter.setCurrentMode(selectedItem);
    adapter.notifyDataSetChanged();

    // Logging and the repository update both happen before finish, which closes the screen right
    // after the tap.
    lDBLogging(selectedItem);

    profileMode.get()
        .update(selectedItem);
    finish();
  }

  /**
   * Any mode other than ADVANCED or BEGINNER is logged as "Auto". The Firebase value is the enum
   * ordinal, so reordering the ProfileMode constants changes the logged numbers.
   */
  private void lDBLogging(ProfileModeData.ProfileMode selectedItem){
    switch (selectedItem) {
      case ADVANCED:
        eventLoggerHolder.get().loggingLDB(this, "Lifetracker_SettingMode", "Advanced");
        break;
      case BEGINNER:
        eventLoggerHolder.get().loggingLDB(this, "Lifetracker_SettingMode", "Beginner");
        break;
      default:
        eventLoggerHolder.get().loggingLDB(this, "Lifetracker_SettingMode", "Auto");
    }
    eventLoggerHolder.get().loggingFirebase(this, "Lifetracker_ModeSetting", selectedItem.ordinal());
  }
  class ModeListAdapter extends ArrayAdapter<ProfileModeData.ProfileMode> {

    private final List<ProfileModeData.ProfileMode> list;

    private final Context context;
    private final String[] title;
    private final String[] description;
    /**
     * BEGINNER shows as checked until setCurrentMode supplies the stored mode.
     */
    private ProfileModeData.ProfileMode currentMode = ProfileModeData.ProfileMode.BEGINNER;

    public ModeListAdapter(Context context, List<ProfileModeData.ProfileMode> list) {
      super(context, R.layout.mode_list_item, list);
      this.context = context;
      this.list = list;
      // Row text is read from these arrays by position. Their entries must follow the order of
      // ITEMS and be at least as many, or getView throws ArrayIndexOutOfBoundsException.
      this.title = this.context.getResources().getStringArray(R.array.mode_type_title);
      this.description = this.context.getResources().getStringArray(R.array.mode_type_description);
    }

    public void setCurrentMode(ProfileModeData.ProfileMode currentMode) {
      android.util.Log.i(TAG, "[setCurrentMode] current mode : " + currentMode);
      this.currentMode = currentMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ItemViewHolder holder;
      View view = convertView;
      if (view == null) {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, inflation does not apply the layout params declared on the row
        // layout's root.
        view = inflater.inflate(R.layout.mode_list_item, null);
        holder = new ItemViewHolder(view);
        view.setTag(holder);
      } else {
        holder = (ItemViewHolder) view.getTag();
      }

      holder.mode.setText(title[position]);
      holder.modeDescription.setText(description[position]);

      // The checked state is set on every call because recycled rows keep their old state. For
      // example, if currentMode equals list.get(1), only row 1's radio is checked.
      holder.radio.setChecked((currentMode.equals(list.get(position))));
      return view;
    }

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public ProfileModeData.ProfileMode getItem(int position) {
      return list.get(position);
    }

    @Override
    public int getPosition(ProfileModeData.ProfileMode item) {
      // List.indexOf returns -1 for a mode that is not in the list.
      return list.indexOf(item);
    }

    public class ItemViewHolder {
      @BindView(R.id.mode_type)
      TextView mode;
      @BindView(R.id.mode_description)
      TextView modeDescription;
      @BindView(R.id.mode_radio)
      RadioButton radio;

      /**
       * ButterKnife.bind fills the three annotated fields from the row view and throws if one is
       * missing.
       */
      public ItemViewHolder(View view) {
        ButterKnife.bind(this, view);
      }
    }
  }
}
