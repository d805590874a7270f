/*
 * Builds one card of the feature list. The constructor inflates the feature_item layout into this
 * view, binds its child views into the package-visible fields that item controllers write to
 * directly, and then sets the card's height from SizeUtils.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.SizeUtils;

public class FeatureView extends RelativeLayout {

    @BindView(R.id.feature_item)
    RelativeLayout mView;

    @BindView(R.id.feature_item_title)
    TextView mTitle;

    @BindView(R.id.feature_item_value_layout)
    LinearLayout mValueLayout;

    @BindView(R.id.feature_item_value)
    TextView mValue;

    @BindView(R.id.feature_item_sub_value_layout)
    LinearLayout mSubValueLayout;

    @BindView(R.id.feature_item_sub_value)
    TextView mSubValue;

    @BindView(R.id.feature_item_image)
    ImageView mImage;

    @BindView(R.id.feature_item_small_image)
    ImageView mSmallImage;

    @BindView(R.id.feature_item_checkbox)
    CheckBox mCheckBox;

    public FeatureView(Context context) {
        super(context);
        View.inflate(context, R.layout.feature_item, this);
        ButterKnife.bind(this);
        // This runs after bind, because mView is null until then. The height is written into the
        // layout params the inflated layout already supplies.
        mView.getLayoutParams().height = SizeUtils.getFeatureLayoutHeight(context);

    }
}
