/*
 * Shows the legal document with a single agreement checkbox preset from the agreed argument, plus
 * an optional line stating when consent was given or withdrawn. After the base class reads its
 * arguments, this fragment reads its own, builds the date line and checkbox, then fills and
 * attaches the document through the base class. The next button finishes the activity with result
 * 2 when the box is checked and 0 otherwise.
 */
package com.lge.lifetracker.ui.ad.eula.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.utils.ConfigUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EulaDocumentWithConsentFragment extends BaseEulaDocumentFragment {
    private static final String TAG = "Health_AD:EulaDocumentWithConsentFragment";
    private CheckBox mCheckbox;
    private boolean mAgreed;
    private long mDate;
    public EulaDocumentWithConsentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.eula_document_consent_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated()");

        Bundle args = getArguments();
        if (args != null) {
            mAgreed = args.getBoolean("agreed");
            mDate = args.getLong("date");
        }

        initView(view);

        // A null path makes fillContent take the parser path instead of loading a URL.
        fillContent(view, null);

        resizeScrollView(view);
    }

    private void initView(View v) {
        TextView textView = v.findViewById(R.id.state_date);
        // A date of 0 or less, including a missing argument, leaves the text untouched. A positive
        // epoch-millisecond value is formatted with the first configured locale and shown only
        // when ConfigUtils.isGDPR() is true.
        if (mDate > 0) {
            Date date = new Date(mDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
                    getResources().getConfiguration().getLocales().get(0));
            textView.setText(getString(
                    (mAgreed) ? R.string.ad_agreed_PrDdefault_X01 : R.string.adeula_st_withdrew_date,
                    format.format(date)));
            if (ConfigUtils.isGDPR()) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        mCheckbox = v.findViewById(R.id.agree_ckbox);
        mCheckbox.setChecked(mAgreed);
    }

    @Override
    public void setNextButton(Button button) {
        // mCheckbox is assigned in initView, so a click must come after the view has been created.
        button.setOnClickListener(view -> {
            if (getActivity() != null) {
                getActivity().setResult((mCheckbox.isChecked()) ? 2 : 0);
                getActivity().finish();
            }
        });
    }
}
