/*
 * Dialog for entering a target body weight and saving it to the current person's profile. The
 * field is prefilled from setTargetWeight, so that method must be called before the dialog is
 * built, when initView reads the value. The unit label follows UnitQueryHandler. On Save, the
 * entry is turned into kilograms and checked with ProfileData.isValidWeight. Only a valid value is
 * logged, written through ProfileProvider and reported to the listener; an invalid one just shows
 * a toast. Cancel only reports to the listener.
 */
package com.lge.lifetracker.ui.graph;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitQueryHandler;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.util.DecimalDigitsInputFilter;
import com.lge.lifetracker.util.LifegramUtil;
import com.lge.lifetracker.util.UnitConversionUtils;

public class TargetWeightSetPopup extends DialogFragment {
    private Context mContext;
    private WeightSetPopup.WeightDialogListener mDialogListener;

    private EditText mTargetWeightEditText;
    private TextView mTargetWeightUnitTextView;
    private AlertDialog mAlertDialog;

    /**
     * The value "-" is taken as no weight and shows an empty field.
     */
    private String mTargetWeight = "";
    /**
     * Stays -1 until initData reads the unit; setWeightSave treats any nonzero value, this one
     * included, as pounds.
     */
    private int mWeightUnit = -1;

    /**
     * Injected in onAttach, before any Save tap can log through it.
     */
    final private RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();

    public void setOnDialogListener(WeightSetPopup.WeightDialogListener listener) {
        mDialogListener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        RepositoryComponentFactory.create(mContext).inject(eventLoggerHolder);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No dialog is built when no activity has been attached yet.
        if (mContext == null)
            return null;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(initView());
        builder.setTitle(getString(R.string.profile_proper_weight_word));
        builder.setPositiveButton(mContext.getString(R.string.profile_btn_save), (DialogInterface dialog, int which) -> {
            double weight = LifegramUtil.getEditTextValue(mTargetWeightEditText);
            // In pound mode an entry such as 150 is converted to kilograms here, so the validity
            // check and the saved value are both in kilograms.
            double newWeight = setWeightSave(weight);

            if (!ProfileData.isValidWeight(Data.mass(newWeight, MassUnit.KG))) {
                Toast.makeText(mContext, R.string.lt_invalid_input_toast_message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, R.string.lt_recording_complete_toast, Toast.LENGTH_SHORT).show();

                eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Weight", "Target");
                eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_WeightGoal");
                saveData(newWeight);

                // The listener is set through setOnDialogListener and is null after the dialog is
                // recreated, so both buttons call it only when it is set.
                if (mDialogListener != null) {
                    mDialogListener.onDialogPositiveClick();
                }
            }
        });
        builder.setNegativeButton(mContext.getString(R.string.btn_cancel), (DialogInterface dialog, int which) -> {
            if (mDialogListener != null) {
                mDialogListener.onDialogNegativeClick();
            }
        });
        mAlertDialog = builder.create();
        // Taps outside the dialog do not cancel it.
        mAlertDialog.setCanceledOnTouchOutside(false);
        return mAlertDialog;
    }

    private View initView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.target_weight_set_popup, null);
        mTargetWeightEditText = view.findViewById(R.id.target_weight_dialog_set_weight_edittext);
        mTargetWeightUnitTextView = view.findViewById(R.id.target_weight_dialog_weight_textview);
        mTargetWeightEditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        mTargetWeightEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                // mAlertDialog is assigned only after initView returns. Focus can only arrive once
                // the dialog is shown, so the field is set by then.
                mAlertDialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });

        initData();
        return view;
    }

    private void initData() {
        if (mTargetWeight.equals("-")) {
            mTargetWeightEditText.setText("");
        } else {
            mTargetWeightEditText.setText(mTargetWeight);
        }
        // Selects the whole prefilled text so typing replaces it.
        mTargetWeightEditText.setSelection(0, mTargetWeightEditText.length());
        mWeightUnit = new UnitQueryHandler(mContext).getWeightUnitType();
        // 0 means kilograms, anything else pounds
        if (mWeightUnit == 0) {
            mTargetWeightUnitTextView.setText(R.string.profile_edit_kg);
        } else {
            mTargetWeightUnitTextView.setText(R.string.profile_edit_lb);
        }
    }

    /**
     * Returns kilograms: a kilogram entry passes through unchanged, any other unit goes through
     * getKgFromLb.
     */
    private double setWeightSave(double value) {
        if (mWeightUnit == 0) {
            return value;
        } else {
            return UnitConversionUtils.getKgFromLb(value);
        }
    }

    /**
     * Stores the text as given; it takes effect only when the dialog view is next built.
     */
    public void setTargetWeight(String Goalweight) {
       mTargetWeight = Goalweight;
    }

    /**
     * Writes the already converted kilogram value for the person ProfileProvider currently
     * returns.
     */
    private void saveData(double weight) {
        ProfileProvider provider = ProfileProvider.getInstance(mContext);
        provider.updateUserTargetWeight(provider.getPerson().getId(), weight);
    }
}
