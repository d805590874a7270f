/*
 * Lists every stored record of one measurement kind, picked by the deviceType argument, and lets
 * the user edit or delete records: one at a time from a context menu, or several at once in a
 * multi-select mode. startQuery starts a load through a query handler, but the adapter is refilled
 * only when an EventTypeHealthData event arrives on the bus registered between onResume and
 * onPause. mMultiSelectMode and mSelectedIds are shared state. Switching the mode resets the
 * checkboxes and the id list, item clicks fill the list, and DeleteListTask reads it in the
 * background before it leaves the mode and queries again.
 */
package com.lge.lifetracker.ui.graph.list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IHealth;
import com.lge.lifetracker.layer.apihandler.HeartRateQueryHandler;
import com.lge.lifetracker.layer.apihandler.MotionCounterQueryHandler;
import com.lge.lifetracker.layer.apihandler.StressQueryHandler;
import com.lge.lifetracker.layer.apihandler.WeightQueryHandler;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.eventlistener.OnEventEventTypeMeasurementListener;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeBodyCompositionChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeHeartRateChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeMotionCounterChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeStressChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeHealthData;
import com.lge.lifetracker.layer.proxy.providers.BioProvider;
import com.lge.lifetracker.layer.proxy.providers.HealthProvider;
import com.lge.lifetracker.ui.BaseFragment;
import com.lge.lifetracker.ui.graph.listener.OnWeightUpdatedListener;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthUtils;
import com.lge.resource.ResourceUtils;

import java.util.ArrayList;

