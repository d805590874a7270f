/*
 * Builds a consent screen with one toggleable item per subject, gated by an age check, and reports
 * the user's choices when the next button is pressed. Arguments are read in onCreateView.
 * onViewCreated then sets the title and the age section, builds the items into an
 * insertion-ordered map, and places them. The host must call setDetailClickListener before the
 * view is created, because items receive the listener at construction. It must also call
 * setNextButton, whose button is enabled and disabled by the checked-change and age listeners.
 * Checked states are saved and restored under each item's map key.
 */
package com.lge.lifetracker.ui.ad.eula.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.SharedPrefUtils;
import com.lge.lifetracker.ui.ad.eula.eulainterface.IButton;
import com.lge.lifetracker.ui.ad.eula.subject.CustomizedContentServiceItem;
import com.lge.lifetracker.ui.ad.eula.subject.FirebaseItem;
import com.lge.lifetracker.ui.ad.eula.subject.SubjectItem;
import com.lge.lifetracker.ui.ad.eula.utils.ConfigUtils;
import com.lge.lifetracker.ui.ad.eula.utils.SettingUtils;

import java.util.LinkedHashMap;

public class EulaConsentFragment extends Fragment {
    private static final String TAG = "Health_AD:EulaConsentFragment";
    private RadioGroup mRadioGroup;
    private int mType;
    private boolean mSatisfiedAge;
    private int mSubject;
    /**
     * Key 1 holds the customized content service item and key 2 the FirebaseItem.
     * setResultInternal looks items up by these keys, and the map's insertion order sets the
     * display order.
     */
    private LinkedHashMap<Integer, SubjectItem> mSubjectItems = new LinkedHashMap<>();
    private IButton mNextButton;
    private SubjectItem.OnDetailClickListener mDetailClickListener;
    /**
     * Enables the next button while at least one item is checked and does nothing when mType is 0.
     * It is attached only when the age setting is already satisfied.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mType == 0) return;
            boolean anyChecked = false;
            for (SubjectItem item : mSubjectItems.values()) {
                if (item.isChecked()) {
                    anyChecked = true;
                    break;
                }
            }
            if (mNextButton != null) {
                mNextButton.setEnabled(anyChecked);
            }
        }
    };

    public EulaConsentFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing keys fall back to -1. The age and item logic below reads these values, so they
        // must be set before onViewCreated.
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type", -1);
            mSubject = args.getInt("subject", -1);
        }

        return inflater.inflate(R.layout.consent_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated()");

        setTitle(view);

        setAge(view);
        makeItems();
        placeItems(view);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Each item's checked state is stored under its map key as a string; for example, key 1 is
        // stored as "1".
        for (int key : mSubjectItems.keySet()) {
            outState.putBoolean(String.valueOf(key), mSubjectItems.get(key).isChecked());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated has rebuilt the map, so each saved key finds its item. A key
        // missing from the bundle restores as unchecked.
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        for (int key : mSubjectItems.keySet()) {
            boolean value = savedInstanceState.getBoolean(String.valueOf(key), false);
            mSubjectItems.get(key).setChecked(value);
        }
    }

    private void setTitle(View view) {
        TextView title = view.findViewById(R.id.fragmentTitle);
        title.setText(getString(R.string.adeula_st_legal_document_title,
                getText(R.string.adeula_st_customized_service_title)));
        // The title text is still set but hidden when mType is 0.
        if (mType == 0) {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * The age section is shown when mType is 0 or the customized_service_over_age global setting
     * is not satisfied; otherwise it is hidden. Choosing over-age enables all items and under-age
     * disables them, and either choice enables the next button.
     */
    private void setAge(View v) {
        mSatisfiedAge = SettingUtils.getGlobalSetting(getContext(), "customized_service_over_age");
        if (mType == 0 || !mSatisfiedAge) {
            Log.d(TAG, "setAge()");
            mRadioGroup = v.findViewById(R.id.age_group);
            mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                setEnabledAll(checkedId == R.id.over_age);
                if (mNextButton != null) {
                    mNextButton.setEnabled(true);
                }
            });

