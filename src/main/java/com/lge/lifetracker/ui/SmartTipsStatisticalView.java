/*
 * Builds the statistical tip card: it inflates the layout, binds its views, applies the beginner
 * text styles and background, and draws the graph for the given tip through StatisticGraphMaker.
 * The title follows the tip's period type, and the graph maker is destroyed when the view leaves
 * the window.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.util.ApiConverter;

public class SmartTipsStatisticalView extends LinearLayout {
    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.tip)
    TextView mTip;

    @BindView(R.id.goal_type)
    TextView mYTitle;

    @BindView(R.id.graph)
    FrameLayout mGraphFrame;

    @BindView(R.id.disagree_text)
    Button mDisagreeView;

    private final Context         mContext;
    /**
     * Created in the constructor and destroyed in onDetachedFromWindow.
     */
    StatisticGraphMaker           mGraphMaker;

    /**
     * Defaults to beginner mode and TipData.EMPTY.
     */
    public SmartTipsStatisticalView(Context context) {
        this(context, true, TipData.EMPTY);
    }

    public SmartTipsStatisticalView(Context context, boolean isBeginnerMode, TipData tip) {
        super(context);

        mContext = context;

        final View view = inflate(mContext, R.layout.smart_tips_statistical_layout, this);
        // Binding must follow inflate so that the fields are set before setupDisagreeView and the
        // styling calls use them.
        ButterKnife.bind(this, view);

        SmartTipsViewUtil.setupDisagreeView(mContext, mDisagreeView);

        setBackgroundResource(R.drawable.bg_lghealth_tips);
        ApiConverter.setTextAppearance(mTitle, mContext, R.style.lt_tip_statistical_title_beginner);
        ApiConverter.setTextAppearance(mTip, mContext, R.style.lt_tip_statistical_tip_beginner);
        ApiConverter.setTextAppearance(mYTitle, mContext, R.style.lt_tip_statistical_graph_ytitle_beginner);

        mGraphMaker = new StatisticGraphMaker(mContext);
        // The graph is drawn into mGraphFrame and also writes the y-axis label into mYTitle.
        mGraphMaker.drawGraphByType(mGraphFrame, isBeginnerMode, tip, mYTitle);
        mTip.setText(tip.content());
        setTitle(tip.type());
    }

    /**
     * Types other than the three statistic periods leave the title as the layout set it.
     */
    private void setTitle(TipData.Type type) {
        switch(type) {
            case STATISTIC_WEEKLY:
                mTitle.setText(mContext.getResources().getString(R.string.lt_tip_statistical_graph_weekly_title));
                break;
            case STATISTIC_MONTHLY:
                mTitle.setText(mContext.getResources().getString(R.string.lt_tip_statistical_graph_monthly_title));
                break;
            case STATISTIC_YEARLY:
                mTitle.setText(mContext.getResources().getString(R.string.lt_tip_statistical_graph_yearly_title));
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the graph maker when the card is removed, for example when addTipView clears
        // the container.
        mGraphMaker.destroy();
    }
}
