/*
 * Shows one kind of health measurement (weight, motion counter, heart rate or stress) as a period
 * graph plus a header with the latest record, choosing the kind from the action bar title in
 * onCreate. Almost every path ends in drawGraph: resume, period selection, the Today and
 * go-to-date menu items, dialog confirmation, and change events for the shown kind. drawGraph asks
 * a per-kind query handler for the period's data and the latest record. onEventMainThread consumes
 * the EventTypeHealthData that carries them, sending display mode 5 to the header and other modes
 * to the graph builders. Weight mode swaps the side panels for last and target weight panels that
 * open edit dialogs.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IHealth;
import com.lge.lifetracker.layer.apihandler.HeartRateQueryHandler;
import com.lge.lifetracker.layer.apihandler.MotionCounterQueryHandler;
import com.lge.lifetracker.layer.apihandler.StressQueryHandler;
import com.lge.lifetracker.layer.apihandler.WeightQueryHandler;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeBodyCompositionChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeHeartRateChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeMotionCounterChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeStressChanged;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeHealthData;
import com.lge.lifetracker.layer.proxy.providers.HealthProvider;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitQueryHandler;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.picker.IDatePicker;
import com.lge.lifetracker.picker.UIDatePicker;
import com.lge.lifetracker.ui.BaseFragment;
import com.lge.lifetracker.ui.graph.list.HealthDataListActivity;
import com.lge.lifetracker.ui.help.QHelpUtils;
import com.lge.lifetracker.ui.settings.SettingsActivity;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.HealthUtils;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.SettingUtils;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import rx.util.async.Async;

public class HealthFragment extends BaseFragment
        implements PeriodFrameLayout.OnSelectItem, View.OnClickListener, WeightSetPopup.WeightDialogListener {

    private static final String TAG = HealthFragment.class.getSimpleName();
    /**
     * Holder filled by the dependency injector in onCreate; get() is only called after that
     * injection.
     */
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    private View mView;
    private FrameLayout mPeriodFrameLayout;
    private FrameLayout mFirstGraphLayout;
    private FrameLayout mGraphFrameLayout;
    private PeriodFrameLayout mPeriod;
    private LifeTrackerSettingPref mPrefUtil;
    /**
     * Period shown: 0 day, 1 week, 2 month, any other value year in drawGraph, and 0 to 3 in
     * setGraphDataView; stored per device type in LifeTrackerSettingPref.
     */
    private int mDisplayMode;
    private GraphFeature mGraphFeature;
    private MenuItem mListItem;
    private ImageView mTypeImage;
    private TextView mLastWeightText;
    private TextView mTargetWeightText;
    private TextView mLastWeightUnitText;
    private TextView mTargetWeightUnitText;
    private TextView mDataText;
    private TextView mTimeText;
    private TextView mWeightTimeText;
    private TextView mGraphYTitle;
    private LinearLayout mCenterLine;
    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private LinearLayout mTargetWeightLayout;
    private LinearLayout mLastWeightLayout;
    private WeightSetPopup mWeightSetPopup;
    private TargetWeightSetPopup mTargetWeightSetPopup;
    private static final String WEIGHT_SET_POPUP = "Weight_Set_Popup";
    private static final String TARGET_WEIGHT_SET_POPUP = "Target_Weight_Set_Popup";
    /**
     * Recreated on every onResume, so a weight unit changed in settings is read again when the
     * user comes back.
     */
    private UnitQueryHandler mUnitHandler;
    private String mStringTime;
    private String mStringDay;
    private String mStringWeek;
    private String mStringMonth;
    private int mDeviceType;
    /**
     * Weight unit type, set only in weight mode; for other kinds it keeps its default of zero,
     * which is still passed to the type and axis string helpers.
     */
    private int mType;
    private Context mContext;
    private String[] mTitle;
    private int[] mGraphType;
    private int[] mMargins;
    private int[] mColor;
    /**
     * Most recent list from an EventTypeHealthData event, or an empty list when no query handler
     * exists; the graph builders all read it.
     */
    private List<HealthData> mListData;
    /**
     * Id of the latest shown record, reset to 0 when there is none; handed to the list screen as
     * "last_item_id".
     */
    private long mLastItemId;
    /**
     * Cached result of the no-data check, so onPrepareOptionsMenu can reapply it once the menu
     * exists.
     */
    private boolean mIsListNotEmpty;

    /**
     * Event-bus handlers, active only between onResume and onPause; each redraws only when the
     * changed kind is the one on screen.
     */
    public void onEvent(EventTypeBodyCompositionChanged event) {
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            drawGraph();
        }
    }

    public void onEvent(EventTypeStressChanged event) {
        if (mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            drawGraph();
        }
    }

    public void onEvent(EventTypeMotionCounterChanged event) {
        if (mDeviceType == ConstantsLifegram.DEVICE_COUNTER) {
            drawGraph();
        }
    }

    public void onEvent(EventTypeHeartRateChanged event) {
        if (mDeviceType == ConstantsLifegram.DEVICE_HEART_RATE) {
            drawGraph();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base context of the hosting activity, used for resources, providers and preferences for
        // the rest of the fragment's life.
        mContext = getActivity().getBaseContext();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        String title = null;

        if (actionBar != null) {
            title = (String) actionBar.getTitle();
        }

        // Injection must happen before the title checks below, because they log through
        // eventLoggerHolder.get().
        RepositoryComponentFactory.create(this.mContext).inject(this.eventLoggerHolder);
        // The action bar title decides which kind of health data this screen shows
        if (TextUtils.isEmpty(title)) {
            mDeviceType = ConstantsLifegram.DEVICE_WEIGHT;
        } else if (title.equals(getString(R.string.lt_accessory_popup_weight))) {
            mDeviceType = ConstantsLifegram.DEVICE_WEIGHT;
            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Weight", "Enter");
        } else if (title.equals(getString(R.string.lt_drawer_list_item_counter))) {
            mDeviceType = ConstantsLifegram.DEVICE_COUNTER;
            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Counter");
        } else if (title.equals(getString(R.string.lt_drawer_list_item_heart_rate))) {
            mDeviceType = ConstantsLifegram.DEVICE_HEART_RATE;
            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_HeartRate");
            eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_HeartRate");
        } else if (title.equals(getString(R.string.lt_drawer_list_item_stress))) {
            mDeviceType = ConstantsLifegram.DEVICE_STRESS;
            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Stress");
            eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_Stress");
        }
        mPrefUtil = LifeTrackerSettingPref.getInstance(mContext);
        // Restores the period the user last viewed for this kind; onCreateView then hands it to
        // the period selector.
        mDisplayMode = mPrefUtil.getLastGraphViewStatus(mDeviceType);
        // Retained across configuration changes, so the fields set here survive while views are
        // rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.accessory_layout, null);
        // Views must be looked up before listeners are attached and before setInitResources, which
        // changes their layout and visibility.
        setFindViewById();
        mPeriod = new PeriodFrameLayout(mContext, mDisplayMode, mDeviceType);
        mPeriodFrameLayout.addView(mPeriod);
        // Period changes come back through onSelectItem, which redraws.
        mPeriod.setOnSelectItem(this);
        mLastWeightText.setOnClickListener(this);
        mTargetWeightText.setOnClickListener(this);
        setInitResources();
        return mView;
    }

    /**
     * Shared by the weight and target weight dialogs; a confirmed edit redraws so the graph and
     * panels show the new value.
     */
    @Override
    public void onDialogPositiveClick() {
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            drawGraph();
        }
    }

    @Override
    public void onDialogNegativeClick() {

    }

    private void setFindViewById() {
        mPeriodFrameLayout = (FrameLayout) mView.findViewById(R.id.period_layout);
        mFirstGraphLayout = (FrameLayout) mView.findViewById(R.id.first_graph_layout);
        mGraphFrameLayout = (FrameLayout) mView.findViewById(R.id.graph_layout);
        mTypeImage = (ImageView) mView.findViewById(R.id.accessory_type_image);
        mDataText = (TextView) mView.findViewById(R.id.accessory_data);
        mTimeText = (TextView) mView.findViewById(R.id.accessory_time);
        mWeightTimeText = (TextView) mView.findViewById(R.id.last_weight_time);
        mTargetWeightText = (TextView) mView.findViewById(R.id.target_weight_text);
        mTargetWeightUnitText = (TextView) mView.findViewById(R.id.target_weight_unit);
        mLastWeightText = (TextView) mView.findViewById(R.id.last_weight_text);
        mLastWeightUnitText = (TextView) mView.findViewById(R.id.last_weight_unit);
        mGraphYTitle = (TextView) mView.findViewById(R.id.graph_y_title);
        mCenterLine = (LinearLayout) mView.findViewById(R.id.center_line);
        mLeftLayout = (LinearLayout) mView.findViewById(R.id.accessory_left_layout);
        mRightLayout = (LinearLayout) mView.findViewById(R.id.accessory_right_layout);
        mLastWeightLayout = (LinearLayout) mView.findViewById(R.id.last_weight_layout);
        mTargetWeightLayout = (LinearLayout) mView.findViewById(R.id.target_weight_layout);
    }

    /**
     * The graph draws a single series, so color, title and graph type are one-element arrays.
     */
    private void setInitResources() {
        Resources resources = mContext.getResources();
        mColor = new int[]{ApiConverter.getColor(resources, R.color.lt_graph_line_color)};
        mTitle = new String[]{"title"};
        mGraphType = new int[]{0};
        // Margins in the order top, start, bottom, end, as pixel sizes from dimension resources.
        mMargins = new int[4];
        mMargins[0] = (int) resources.getDimension(R.dimen.graph_margine_top);
        mMargins[1] = (int) resources.getDimension(R.dimen.graph_margine_start);
        mMargins[2] = (int) resources.getDimension(R.dimen.graph_margine_bottom);
        mMargins[3] = (int) resources.getDimension(R.dimen.graph_margine_end);

        mStringTime = getString(R.string.activitytab_time_btn);
        mStringDay = getString(R.string.activitytab_day_btn);
        mStringWeek = getString(R.string.activitytab_week_btn);
        mStringMonth = getString(R.string.activitytab_month_btn);

        // Weight mode uses a different center divider height and shows only the last and target
        // weight panels; the other kinds show only the left and right panels.
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            ViewGroup.LayoutParams layoutParams = mCenterLine.getLayoutParams();
            layoutParams.height = (int) resources.getDimension(R.dimen.lt_weight_line_height);
            mCenterLine.setLayoutParams(layoutParams);
        }
        mRightLayout.setVisibility(mDeviceType == ConstantsLifegram.DEVICE_WEIGHT ? View.GONE : View.VISIBLE);
        mLeftLayout.setVisibility(mDeviceType == ConstantsLifegram.DEVICE_WEIGHT ? View.GONE : View.VISIBLE);
        mLastWeightLayout.setVisibility(mDeviceType == ConstantsLifegram.DEVICE_WEIGHT ? View.VISIBLE : View.GONE);
        mTargetWeightLayout.setVisibility(mDeviceType == ConstantsLifegram.DEVICE_WEIGHT ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no event triggers a redraw while the
        // fragment is paused.
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dialogs are found by tag because the fragment manager may hold a recreated instance
        // instead of the stored one. dismissAllowingStateLoss avoids the exception dismiss throws
        // once state has been saved, and a finishing activity is skipped. The fields are cleared
        // in every case.
        if (mWeightSetPopup != null) {
            DialogFragment weightSetDialogFragment = (DialogFragment) getFragmentManager()
                    .findFragmentByTag(WEIGHT_SET_POPUP);
            if (weightSetDialogFragment != null && !getActivity().isFinishing()) {
                weightSetDialogFragment.dismissAllowingStateLoss();
            }
            mWeightSetPopup = null;
        }
        if (mTargetWeightSetPopup != null) {
            DialogFragment targetWeightSetDialogFragment = (DialogFragment) getFragmentManager()
                    .findFragmentByTag(TARGET_WEIGHT_SET_POPUP);
            if (targetWeightSetDialogFragment != null && !getActivity().isFinishing()) {
                targetWeightSetDialogFragment.dismissAllowingStateLoss();
            }
            mTargetWeightSetPopup = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.graph_menu, menu);
        // Cached so enableListActionMenu can toggle it outside menu callbacks.
        mListItem = menu.findItem(R.id.action_listview);
        // The show-card toggle is made visible here only for weight; other kinds keep the
        // visibility the menu resource gives it.
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            menu.findItem(R.id.overflow_show_card).setVisible(true);
        }
        LifegramUtil.setTodayIcon(mContext, menu, UtilDateTime.getTodayOfMonth());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The menu can be built after drawGraph has already run, so the cached data state is
        // applied again here; the checkbox reflects the stored setting.
        enableListActionMenu(mIsListNotEmpty);
        menu.findItem(R.id.overflow_show_card).setChecked(HealthSettingPreference.getBoolean(mContext, "show_weight_card", false));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns silently before the menu exists; drawGraph can run in onResume before
     * onCreateOptionsMenu, and onPrepareOptionsMenu fills the state in later.
     */
    private void enableListActionMenu(boolean opt) {
        if (mListItem == null) {
            return;
        }
        mListItem.setEnabled(opt);
        // The icon is dimmed as well as disabled, with the alpha chosen by UiUtils for the enabled
        // state.
        mListItem.getIcon().setAlpha(UiUtils.getOptionMenuIconAlpha(opt));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_help:
                QHelpUtils.launchQHelp(mContext);
                return true;
            case R.id.action_listview:
                // A disabled item can still be selected here, so the data check is repeated before
                // opening the list screen.
                if (mListItem.isEnabled()) {
                    Intent intent = new Intent(getActivity(), HealthDataListActivity.class);
                    intent.putExtra("deviceType", mDeviceType);
                    intent.putExtra("last_item_id", mLastItemId);
                    getActivity().startActivity(intent);
                }
                return true;
            case R.id.action_today:
                // The selector is reset first so the redraw reads the period it now holds.
                mPeriod.setToday();
                drawGraph();
                return true;
            case R.id.overflow_goto_date:
                // The picker starts at UtilDateTime.getCustomTime(); the chosen date arrives in
                // mDataChangedListener.
                new UIDatePicker(getActivity(),
                        UtilDateTime.getCustomTime(), mDataChangedListener).show();
                return true;
            case R.id.overflow_settings:
                Intent i = new Intent(mContext, SettingsActivity.class);
                startActivity(i);
                return true;
            case R.id.overflow_show_card:
                // Toggle the weight card setting in the background
                Async.start(() -> {
                    int status = HealthSettingPreference.getBoolean(mContext, "show_weight_card", false) ? 1 : 0;
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_enableShow", (status == 0) ? "TRUE" : "FALSE");
                    eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_WeightShow", status ^ 1);
                    HealthSettingPreference.putBoolean(mContext, "show_weight_card", status == 0);
                    return null;
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mUnitHandler = new UnitQueryHandler(mContext);
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            // The unit type is read before drawGraph because the axis title and unit strings
            // depend on mType.
            mType = mUnitHandler.getWeightUnitType();
        }
        // Registering before drawGraph lets any EventTypeHealthData posted while the queries run
        // reach this fragment.
        EventBusUtils.register(this);
        drawGraph();
    }

    private void drawGraph() {

        // The list action is enabled from the provider's no-data check, independent of which
        // period is shown.
        mIsListNotEmpty = !HealthProvider.newInstance(mContext).isNoData(mDeviceType);
        enableListActionMenu(mIsListNotEmpty);

        // Read again on every draw so the period last stored for this kind is used, not the one
        // from creation.
        mDisplayMode = mPrefUtil.getLastGraphViewStatus(mDeviceType);
        IHealth dataHandler = getHealthQueryHandler();

        if (dataHandler != null) {
            // One query for the period around the current custom time, then a separate query for
            // the latest record; the results feed onEventMainThread.
            if (mDisplayMode == 0) {
                dataHandler.getDayData(UtilDateTime.getCustomTime());
            } else if (mDisplayMode == 1) {
                dataHandler.getWeekData(UtilDateTime.getCustomTime());
            } else if (mDisplayMode == 2) {
                dataHandler.getMonthData(UtilDateTime.getCustomTime());
            } else {
                dataHandler.getYearData(UtilDateTime.getCustomTime());
            }
            dataHandler.getLastData();
        } else {
            // With no handler for this kind, the empty header and an empty graph are drawn
            // directly instead of waiting for an event.
            setEmptyDataInfo();
            mListData = new ArrayList<>();
            setGraphDataView(mDisplayMode);
        }
    }

    /**
     * Returns a new handler per call, one class per kind; any other device type yields null, which
     * drawGraph treats as no data.
     */
    private IHealth getHealthQueryHandler() {
        IHealth dataHandler = null;
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            dataHandler = new WeightQueryHandler(mContext);
        } else if (mDeviceType == ConstantsLifegram.DEVICE_COUNTER) {
            dataHandler = new MotionCounterQueryHandler(mContext);
        } else if (mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            dataHandler = new StressQueryHandler(mContext);
        } else if (mDeviceType == ConstantsLifegram.DEVICE_HEART_RATE) {
            dataHandler = new HeartRateQueryHandler(mContext);
        }
        return dataHandler;
    }

    public void onEventMainThread(EventTypeHealthData event) {
        Log.i(TAG, "EventTypeHealthData");
        // Display mode 5 carries the latest single record rather than graph data
        if (5 == event.getDisplayMode()) {
            if (event.getData() == null) {
                setEmptyDataInfo();
            } else {
                setLastDataInfo(event.getData());
            }
        } else {
            mListData = event.getListData();
            // A null list is ignored, leaving whatever graph was drawn before.
            if (mListData != null) {
                setGraphDataView(event.getDisplayMode());
            }
        }
    }

    /**
     * Counter data goes through setCounterData for every mode. For other kinds, a mode outside 0
     * to 3 stores the mode but leaves the graph as it was.
     */
    private void setGraphDataView(int mode) {
        mDisplayMode = mode;
        if (mDeviceType == ConstantsLifegram.DEVICE_COUNTER) {
            setCounterData();
        } else {
            switch (mode) {
                case 0:
                    setDayGraphView();
                    break;
                case 1:
                    setWeekGraphView();
                    break;
                case 2:
                    setMonthGraphView();
                    break;
                case 3:
                    setYearGraphView();
                    break;
                default:
                    break;
            }
        }
    }

    private void setEmptyDataInfo() {
        // Resets the header and, for weight, the last weight panel to placeholders; the type image
        // uses status 0.
        mLastItemId = 0;
        ((TextView) mView.findViewById(R.id.accessory_second_data)).setVisibility(View.GONE);
        mTypeImage.setImageResource(HealthUtils.getTypeImage(mDeviceType, 0));

        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            mWeightTimeText.setText("");
            mLastWeightText.setText("-");
            mLastWeightUnitText.setText(UnitUtils.getWeightUnitString(mContext));
            mLastWeightUnitText.setContentDescription(UnitUtils.getWeightUnitTalkback(mContext));
        }
        mTimeText.setText("");
        mDataText.setText("-");
    }

    private void setLastDataInfo(HealthData data) {
        mLastItemId = data.getId();
        TextView secondData = (TextView) mView.findViewById(R.id.accessory_second_data);
        secondData.setVisibility(View.GONE);

        mTimeText.setText(UtilDateTime.getDateTimeFormat(mContext, data.getTime()));
        mTypeImage.setImageResource(HealthUtils.getTypeImage(mDeviceType, data.getStatus()));
        // The raw value is converted for the kind first, then formatted by kind. Example for a
        // non-weight, non-stress kind: 72.8 becomes "72" by truncation, then the type string is
        // appended after a space.
        double doubleData1 = HealthUtils.getTypeValue(mContext, mDeviceType, data.getData1());

        String data1 = getTypeString();
        String str = String.format("%d", (int) doubleData1);

        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            // Weight keeps one decimal with the unit in the header; the panel uses Locale.US so
            // the decimal point is always a dot, for example 68.25 gives "68.3".
            str = String.format("%.1f %s", doubleData1, data1);
            mWeightTimeText.setText(UtilDateTime.getDateTimeFormat(mContext, data.getTime()));
            mLastWeightText.setText(String.format(Locale.US, "%.1f", doubleData1));
            mLastWeightUnitText.setText(UnitUtils.getWeightUnitString(mContext));
            mLastWeightUnitText.setContentDescription(UnitUtils.getWeightUnitTalkback(mContext));
        } else if (mDeviceType == ConstantsLifegram.DEVICE_STRESS) {
            secondData.setVisibility(View.VISIBLE);
            // Stress shows the raw data1 value truncated to an int, not the converted value, and
            // puts the level text derived from the status on the second line.
            str = String.format("%d", (int) data.getData1());
            secondData.setText(getString(HealthUtils.getStressLevelString(data.getStatus())));
        } else {
            str += String.format(" %s", data1);
        }
        mDataText.setText(str);
    }

    private void setDefaultFeature() {
        // A fresh feature is built on each draw, so the axis title, spacing and goal settings
        // added afterwards apply to that draw only.
        mGraphFeature = new GraphFeature().setTitleYaxis(getTypeString())
                .setGraphType(mGraphType)
                .setDisplayType(mDisplayMode)
                .setPointStyleVisibility(true)
                .setGraphTitle(mTitle)
                .setRendererColor(mColor)
                .setMargins(mMargins)
                .setGraphStartFromZero(false)
                .setType(getTypeString());

        // The y-axis label depends on the unit type, so for weight it follows a unit change picked
        // up in onResume.
        mGraphYTitle.setText(HealthUtils.getAxisString(mContext, mDeviceType, mType));
    }

    private GraphFeature getCounterFeature() {
        return new GraphFeature().setTitleYaxis(getTypeString())
                .setGraphType(mGraphType)
                .setDisplayType(mDisplayMode)
                .setPointStyleVisibility(true)
                .setGraphTitle(mTitle)
                .setRendererColor(mColor)
                .setMargins(mMargins)
                .setGraphStartFromZero(false)
                .setType(getTypeString());
    }

    /**
     * Records are grouped by status: 3 steps, 0 walk, 1 run, any other status etc; the first graph
     * area is then hidden.
     */
    private void setCounterData() {
        List<HealthData> stepList = new ArrayList<>();
        List<HealthData> walkList = new ArrayList<>();
        List<HealthData> runList = new ArrayList<>();
        List<HealthData> etcList = new ArrayList<>();

        for (HealthData data : mListData) {
            if (data.getStatus() == 3) {
                stepList.add(data);
            } else if (data.getStatus() == 0) {
                walkList.add(data);
            } else if (data.getStatus() == 1) {
                runList.add(data);
            } else {
                etcList.add(data);
            }
        }
        mFirstGraphLayout.setVisibility(View.GONE);
    }

    private void setDayGraphView() {
        setDefaultFeature();
        List<GraphData> listData = new ArrayList<>();
        listData.add(new HealthDayGraphData(mContext, mDeviceType, mListData));
        // Day view labels every second x point.
        mGraphFeature.setTitleXaxis(mStringTime).setXLabelInterval(2);
        new HealthGraphEngine(mContext, mGraphFeature, mDeviceType)
                .drawGraph(mGraphFrameLayout, getGraphData(listData));
    }

    private void setWeekGraphView() {
        setDefaultFeature();
        List<GraphData> listData = new ArrayList<>();
        listData.add(new HealthWeekGraphData(mContext, mDeviceType, mListData));
        // Week view sets bar spacing to 1.0; month and year views keep the feature defaults.
        mGraphFeature.setTitleXaxis(mStringDay).setBarSpacing(1.0);
        new HealthGraphEngine(mContext, mGraphFeature, mDeviceType)
                .drawGraph(mGraphFrameLayout, getGraphData(listData));
    }

    private void setMonthGraphView() {
        setDefaultFeature();
        List<GraphData> listData = new ArrayList<>();
        listData.add(new HealthMonthGraphData(mContext, mDeviceType, mListData));
        mGraphFeature.setTitleXaxis(mStringWeek);
        new HealthGraphEngine(mContext, mGraphFeature, mDeviceType)
                .drawGraph(mGraphFrameLayout, getGraphData(listData));
    }

    private void setYearGraphView() {
        setDefaultFeature();
        List<GraphData> listData = new ArrayList<>();
        listData.add(new HealthYearGraphData(mContext, mDeviceType, mListData));
        mGraphFeature.setTitleXaxis(mStringMonth);
        new HealthGraphEngine(mContext, mGraphFeature, mDeviceType)
                .drawGraph(mGraphFrameLayout, getGraphData(listData));
    }

    /**
     * Shows the first graph area and, in weight mode, fills the target panel and goal settings on
     * mGraphFeature before the engine draws; the list is returned unchanged.
     */
    private List<GraphData> getGraphData(List<GraphData> list) {
        mFirstGraphLayout.setVisibility(View.VISIBLE);
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            double targetWeight = getTargetWeight((TextView) mView.findViewById(R.id.ideal_weight_text));
            // A zero target shows "-" and leaves the goal line off; any other value turns it on
            // and shows one decimal. The goal value array is set in both cases, even when it holds
            // 0.
            if (Double.compare(targetWeight, 0d) == 0) {
                mTargetWeightText.setText("-");
            } else {
                mGraphFeature.setGoalLine(true);
                mTargetWeightText.setText(String.format(Locale.US, "%.1f", targetWeight));
            }
            mGraphFeature.setGoalValue(new double[]{targetWeight});
            mTargetWeightUnitText.setText(UnitUtils.getWeightUnitString(mContext));
            mTargetWeightUnitText.setContentDescription(UnitUtils.getWeightUnitTalkback(mContext));
        }
        return list;
    }

    /**
     * Also sets the label next to the target: ideal weight when no target is stored, proper weight
     * otherwise.
     */
    private double getTargetWeight(TextView targetWeightText) {
        double targetWeight = ProfileProvider.getInstance(mContext).getTargetWeight();

        // Without a user-set target, fall back to the ideal weight from the profile
        if (Double.compare(targetWeight, 0d) == 0) {
            targetWeightText.setText(getString(R.string.lt_profile_ideal_weight));
            if (!ProfileProvider.getInstance(mContext).getPerson().isDefault()) {
                return SettingUtils.getTargetWeight(ProfileProvider.getInstance(mContext).getHeight(),
                        ProfileProvider.getInstance(mContext).getGender(), mUnitHandler.getWeightUnitType());
            }
            return 0;
        } else {
            targetWeightText.setText(getString(R.string.profile_proper_weight_word));
            // A stored target is converted into the display unit before use.
            return UnitUtils.getWeightUnitValue(mContext, targetWeight);
        }
    }

    private String getTypeString() {
        return HealthUtils.getTypeString(mContext, mDeviceType, mType);
    }

    @Override
    public void onSelectItem() {
        drawGraph();
    }

    /**
     * Both weight texts share this listener; clicks are ignored unless the kind is weight.
     */
    @Override
    public void onClick(View view) {
        if (mDeviceType == ConstantsLifegram.DEVICE_WEIGHT) {
            selectClickItem(view);
        }
    }

    private void selectClickItem(View view) {
        switch (view.getId()) {
            case R.id.last_weight_text:
                // The popups are kept in fields so onDestroy can dismiss them by tag.
                mWeightSetPopup = new WeightSetPopup();
                mWeightSetPopup.setOnDialogListener(this);
                mWeightSetPopup.show(getFragmentManager(), WEIGHT_SET_POPUP);
                break;
            case R.id.target_weight_text:
                showTargetWeightSetPopup();
                break;
        }
    }

    private void showTargetWeightSetPopup() {
        mTargetWeightSetPopup = new TargetWeightSetPopup();
        mTargetWeightSetPopup.setOnDialogListener(this);
        // Passes the shown target text, which can be "-" when no target exists.
        mTargetWeightSetPopup.setTargetWeight(mTargetWeightText.getText().toString());
        mTargetWeightSetPopup.show(getFragmentManager(), TARGET_WEIGHT_SET_POPUP);
    }

    private final IDatePicker.OnMyDateSetListener mDataChangedListener = new IDatePicker.OnMyDateSetListener() {
        @Override
        public void onDateSet(int type, Calendar c) {
            // The picked year, month and day are copied onto the current time of day. Picking
            // today gives a time just before the Calendar.getInstance() call below, so today is
            // accepted, while any later date is refused.
            Calendar cal = Calendar.getInstance();
            Calendar calEpoch = Calendar.getInstance();
            calEpoch.setTimeInMillis(0);
            cal.set(Calendar.YEAR, c.get(Calendar.YEAR));
            cal.set(Calendar.MONTH, c.get(Calendar.MONTH));
            cal.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
            // Reject future dates and dates before the epoch
            if (Calendar.getInstance().before(cal)
                    || cal.before(UtilDateTime.moveToMidnight(calEpoch))) {
                Toast.makeText(mContext, getString(R.string.lt_circle_no_data), Toast.LENGTH_SHORT).show();
            } else {
                mPeriod.setDate(cal);
                drawGraph();
            }
        }
    };
}