            // The age-limit text uses a separate string when ConfigUtils.isKr() is true. The same
            // text fills both radio labels and the summary.
            final String ageLimit = getString(ConfigUtils.isKr() ? R.string.adeula_st_age_limit_kr : R.string.adeula_st_age_limit);
            Button button = v.findViewById(R.id.over_age);
            button.setText(getString(R.string.adeula_st_over_age, ageLimit));
            button = v.findViewById(R.id.under_age);
            button.setText(getString(R.string.adeula_st_under_age, ageLimit));
            TextView summary = v.findViewById(R.id.age_summary);
            summary.setText(getString(R.string.adeula_st_age_check_summary, ageLimit));
        } else {
            v.findViewById(R.id.age_container).setVisibility(View.GONE);
        }
    }

    private void makeItems() {
        // True exactly when the age section is shown; in that case every item is added regardless
        // of subject or stored settings.
        boolean fragment = (mType == 0 || !mSatisfiedAge);
        setCustomizedContentService(fragment);
        setFirebase(fragment);
    }

    private void setCustomizedContentService(boolean isFragment) {
        boolean isSubjectMatched = (mSubject == 0 || mSubject == 1);
        boolean isSettingExists = false;
        if (mType == 3) {
            isSettingExists = SettingUtils.getGlobalSetting(getContext(), "customized_content_service");
        }
        // The item is added when the age section is shown, or when the subject is 0 or 1 and the
        // customized_content_service setting is not set. That setting is checked only for mType 3.
        // For example, with mType 3 and subject 2, the item appears only through the age path.
        if (isFragment || (isSubjectMatched && !isSettingExists)) {
            Log.d(TAG, "setCustomizedContentService()");
            SubjectItem item = new CustomizedContentServiceItem(getContext(), mType, mDetailClickListener);
            // The listener is attached only when age is already satisfied. In the age-check flow,
            // the radio group drives the next button instead.
            if (mSatisfiedAge) item.setCheckedListener(mCheckedChangeListener);
            mSubjectItems.put(1, item);
        }
    }

    private void setFirebase(boolean isFragment) {
        boolean isSubjectMatched = (mSubject == 0 || mSubject == 2);
        boolean isSettingExists = false;
        if (mType == 3) {
            isSettingExists = SettingUtils.getGlobalSetting(getContext(), "analytics_for_firebase");
        }
        // Same rule as the customized content item, but for subject 0 or 2, the
        // analytics_for_firebase setting, and map key 2.
        if (isFragment || (isSubjectMatched && !isSettingExists)) {
            Log.d(TAG, "setFirebase()");
            SubjectItem item = new FirebaseItem(getContext(), mType, mDetailClickListener);
            if (mSatisfiedAge) item.setCheckedListener(mCheckedChangeListener);
            mSubjectItems.put(2, item);
        }
    }

    /**
     * With no items, the screen backs out at once. Each item is followed by a divider, and items
     * start disabled while the age answer is pending.
     */
    private void placeItems(View view) {
        if (mSubjectItems.isEmpty()) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return;
        }

        LinearLayout container = view.findViewById(R.id.item_container);
        for (SubjectItem item : mSubjectItems.values()) {
            container.addView(item);
            if (mType == 0 || !mSatisfiedAge) {
                item.setEnabled(false);
            }
            addDivider(container);
        }
    }

    private void addDivider(LinearLayout parent) {
        parent.addView(View.inflate(getContext(), R.layout.divider, null));
    }

    /**
     * Besides toggling each item, every age answer resets the FirebaseItem's checked state to the
     * stored firebase agreement.
     */
    private void setEnabledAll(boolean enabled) {
        for (SubjectItem item : mSubjectItems.values()) {
            item.setEnabled(enabled);
            if (item instanceof FirebaseItem) {
                Log.d(TAG, "setEnabledAll() firebase item");
                item.setChecked(SharedPrefUtils.getFirebaseAgree(getContext()));
            }
        }
    }

    /**
     * The button starts disabled. On click, every item's onDone runs first; then, for any mType
     * other than 0, the activity result is set; the caller's listener runs last.
     */
    public void setNextButton(Object nextButton, final View.OnClickListener listener) {
        mNextButton = new IButton(nextButton);
        mNextButton.setEnabled(false);
        mNextButton.setOnClickListener(v -> {
            if (mRadioGroup != null) {
                Log.d(TAG, "setNextButton() GLOBAL_SETTING_AGE_CHECK = "
                        + (mRadioGroup.getCheckedRadioButtonId() == R.id.over_age));
            } else {
                Log.d(TAG, "setNextButton() mRadioGroup null");
            }
            for (SubjectItem item : mSubjectItems.values()) {
                item.onDone();
            }
            if (mType != 0) {
                setResultInternal();
            }
            listener.onClick(v);
        });
    }

    private void setResultInternal() {
        // Combines the choices as bit flags: 1 for the customized content item and 2 for the
        // FirebaseItem. Both checked gives 3, only FirebaseItem gives 2, and neither gives 0.
        int result = 0;

        SubjectItem item = mSubjectItems.get(1);
        if (item != null && item.isChecked()) { // Customized Content Service
            result++;
        }
        item = mSubjectItems.get(2);
        if (item != null && item.isChecked()) { // Firebase
            result += 2;
        } else {
            // An unchecked or absent FirebaseItem also clears the stored firebase agreement.
            SharedPrefUtils.setFirebaseAgree(getContext(), false);
        }
        if (getActivity() != null) {
            Log.i(TAG, "setResult: " + result);
            getActivity().setResult(result);
        }
    }

    /**
     * Must be set before onViewCreated, because items copy the listener when they are constructed.
     */
    public void setDetailClickListener(SubjectItem.OnDetailClickListener listener) {
        mDetailClickListener = listener;
    }
}