public class HealthDataListFragment extends BaseFragment implements View.OnClickListener,
    AdapterView.OnItemClickListener, OnWeightUpdatedListener, OnEventEventTypeMeasurementListener {

    private static final String TAG = HealthDataListFragment.class.getSimpleName();

    private ListView mListView;

    private HealthListAdapter mAdapter;

    /**
     * True while rows show checkboxes. It gates the context menu, the overflow delete item, item
     * clicks and re-queries.
     */
    private boolean mMultiSelectMode;
    private LinearLayout mMultiSelectButtonLayout;

    private HealthProvider mHealthProvider;
    private Context mContext;
    private AppCompatActivity mActivity;
    private AlertDialog mEditDialog;

    /**
     * Ids of the records to delete. The context menu, the single-item shortcut, item clicks and
     * select-all all write it, and DeleteListTask reads it.
     */
    private ArrayList<Long> mSelectedIds;

    private Button mDeleteButton;
    private int mDeviceType = 0;

    private CheckBox mSelectAllCheckBox;
    private LinearLayout mSelectAllCheckBoxLayout;
    private BioProvider mBioProvider;
    private TextView mSelectedItemCount;

    private HealthDataListListener mHealthDataListListener;
    /**
     * Id of the row to scroll to once data arrives. A value of 0 means there is no such row.
     */
    private long mLastItemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (AppCompatActivity) getActivity();
        // The base context is what the providers and the query handlers are built with.
        mContext = mActivity.getBaseContext();

        mHealthProvider = new HealthProvider(mContext);
        mBioProvider = new BioProvider(mContext);

        if(getArguments() == null) {
            // Without arguments the fragment falls back to the counter data. With arguments but no
            // "deviceType" key, Bundle.getInt yields 0.
            mDeviceType = ConstantsLifegram.DEVICE_COUNTER;
        } else {
            mDeviceType = getArguments().getInt("deviceType");
            mLastItemId = getArguments().getLong("last_item_id");
        }
        Log.i(TAG, "onCreate mDeviceType : " + mDeviceType);

        ArrayList<HealthData> healthDataList = new ArrayList<>();
        mSelectedIds = new ArrayList<>();
        // The adapter starts empty and is filled only in onEventMainThread.
        mAdapter = new HealthListAdapter(mActivity, R.layout.health_list_item, healthDataList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.log_reset_setting, null);

        mListView = (ListView) view.findViewById(R.id.log_reset_list);
        mListView.setAdapter(mAdapter);

        registerForContextMenu(mListView);
        mListView.setOnItemClickListener(this);

        mMultiSelectButtonLayout = (LinearLayout) view.findViewById(R.id.log_reset_button_layout);
        Button cancelButtonView = (Button) view.findViewById(R.id.log_reset_btn_cancel);
        cancelButtonView.setOnClickListener(this);

        mDeleteButton = (Button) view.findViewById(R.id.log_reset_btn_delete);
        mDeleteButton.setOnClickListener(this);

        if (mActivity.getSupportActionBar() != null) {
            // The multi-select custom view is installed once here. setCustomActionBar decides
            // whether it is shown or the normal title is.
            mActivity.getSupportActionBar().setCustomView(R.layout.actionbar_multiselect_customview);

            mSelectAllCheckBoxLayout = (LinearLayout) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.selectAll_checbox_layout);
            mSelectAllCheckBox = (CheckBox) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.select_all_checkbox);
            mSelectedItemCount = (TextView) mActivity.getSupportActionBar().getCustomView().findViewById(R.id.selectedItemCount);

            // The whole layout around the checkbox takes the click, and onSelectAllClicked toggles
            // the state itself.
            mSelectAllCheckBoxLayout.setOnClickListener(v -> onSelectAllClicked());
        }

        setCustomActionBar();

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // In multi-select mode a long press shows no menu, so it cannot compete with the checkbox
        // selection.
        if(mMultiSelectMode) {
            return;
        }

        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        HealthData healthData = mAdapter.getItem(info.position);
        HealthDataMenuHelper.createContextMenu(mActivity, menu, healthData, mDeviceType);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        HealthData healthData = mAdapter.getItemFromId(info.id);
        // Item ids are matched as plain numbers, so they must stay in step with the ids used when
        // the menu is built in HealthDataMenuHelper.createContextMenu.
        switch (item.getItemId()) {
            case 100:
                mEditDialog = HealthDataMenuHelper.showEditDialog(mActivity, healthData, this);
                return true;

            case 200:
                // A single delete reuses the multi-delete path: the id list is replaced by this
                // one id, and the dialog's select-all flag comes out false because the mode is
                // off.
                mSelectedIds.clear();
                mSelectedIds.add(healthData.getId());
                showDeletePopup();
                return true;

            case 300:
                mSelectedIds.clear();
                mSelectedIds.add(healthData.getId());
                showDeletePopup();
                return true;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        EventBusUtils.register(this);

        // While multi-select is active, no query runs, because refilling the adapter would replace
        // the rows whose selection the user is building.
        if(!mMultiSelectMode) {
            setHasOptionsMenu(true);
            startQuery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // This pairs with the register call in onResume, so bus events are handled only while the
        // fragment is resumed.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mEditDialog != null) {
            mEditDialog.dismiss();
            mEditDialog = null;
        }

        // Leaves multi-select mode on destroy so the activity's action bar and menu get back their
        // normal state.
        updateMultiSelectMode(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.healthdata_overflow_menu, menu);
        Drawable menuIcon = menu.findItem(R.id.overflow_delete).getIcon();
        menuIcon.setAlpha(255);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // setCustomActionBar calls invalidateOptionsMenu, which brings this method round again
        // after each mode change.
        if(mMultiSelectMode) {
            menu.findItem(R.id.overflow_delete).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.overflow_delete:
                updateMultiSelectMode(true);
                break;
            case android.R.id.home:
                mActivity.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns whether multi-select mode was on before the call. The activity uses that to decide
     * whether the back press was consumed.
     */
    public boolean backPressed() {

        boolean multiMode = mMultiSelectMode;
        updateMultiSelectMode(false);

        return multiMode;
    }

    private void updateMultiSelectMode(boolean multiSelectMode) {

        // A repeat request for the current mode does nothing, so backPressed and onDestroy can
        // call this freely.
        if(mMultiSelectMode == multiSelectMode) {
            return;
        }

        // With a single item, ask to delete it directly instead of switching modes
        if(mAdapter.getCount() == 1) {
            mSelectedIds.clear();
            mSelectedIds.add(mAdapter.getItemId(0));
            showDeletePopup();
            return;
        }

        // The order matters: the mode flag must be set first because each of the following helpers
        // reads it. The checkboxes are reset before the id list is cleared.
        mMultiSelectMode = multiSelectMode;
        setCommandButtonVisibility();
        setCustomActionBar();
        setAdapterSelectionMode();
        resetAllCheckbox();

        mSelectedIds.clear();
    }

    private void setCommandButtonVisibility() {

        if(mMultiSelectMode) {
            mMultiSelectButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mMultiSelectButtonLayout.setVisibility(View.GONE);
        }
    }

    private void setAdapterSelectionMode() {

        mAdapter.setSelectionMode(mMultiSelectMode);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * In multi-select mode the custom select-all view takes the place of the title and the up
     * arrow, and the reverse happens when the mode ends.
     */
    private void setCustomActionBar() {
        if (mActivity.getSupportActionBar() != null) {
            mActivity.getSupportActionBar().setDisplayShowCustomEnabled(mMultiSelectMode);
            mActivity.getSupportActionBar().setDisplayShowTitleEnabled(!mMultiSelectMode);
            mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(!mMultiSelectMode);
        }
        mActivity.invalidateOptionsMenu();
    }

    private void resetAllCheckbox() {

        for(int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.getItem(i).setIsSelected(false);
        }

        // The checkbox and the item flags are cleared through checkAllData, which also empties
        // mSelectedIds and refreshes the counter text.
        setSelectAllChecked(false);
    }

    private void onSelectAllClicked() {

        // The next state is the opposite of what the checkbox shows now, so repeated taps switch
        // between selecting everything and selecting nothing.
        boolean selectAll = !mSelectAllCheckBox.isChecked();
        setSelectAllChecked(selectAll);
    }

    private void setSelectAllChecked(boolean value) {

        mSelectAllCheckBox.setChecked(value);
        checkAllData(value);
    }

    private void checkAllData(Boolean isChecked) {

        // The id list is rebuilt from scratch, so selecting all never adds the same id twice.
        mSelectedIds.clear();

        for (int i = 0; i < mAdapter.getCount(); i++) {

            mAdapter.getItem(i).setIsSelected(isChecked);

            if (isChecked) {
                mSelectedIds.add(mAdapter.getItem(i).getId());
            }
        }

        updateAlongSelectedData();
        mAdapter.notifyDataSetChanged();
    }

    private void updateAlongSelectedData() {

        int itemCount = mAdapter.getCount();
        int checkedCount = mSelectedIds.size();

        mDeleteButton.setEnabled(true);
        // The select-all box starts unchecked and is ticked only when every row is selected. For
        // example, with 4 rows and 4 ids it is ticked, and with 3 ids it is not. With an empty
        // list the count is 0, so the box stays unchecked even after select-all.
        mSelectAllCheckBox.setChecked(false);

        if (checkedCount == 0) {
            // Zero selected ids disable the delete button, so an empty delete cannot be started
            // from multi-select mode.
            mDeleteButton.setEnabled(false);
        } else if (checkedCount == itemCount) {
            mSelectAllCheckBox.setChecked(true);
        }

        mSelectedItemCount.setText(getString(R.string.number_of_selected_items, checkedCount));
    }

    private void startQuery() {

        IHealth healthQueryHandler = null;
        // Each measurement kind has its own query handler. Any other device type starts no query,
        // and the list keeps what it shows.
        if(mDeviceType == ConstantsLifegram.DEVICE_WEIGHT){
            healthQueryHandler = new WeightQueryHandler(mContext);
        } else if(mDeviceType == ConstantsLifegram.DEVICE_COUNTER) {
            healthQueryHandler = new MotionCounterQueryHandler(mContext);
        } else if(mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            healthQueryHandler = new StressQueryHandler(mContext);
        } else if(mDeviceType == ConstantsLifegram.DEVICE_HEART_RATE) {
            healthQueryHandler = new HeartRateQueryHandler(mContext);
        }

        if (healthQueryHandler != null) {
            // getAllData returns nothing here. The rows arrive later through onEventMainThread.
            healthQueryHandler.getAllData();
        }
    }

    /**
     * Handles the EventTypeHealthData event from the bus this fragment registers with. Each event
     * replaces the whole adapter content rather than merging with it.
     */
    public void onEventMainThread(EventTypeHealthData eventTypeHealthData) {

        mAdapter.clear();
        if(eventTypeHealthData.getListData().size() > 0) {
            mAdapter.addAll(eventTypeHealthData.getListData());
            // The scan does not stop at a match, so if several rows had the id, the last one would
            // be selected. For example, with mLastItemId 42 at row 5, the list jumps to row 5.
            if(mLastItemId != 0){
                for(int i = 0; i < mAdapter.getCount(); i++){
                    if(mLastItemId == (mAdapter.getItem(i).getId())){
                        mListView.setSelection(i);
                    }
                }
            }
        } else {
            // An empty result tells the listener. The hosting activity finishes in response.
            if (this.mHealthDataListListener != null) {
                mHealthDataListListener.onEmpty();
            }
        }
    }

    public void setOnEventNoData(HealthDataListListener healthDataListListener) {
        mHealthDataListListener = healthDataListListener;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.log_reset_btn_delete:
                showDeletePopup();
                break;

            case R.id.log_reset_btn_cancel:
                updateMultiSelectMode(false);
                break;

            default:
                break;
        }
    }

    /**
     * Builds the delete question for the accessory type. The single form is used unless more than
     * one id is selected. For example, two ids give the multi text. Only the first character is
     * then made upper case, because the type name was made lower case to fit inside the sentence.
     */
    private String getMultiDeleteQuestionStringId() {

        String accType = HealthUtils.getAccTypeStringString(mContext, mDeviceType).toLowerCase();
        String questionSingle = mActivity.getResources().getString(R.string.lt_accessory_delete_single, accType);
        String questionMulti = questionSingle;
        if (mSelectedIds.size() > 1) {
            questionMulti = mActivity.getResources().getString(R.string.lt_accessory_delete_multi, accType);
        }
        StringBuilder result = new StringBuilder(questionMulti);
        result.setCharAt(0, Character.toUpperCase(result.charAt(0)));

        return result.toString();
    }

    private void showDeletePopup() {

        // The select-all flag is captured when the dialog is built and fixed into the button's
        // lambda. Outside multi-select mode it is always false, so the single-item paths delete by
        // id.
        boolean selectAll = mMultiSelectMode && (mSelectedIds.size() == mAdapter.getCount());
        String message = getMultiDeleteQuestionStringId();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setMessage(message);
        builder.setNegativeButton(R.string.btn_cancel, null);
        builder.setPositiveButton(R.string.lt_overflow_delete, (dialog, which) -> new DeleteListTask(selectAll).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
        AlertDialog dialog = builder.create();
        // The dialog's message text is styled once it is showing, when its views exist.
        dialog.setOnShowListener(dialogInterface -> ResourceUtils.setDialogMessageTextType(mContext, dialogInterface));
        dialog.show();
    }

    @Override
    public void onWeightUpdated() {
        // Unlike the change events below, this re-queries even in multi-select mode.
        startQuery();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        HealthData item = mAdapter.getItem(position);
        if (mMultiSelectMode) {
            item.setIsSelected(!item.getIsSelected()); // toggle

            if(!item.getIsSelected()) {
                // Long.valueOf makes this call remove(Object), which removes by value. A plain
                // long would widen to remove(int) and remove by position.
                mSelectedIds.remove(Long.valueOf(item.getId()));
            } else {
                mSelectedIds.add(item.getId());
            }

            updateAlongSelectedData();
            mAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onEvent(EventTypeBodyCompositionChanged eventTypeBodyCompositionChanged) {

        // Each change event re-queries only outside multi-select mode, for the same reason as in
        // onResume.
        if (!mMultiSelectMode) {
            startQuery();
        }
    }

    @Override
    public void onEvent(EventTypeMotionCounterChanged eventTypeMotionCounterChanged) {
        if (!mMultiSelectMode) {
            startQuery();
        }
    }

    @Override
    public void onEvent(EventTypeHeartRateChanged eventTypeHeartRateChanged) {

        if (!mMultiSelectMode) {
            startQuery();
        }
    }

    @Override
    public void onEvent(EventTypeStressChanged eventTypeStressChanged) {

        if (!mMultiSelectMode) {
            startQuery();
        }
    }


    /**
     * Runs the delete off the main thread, on the thread pool. It blocks the UI with a progress
     * dialog that cannot be cancelled until it finishes.
     */
    private class DeleteListTask extends AsyncTask<Void, Void, Boolean> {

        private final boolean mIsSelectAll;
        private ProgressDialog mProgress;

        DeleteListTask(boolean isSelectAll) {
            mIsSelectAll = isSelectAll;
        }

        @Override
        protected void onPreExecute() {
            mProgress = new ProgressDialog(mActivity);
            mProgress.setTitle(R.string.lt_overflow_delete);
            mProgress.setMessage(getString(R.string.lt_deleting));
            mProgress.setCancelable(false);
            mProgress.show();
        }

        @Override
        protected void onCancelled() {
            mProgress.dismiss();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            int totalDeleted = 0;
            try {
                // The delete starts after a one-second pause. An interrupt skips the delete, and
                // totalDeleted stays 0.
                Thread.sleep(1000);
                if (mIsSelectAll) {
                    totalDeleted = deleteAll();
                } else {
                    totalDeleted = deleteMultiSelect();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // True only when at least one row was removed. An unknown device type deletes nothing
            // and also gives false.
            return totalDeleted > 0;
        }

        /**
         * Deletes the ids in the fragment's mSelectedIds as they stand when this runs. Weight and
         * counter rows go through HealthProvider, and stress and heart-rate rows through
         * BioProvider.
         */
        private int deleteMultiSelect() {

            int totalDeleted = 0;

            switch (mDeviceType) {
                case ConstantsLifegram.DEVICE_WEIGHT:
                    totalDeleted = mHealthProvider.deleteWeight(mSelectedIds);
                    break;

                case ConstantsLifegram.DEVICE_COUNTER:
                    totalDeleted = mHealthProvider.deleteCounter(mSelectedIds);
                    break;

                case ConstantsLifegram.DEVICE_STRESS:
                    totalDeleted = mBioProvider.deleteStress(mSelectedIds);
                    break;

                case ConstantsLifegram.DEVICE_HEART_RATE:
                    totalDeleted = mBioProvider.deleteHeartRate(mSelectedIds);
                    break;
                default:
                    break;
            }

            return totalDeleted;
        }
        /**
         * Removes every stored row of the current kind, without using the id list.
         */
        private int deleteAll() {

            int totalDeleted = 0;

            switch (mDeviceType) {
                case ConstantsLifegram.DEVICE_WEIGHT:
                    totalDeleted = mHealthProvider.deleteAllWeight();
                    break;

                case ConstantsLifegram.DEVICE_COUNTER:
                    totalDeleted = mHealthProvider.deleteAllCounter();
                    break;

                case ConstantsLifegram.DEVICE_STRESS:
                    totalDeleted = mBioProvider.deleteAllStress();
                    break;

                case ConstantsLifegram.DEVICE_HEART_RATE:
                    totalDeleted = mBioProvider.deleteAllHeartRate();
                    break;
                default:
                    break;
            }
            return totalDeleted;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            mProgress.dismiss();
            if (aBoolean) {

                // The listener is told only when something was deleted and the provider reports no
                // data left. The hosting activity then closes.
                final boolean noData = mHealthProvider.isNoData(mDeviceType);

                if (noData) {
                    mHealthDataListListener.onEmpty();
                }
                Toast.makeText(mActivity, R.string.toast_message_deleted, Toast.LENGTH_SHORT).show();
            }

            // The mode is left and the list re-queried whether or not anything was deleted. That
            // also clears mSelectedIds.
            updateMultiSelectMode(false);
            startQuery();
        }
    }

    /**
     * Lets the host react when the list has nothing to show, either from an empty query result or
     * after a delete empties the store.
     */
    public interface HealthDataListListener {
        void onEmpty();
    }
}
