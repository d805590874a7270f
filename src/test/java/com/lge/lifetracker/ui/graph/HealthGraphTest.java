/*
 * Stores a profile, steps and workouts with WeekOfData, then adds seven heart-rate readings for
 * last week. It opens HealthActivity with device type 9 for heart rate or 4 for weight and reads
 * the first series of the achartengine chart placed first in graph_layout. The saved
 * last-graph-view status picks the view a launch opens in, 0 for the day and 1 for the week.
 * UtilDateTime's static sCustomDate carries the shown date across activities, so the weight tests
 * clear it. WeekOfData.settle follows every launch and click so that asynchronous loads have
 * reached the screen before anything is read.
 */
package com.lge.lifetracker.ui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.ui.graph.list.HealthDataListActivity;
import com.lge.lifetracker.ui.logs.WeekOfData;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.UtilDateTime;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

/**
 * The heart-rate graph: a day without data, last week's seven daily readings in the week graph,
 * and the list of the values; the weight graph: a weight entered there.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthGraphTest {

    @Test
    public void weekGraphHoldsTheSevenValuesAndADayWithoutDataIsEmpty() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeekOfData.store(app);
        // one reading a day, Sunday to Saturday of last week: 60, 62, ... 72 bpm
        LocalDate sunday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek() % 7).minusWeeks(1);
        for (int day = 0; day < 7; day++) {
            HeartRateData reading = new HeartRateData();
            // For day 0 to 6 this gives 60, 62, 64, 66, 68, 70, 72.
            reading.setHeartRate(60 + 2 * day);
            // Each reading is stamped 09:00 on its own day, well inside that day's bounds.
            reading.setTimestamp(sunday.plusDays(day).toDateTimeAtStartOfDay().plusHours(9).getMillis());
            reading.setSensorID(11401);
            reading.setTimezone(TimeZone.getDefault().getID());
            HealthDataProvider.getInstance(app).setHeartRate(reading);
        }
        // today, a day without readings: the code's empty graph, one (0,0) point drawn without dots
        LifeTrackerSettingPref.getInstance(app).setLastGraphViewStatus(9, 0);
        Activity day = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app, HealthActivity.class).putExtra("deviceType", 9)).setup().get();
        WeekOfData.settle(day.getWindow().getDecorView());
        XYSeries today = ((GraphicalView) ((ViewGroup) day.findViewById(R.id.graph_layout)).getChildAt(0))
                .getCharts()[0].getDataset().getSeriesAt(0);
        // The empty day holds a single point whose y is 0, with a tolerance of 0.
        assertEquals(1, today.getItemCount());
        assertEquals(0, today.getY(0), 0);

        // the user's last choice on this graph: the week
        LifeTrackerSettingPref.getInstance(app).setLastGraphViewStatus(9, 1);
        Activity graph = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app, HealthActivity.class).putExtra("deviceType", 9)).setup().get();
        WeekOfData.settle(graph.getWindow().getDecorView());
        // back to last week
        graph.findViewById(R.id.prev).performClick();
        WeekOfData.settle(graph.getWindow().getDecorView());
        XYSeries week = ((GraphicalView) ((ViewGroup) graph.findViewById(R.id.graph_layout)).getChildAt(0))
                .getCharts()[0].getDataset().getSeriesAt(0);
        // Collects each y value as an int followed by a space, so seven points in day order give
        // the expected string with its trailing space.
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < week.getItemCount(); i++) {
            values.append((int) week.getY(i)).append(' ');
        }
        assertEquals("60 62 64 66 68 70 72 ", values.toString());

        // the list of the values
        shadowOf(graph).clickMenuItem(R.id.action_listview);
        Activity list = Robolectric.buildActivity(HealthDataListActivity.class,
                shadowOf(graph).getNextStartedActivity()).setup().get();
        WeekOfData.settle(list.getWindow().getDecorView());
        // One list row for each of the seven readings.
        assertEquals(7, ((ListView) list.findViewById(R.id.log_reset_list)).getAdapter().getCount());
    }

    /** The weight graph (as the weight card opens it): its last-weight row takes a new weight. */
    @Test
    public void weightEnteredFromTheLastWeightRowShowsInTheGraph() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeekOfData.store(app);
        // a new process: no graph has moved the shown date yet (the test above moves it a week back)
        ReflectionHelpers.setStaticField(UtilDateTime.class, "sCustomDate", null);
        Activity graph = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app, HealthActivity.class).putExtra("deviceType", 4)).setup().get();
        WeekOfData.settle(graph.getWindow().getDecorView());
        // isShown needs the row and all its ancestors visible, so the row must be on screen before
        // the tap.
        assertTrue(graph.findViewById(R.id.last_weight_text).isShown());
        graph.findViewById(R.id.last_weight_text).performClick();
        WeekOfData.settle(graph.getWindow().getDecorView());
        // The dialog opened by the tap is the latest one shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.weight_dialog_set_weight_edittext)).setText("73.5");
        // The positive button commits the typed weight.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WeekOfData.settle(graph.getWindow().getDecorView());

        // The row shows the entered value back as typed, with one decimal place.
        assertEquals("73.5", ((TextView) graph.findViewById(R.id.last_weight_text)).getText().toString());
        XYSeries day = ((GraphicalView) ((ViewGroup) graph.findViewById(R.id.graph_layout)).getChildAt(0))
                .getCharts()[0].getDataset().getSeriesAt(0);
        // The entered weight is expected as the last point of the graph's first series, within
        // 0.01.
        assertEquals(73.5, day.getY(day.getItemCount() - 1), 0.01);
    }

    /** The weight graph's target weight, saved from its dialog after the phone is turned. */
    @Test
    public void targetWeightSavedAfterTheScreenTurns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeekOfData.store(app);
        // Cleared again, as in the previous test, so the graph starts from today.
        ReflectionHelpers.setStaticField(UtilDateTime.class, "sCustomDate", null);
        ActivityController<HealthActivity> controller = Robolectric.buildActivity(HealthActivity.class,
                new Intent(app, HealthActivity.class).putExtra("deviceType", 4)).setup();
        WeekOfData.settle(controller.get().getWindow().getDecorView());
        controller.get().findViewById(R.id.target_weight_text).performClick();
        WeekOfData.settle(controller.get().getWindow().getDecorView());
        // recreate destroys the activity and builds a new one, as turning the phone does. The
        // dialog is fetched only afterwards, so the test types into whatever dialog was shown last
        // once the activity is rebuilt.
        controller.recreate();
        WeekOfData.settle(controller.get().getWindow().getDecorView());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.target_weight_dialog_set_weight_edittext)).setText("70");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        WeekOfData.settle(controller.get().getWindow().getDecorView());

        // Reads the target back from ProfileProvider, so the test checks the stored value rather
        // than the screen.
        assertEquals(70.0, ProfileProvider.getInstance(app).getTargetWeight(), 0.01);
    }
}
