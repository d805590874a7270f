/*
 * Shows a dialog that asks for the current weight in the user's chosen unit and, on Save, stores
 * it in kilograms. onAttach keeps the Activity as Context and injects the event logger.
 * onCreateDialog builds the AlertDialog, with initView inflating the layout and initData reading
 * the unit. The Save handler converts the entry with setWeightSave, validates it, logs the event,
 * inserts a weight record, updates the profile and then calls the listener.
 */
package com.lge.lifetracker.ui.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.proxy.providers.HealthProvider;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitQueryHandler;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.UnitConversionUtils;

public class WeightSetPopup extends DialogFragment {

    private WeightDialogListener mDialogListener;
    private Context mContext;
    private AlertDialog mAlertDialog;
    private EditText mWeightEditText;
    private TextView mWeightUnitTextView;
    /**
     * Stays -1 until initData reads the unit; setWeightSave treats every value but 0 as pounds.
     */
    private int mWeightUnit = -1;

    private final RepositoryHolder.EventLogger eventLoggerHolder =
            new RepositoryHolder.EventLogger();

    public interface WeightDialogListener {
        void onDialogPositiveClick();
        void onDialogNegativeClick();
    }

    public void setOnDialogListener(WeightDialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // Fills eventLoggerHolder, which the Save handler reads with get(), so onAttach must run
        // before any save.
        RepositoryComponentFactory.create(mContext).inject(eventLoggerHolder);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No dialog is returned when the fragment has not been attached.
        if (mContext == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(initView()).setTitle(getString(R.string.lt_current_weight_title))
                .setPositiveButton(mContext.getString(R.string.profile_btn_save), (dialog, whichButton) -> {
                    // The value is read in the displayed unit and holds pounds until setWeightSave
                    // converts it.
                    double valueInKg = LifegramUtil.getEditTextValue(mWeightEditText);
                    valueInKg = setWeightSave(valueInKg);
                    // Validation runs on the kilogram value. On failure only the toast appears,
                    // and nothing is stored or reported to the listener.
                    if (!ProfileData.isValidWeight(Data.mass(valueInKg, MassUnit.KG))) {
                        Toast.makeText(mContext, R.string.lt_invalid_input_toast_message, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    HealthData healthData;

                    // The success toast is shown before the record is written.
                    Toast.makeText(mContext, R.string.lt_recording_complete_toast, Toast.LENGTH_SHORT).show();

                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Weight", "Manual");

                    eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_WeightSave");

                    // The health record is inserted before the profile weight is updated for the
                    // current person's id, and both use the kilogram value.
                    healthData = setData(valueInKg);
                    HealthProvider.newInstance(mContext).insertWeight(healthData);

                    RepositoryHolder.Weight weightHolder =
                            new RepositoryHolder.Weight();
                    RepositoryComponentFactory.create(mContext).inject(weightHolder);
                    ProfileProvider profileProvider = ProfileProvider.getInstance(mContext);
                    profileProvider.updateUserWeight(profileProvider.getPerson().getId(), valueInKg);

                    // The listener is set through setOnDialogListener and is null after the dialog
                    // is recreated, so both buttons call it only when it is set.
                    if (mDialogListener != null) {
                        mDialogListener.onDialogPositiveClick();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.btn_cancel), (dialog, whichButton) -> {
                    if (mDialogListener != null) {
                        mDialogListener.onDialogNegativeClick();
                    }
                });

        mAlertDialog = builder.create();
        // Touches outside the dialog don't close it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        return mAlertDialog;
    }

    private View initView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.weight_set_popup, null);
        mWeightEditText = (EditText) view.findViewById(R.id.weight_dialog_set_weight_edittext);
        // Limit the weight input to one decimal place
        mWeightEditText.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(1)});
        mWeightUnitTextView = (TextView) view.findViewById(R.id.weight_dialog_weight_textview);
        // mAlertDialog is assigned only after initView returns, but this listener runs on a later
        // focus change, so the field is set by then. It keeps the keyboard visible while the field
        // has focus.
        mWeightEditText.setOnFocusChangeListener((view1, hasFocus) -> {

            if (hasFocus) {
                mAlertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        initData();
        return view;
    }

    private void initData() {
        mWeightUnit = new UnitQueryHandler(mContext).getWeightUnitType();

        // Selects the field's whole text, so typing replaces it.
        mWeightEditText.setSelection(0, mWeightEditText.length());
        // 0 means kilograms; any other value shows the pound label, matching setWeightSave.
        if (mWeightUnit == 0) {
            mWeightUnitTextView.setText(R.string.profile_edit_kg);
        } else {
            mWeightUnitTextView.setText(R.string.profile_edit_lb);
        }
    }

    private HealthData setData(double value) {
        HealthData data = new HealthData();
        // Type 4 and sensor id 10410 are fixed values. The time is the moment of saving and data1
        // carries the kilogram value.
        data.setType(4);
        data.setTime(System.currentTimeMillis());
        data.setData1(value);
        data.setSensorId(10410);
        return data;
    }

    private double setWeightSave(double value) {

        if (mWeightUnit == 0)
            return value;
        else {
            value = UnitConversionUtils.getKgFromLb(value);
            return value;
        }
    }
}
