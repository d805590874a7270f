/*
 * Detail view for advanced mode that holds the exercise graph container, its y-axis title, and a
 * layout whose height is set to the graph size. It inflates and binds its layout, then starts
 * INVISIBLE until something changes its visibility.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class AdvancedDetailExerciseView extends ExerciseView {

    @BindView(R.id.exercise_graph_layout)
    FrameLayout mExerciseGraph;

    @BindView(R.id.graph_y_title)
    TextView mYTitle;

    @BindView(R.id.circle_advance)
    LinearLayout mCircleLayout;

    public AdvancedDetailExerciseView(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.advanced_detail_layout, this);

        ButterKnife.bind(this, view);

        mCircleLayout.getLayoutParams().height = getGraphSize();

        setVisibility(INVISIBLE);
    }
}
