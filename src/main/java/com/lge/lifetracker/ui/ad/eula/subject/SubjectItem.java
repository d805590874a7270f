/*
 * Provides the shared row for a consent subject: a title, a summary, a "required/optional" detail
 * button and an agree checkbox. Only the constructor that takes a type and a listener inflates the
 * row and wires the child views. The XML-attribute constructors leave every view field null, so
 * the other methods require that first constructor. Subclasses override initView to fill the texts
 * and implement onDone and onCancel, which the owner calls to commit or discard the choice.
 */
package com.lge.lifetracker.ui.ad.eula.subject;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lge.lifetracker.R;

/**
 * EULA Subject Item.
 */
public abstract class SubjectItem extends FrameLayout {

    /**
     * Receives the subject and a document index when the detail button is tapped. setDetail always
     * passes index 0 unless the three-argument form is used.
     */
    public interface OnDetailClickListener {
        void onClick(int subject, int documentIndex);
    }

    protected int mSubject;
    protected int mType;

    protected TextView mSubjectButton;
    protected TextView mSummaryView;
    protected TextView mTitleView;
    protected CheckBox mCheckbox;

    protected OnDetailClickListener mListener;

    public SubjectItem(Context context, int type, OnDetailClickListener listener) {
        super(context);
        mType = type;
        mListener = listener;
        // Calls an overridable method from the constructor, so a subclass's initView runs before
        // that subclass's own constructor body and field assignments.
        initView();
    }

    public SubjectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubjectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void initView() {
        // The inflated row is added as the only child, and the four views are then looked up
        // within it.
        addView(inflate(getContext(), R.layout.subject_item, null));
        mTitleView = findViewById(R.id.subject_item_title);
        mSummaryView = findViewById(R.id.subject_item_summary);
        mSubjectButton = findViewById(R.id.subject_button);
        mCheckbox = findViewById(R.id.agree_ckbox);
    }

    public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckbox.setOnCheckedChangeListener(listener);
    }

    protected void setTitle(int title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    protected void setSummary(int summary) {
        mSummaryView.setText(summary);
        mSummaryView.setVisibility(View.VISIBLE);
    }

    protected void setSummary(String summary) {
        mSummaryView.setText(summary);
        mSummaryView.setVisibility(View.VISIBLE);
    }

    protected void setDetail(boolean required, int title) {
        setDetail(required, title, 0);
    }

    /**
     * Builds "<label> <title>" and bolds just the label. The span end is the total length minus
     * the title length minus one for the space. For example, an 8-character label with a
     * 20-character title gives 29 characters in total, and the bold span ends at index 8.
     */
    protected void setDetail(boolean required, int title, int documentIndex) {
        StringBuilder sb = new StringBuilder(getContext()
                .getString(required ? R.string.adeula_st_required : R.string.adeula_st_optional))
                .append(" ").append(getContext().getText(title));
        SpannableString ss = new SpannableString(sb);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length() - getContext().getText(title).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSubjectButton.setText(ss);
        // The lambda reads mSubject when clicked rather than when built, so it picks up the value
        // a subclass assigns after initView.
        mSubjectButton.setOnClickListener(v -> mListener.onClick(mSubject, documentIndex));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTitleView.setEnabled(enabled);
        mSummaryView.setEnabled(enabled);
        mCheckbox.setEnabled(enabled);
        mSubjectButton.setEnabled(enabled);
        // Disabling also unchecks the box, which fires any checked-change listener. Re-enabling
        // does not restore the earlier state.
        if (!enabled) {
            mCheckbox.setChecked(false);
        }
    }

    public boolean isChecked() {
        return mCheckbox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckbox.setChecked(checked);
    }

    public abstract void onCancel();
    public abstract void onDone();

    /**
     * The base does nothing here; subclasses call it from onDone with the type, subject and
     * current time.
     */
    protected void updateStateInDB(int type, int subject, long enterTime) { }
}
