/*
 * Debug screen that generates W2 health records. Pressing Create reads the form into a
 * W2RandomData holding the event count, device type, counter type, and one measurement or -1 for
 * random. It then starts a DialogAsyncTask with this activity as the listener. The task calls
 * doInProgressing once per event on its worker thread, and each call stamps a random time and
 * writes one heart-rate, motion-counter or stress record through HealthDataProvider, chosen by the
 * data's type code. Both finish callbacks do nothing.
 */
package com.lge.lifetracker.ui.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;
import com.lge.lifetracker.util.Feature;

import java.util.Random;
import java.util.TimeZone;

import org.joda.time.base.BaseDateTime;

public class FillW2DataActivity extends BaseActivity implements OnInsertDataTaskListener<W2RandomData> {

    private Spinner mDeviceTypeSpinner;
    private LinearLayout mCounterTypeLayout;
    private W2RandomData mData;
    /**
     * This is the same -1 marker that DebugUtils returns for a field left empty or set to random.
     */
    static final int RANDOM_VALUE = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_fill_w2_data);

        mCounterTypeLayout = findViewById(R.id.counter_type_layout);

        mDeviceTypeSpinner = (Spinner) findViewById(R.id.exercise_type_spinner);
        mDeviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinner position 1 is the only choice that shows the counter-type controls; any
                // other position hides them.
                if (position == 1) {
                    mCounterTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    mCounterTypeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ((Button) findViewById(R.id.create)).setOnClickListener(view -> {
            // Each press replaces the stored data and starts a new task whose event count comes
            // from the form. A count of 0 runs no inserts but still shows the dialog.
            mData = collectDataFromUI();

            DialogAsyncTask<W2RandomData> task = new DialogAsyncTask<>(FillW2DataActivity.this, mData, mData.mNumberOfEvents, this);
            task.execute();
        });
    }

    private int getDeviceType() {
        // The raw spinner position is stored as the type, but doInProgressing switches on
        // data.getType(), not on this position directly.
        return mDeviceTypeSpinner.getSelectedItemPosition();
    }

    private int getCounterType() {
        Spinner counterType = findViewById(R.id.counter_type_spinner);
        return counterType.getSelectedItemPosition();
    }

    private W2RandomData collectDataFromUI() {
        final W2RandomData data = new W2RandomData();
        final Window w = getWindow();
        // The content root is passed so DebugUtils can look up the measurement field and its
        // random checkbox.
        final View view = w.getDecorView().findViewById(android.R.id.content);

        final String numberOfEvents = ((TextView) findViewById(R.id.num_of_events)).getText().toString();
        // isDigitsOnly rejects signs, so the count is never negative; empty, non-digit or
        // out-of-range text gives 0 events.
        if (!TextUtils.isEmpty(numberOfEvents) && TextUtils.isDigitsOnly(numberOfEvents)) {
            try {
                data.mNumberOfEvents = Integer.parseInt(numberOfEvents);
            } catch (NumberFormatException e) {
                Log.e("FillW2DataActivity", "collectDataFromUI: wrong NumberFormat inputted!!");
                data.mNumberOfEvents = 0;
            }
        } else {
            Log.e("FillW2DataActivity", "collectDataFromUI: wrong NumberFormat inputted!!");
            data.mNumberOfEvents = 0;
        }

        data.mType = getDeviceType();
        data.mStatus = getCounterType();
        // This yields -1 when the random checkbox is checked or the field is empty.
        data.measure_01 = DebugUtils.getNumberFromEditText(view, R.id.measure_01, R.id.checkbox_measure01_random);

        return data;
    }

    @Override
    public void doInProgressing(W2RandomData data) {
        final CheckBox scheduleNowCheckbox = findViewById(R.id.checkbox_now);
        final CheckBox counterCheckbox = findViewById(R.id.checkbox_counter);
        // The time is picked fresh for each event. With checkbox_now checked it falls between
        // midnight and now; unchecked, it can be up to 728 days back.
        BaseDateTime dateTime = DebugUtils.getTime(scheduleNowCheckbox);

        int type = data.getType();
        HealthDataProvider provider = HealthDataProvider.getInstance(this);
        // Codes 9, 17 and 16 write heart-rate, motion-counter and stress records. Any other code
        // writes nothing for that event, but the loop and the progress still advance.
        switch (type) {
            case 9: {
                HeartRateData heartRateData = new HeartRateData();
                heartRateData.setHeartRate(data.getMeasure01());
                heartRateData.setTimestamp(dateTime.getMillis());
                heartRateData.setSensorID(Constant.SENSOR_ID_LG_W2);
                heartRateData.setTimezone(TimeZone.getDefault().getID());
                // nextInt(3) gives 0 to 2, so the exercise type is 2, 3 or 4.
                heartRateData.setExerciseType(new Random().nextInt(3) + 2);

                try {
                    // A MemoryException drops only this one record, and the task goes on with the
                    // next event.
                    provider.setHeartRate(heartRateData);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 17: {
                MotionCounterData motionData = new MotionCounterData();
                motionData.setCount(data.getMeasure01());
                motionData.setMotionType(data.getMotionType());
                motionData.setTimestamp(dateTime.getMillis());
                motionData.setSensorID(Constant.SENSOR_ID_LG_W2);
                motionData.setTimezone(TimeZone.getDefault().getID());
                try {
                    provider.setMotionCounter(motionData);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
                // The counter checkbox is copied into the shared static flag after every motion
                // insert, so the flag holds the state read during the last motion event.
                Feature.sCounter = counterCheckbox.isChecked();
                break;
            }
            case 16: {
                StressData stressData = new StressData();
                stressData.setTimestamp(dateTime.getMillis());
                stressData.setStressIndex(data.getMeasure01());
                stressData.setSensorID(Constant.SENSOR_ID_LG_W2);
                stressData.setTimezone(TimeZone.getDefault().getID());
                try {
                    provider.setStress(stressData);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
        }
    }

    @Override
    public void doInFinishedProgress(W2RandomData data) {
    }

    @Override
    public void onPostExecute() {
    }
}
