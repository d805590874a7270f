/*
 * Shows one legal document for a single subject inside a fragment and builds its heading from the
 * inherited mType, mSubject and mCategory. onViewCreated lays out the view first, then fills the
 * content and resizes the scroller through inherited methods, so the padding and title are in
 * place before content arrives. setTitle resolves the heading text through getSubjectText and the
 * summary through getSummary, and keeps the summary view in mSummary. Later multi-window changes
 * toggle that view, so the summary is hidden whenever the activity runs in multi-window mode.
 */
package com.lge.lifetracker.ui.ad.eula.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.ad.eula.utils.StringUtils;

public class EulaSingleDocumentFragment extends BaseEulaDocumentFragment {

    private static final String TAG = "Health_AD:EulaSingleDocumentFragment";
    private String mMainUrl;
    /**
     * Set only by setTitle, which returns early for type 2, so it stays null for that type and
     * every use must check it.
     */
    private TextView mSummary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.eula_single_document_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated()");
        initView(view);
        fillContent(view, mMainUrl);
        resizeScrollView(view);
    }

    /**
     * Keeps the summary in step with multi-window mode after creation; the initial state is set in
     * setTitle. The null check covers type 2, where no summary view is looked up.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if(mSummary != null) {
            mSummary.setVisibility(isInMultiWindowMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Applies type-specific padding after the title is set up, so it runs before the content is
     * filled.
     */
    private void initView(View v) {
        setTitle(v);
        // Type 2 removes the root's foreground and pads only the scroller horizontally. Every
        // other type pads the whole fragment view on both sides and adds a bottom margin.
        if(mType == 2) {
            int padding = getResources().getDimensionPixelSize(R.dimen.document_item_scroller_padding);
            ((ViewGroup) v.findViewById(R.id.document_root)).setForeground(null);
            v.findViewById(R.id.scroller).setPadding(padding, 0, padding, 0);
        } else {
            int padding = getResources().getDimensionPixelSize(R.dimen.document_horizontal_margin);
            v.setPadding(padding, 0, padding, getResources().getDimensionPixelSize(R.dimen.document_item_bottom_margin));
        }
    }

    private void setTitle(View v) {

        // Type 2 shows no title block, so the title container stays in its layout default and
        // mSummary is never assigned.
        if (mType == 2) {
            return;
        }

        v.findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
        String subject = getSubjectText(mSubject);

        TextView title = v.findViewById(R.id.eula_title);
        title.setText(getString(R.string.adeula_st_legal_document_title, subject));
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.fragment_title_margin_top);
        title.setLayoutParams(layoutParams);
        mSummary = v.findViewById(R.id.eula_summary);
        // The summary text comes from getSummary, which chooses by subject, category and type.
        mSummary.setText(getSummary());
        // Hides the summary if the fragment is created while already in multi-window mode, because
        // onMultiWindowModeChanged fires only on later changes.
        if(getActivity() != null && getActivity().isInMultiWindowMode()) {
            mSummary.setVisibility(View.GONE);
        }

        // Type 0 keeps the container and summary visible but hides the heading line itself.
        if(mType == 0) {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Maps subject 1 to the title resource chosen at runtime by StringUtils and subject 2 to the
     * Firebase title. Any other value yields the literal "unknown", which then appears inside the
     * formatted title.
     */
    private String getSubjectText(int subject) {

        String subjectText;

        switch (subject) {
            case 1:
                subjectText = getString(StringUtils.getCCSTitleRes());
                break;
            case 2:
                subjectText = getString(R.string.firebase_setting_title);
                break;
            default:
                subjectText = "unknown";
        }
        return subjectText;
    }

    /**
     * Subject 1 nests one formatted string inside another. The inner notice or consent text is
     * formatted with the CCS title, then wrapped by the detail-summary template. Category 3 takes
     * precedence over type and uses the withdrawal text alone.
     */
    private String getSummary() {

        String summary;

        switch (mSubject) {
            case 1:
                if (mCategory == 3) {
                    summary = getString(StringUtils.getWithdrawalSummaryRes());
                } else if (mType == 2) {
                    summary = getString(R.string.adeula_st_customized_content_service_detail_summary,
                            getString(StringUtils.getCCSNoticeSummaryRes(), getText(StringUtils.getCCSTitleRes())));
                } else {
                    summary = getString(R.string.adeula_st_customized_content_service_detail_summary,
                            getString(StringUtils.getCCSConsentSummaryRes(), getText(StringUtils.getCCSTitleRes())));
                }
                break;
            case 2:
                summary = getString(R.string.adeula_st_google_analytics_for_firebase_detail_summary, getText(R.string.adeula_st_google_analytics_for_firebase_summary));
                break;
            default:
                summary = "unknown";
        }
        return summary;
    }

}
