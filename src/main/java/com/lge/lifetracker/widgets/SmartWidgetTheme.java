/*
 * Styles the smart widget's remote views. It applies no background, hides the init image, takes
 * padding from dimension resources, and uses the _s colour set for text and lines. Each of the
 * three layout setters first calls WidgetUtils.setSmartMainColor and then queues view changes on
 * the shared RemoteViews; these changes appear only when a caller sends the views to the widget
 * manager. Exercise icons come from the coloured set in WidgetUtils, and record buttons use the _b
 * drawables.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

public class SmartWidgetTheme extends WidgetTheme {
    SmartWidgetTheme(RemoteViews remoteViews, Context context) {
        super(remoteViews, context);
    }

    /**
     * Left empty, so widget_layout keeps whatever background its layout defines.
     */
    public void setBackgroundResource() {
    }

    /**
     * A goal state takes priority over type and returns the smart goal icon; otherwise the type
     * selects a coloured icon.
     */
    public int getTypeImageId(int type, boolean isGoal) {
        if (isGoal) {
            return R.drawable.ic_lghealth_sb_goal;
        }
        return WidgetUtils.getTypeColorImageId(type);
    }

    public void setInitRemoteViews() {
        WidgetUtils.setSmartMainColor(this.context);
        // GONE removes the init image from the layout, so the text alone fills the init area.
        this.remoteViews.setViewVisibility(R.id.widget_init_image, View.GONE);
        this.remoteViews.setTextColor(R.id.widget_init, ApiConverter.getColor(this.context, R.color.lt_widget_initial_color_s));
        // getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12;
        // the start margin is used for both left and right padding.
        this.remoteViews.setViewPadding(R.id.widget_init, (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_init_margin_start), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_init_margin_top), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_init_margin_start), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_init_margin_bottom));
    }

    public void setMainRemoteViews() {
        WidgetUtils.setSmartMainColor(this.context);
        // Padding order is left, top, right, bottom; the end margin fills both right and bottom.
        this.remoteViews.setViewPadding(R.id.widget_guide, (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_guide_margin_start), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_guide_margin_top), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_guide_margin_end), (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_guide_margin_end));
        // widget_current gets no colour here; only its size is set, in setMainTextSize.
        this.remoteViews.setTextColor(R.id.widget_guide, this.context.getResources().getColor(R.color.lt_widget_guide_color_s));
        this.remoteViews.setTextColor(R.id.widget_goal, this.context.getResources().getColor(R.color.lt_widget_goal_color_s));
        this.remoteViews.setTextColor(R.id.widget_sub_value1, this.context.getResources().getColor(R.color.lt_widget_sub_value_color_s));
        this.remoteViews.setTextColor(R.id.widget_sub_unit1, this.context.getResources().getColor(R.color.lt_widget_sub_unit_color_s));
        this.remoteViews.setTextColor(R.id.widget_sub_value2, this.context.getResources().getColor(R.color.lt_widget_sub_value_color_s));
        this.remoteViews.setTextColor(R.id.widget_sub_unit2, this.context.getResources().getColor(R.color.lt_widget_sub_unit_color_s));
    }

    public void setMainTextSize(boolean isSet) {
        // isSet is ignored, so the sizes are always 20, 20 and 14 dp.
        this.remoteViews.setTextViewTextSize(R.id.widget_guide, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        this.remoteViews.setTextViewTextSize(R.id.widget_current, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        this.remoteViews.setTextViewTextSize(R.id.widget_goal, TypedValue.COMPLEX_UNIT_DIP, 14.0f);
    }

    public void setRecordRemoteViews() {
        WidgetUtils.setSmartMainColor(this.context);
        // Only horizontal padding is set; top and bottom are reset to 0.
        this.remoteViews.setViewPadding(R.id.widget_record_layout, (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_record_layout_padding_start), 0, (int) this.context.getResources().getDimension(R.dimen.lt_widget_smart_record_layout_padding_end), 0);
        // Status and duration each get their own colour, while values and units share one colour
        // each across calorie, speed and distance.
        this.remoteViews.setTextColor(R.id.widget_record_status, this.context.getResources().getColor(R.color.lt_widget_record_status_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_duration, this.context.getResources().getColor(R.color.lt_widget_record_duration_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_status_calorie, this.context.getResources().getColor(R.color.lt_widget_record_value_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_unit_kcal, this.context.getResources().getColor(R.color.lt_widget_record_unit_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_status_speed, this.context.getResources().getColor(R.color.lt_widget_record_value_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_speed_unit, this.context.getResources().getColor(R.color.lt_widget_record_unit_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_status_distance, this.context.getResources().getColor(R.color.lt_widget_record_value_color_s));
        this.remoteViews.setTextColor(R.id.widget_record_distance_unit, this.context.getResources().getColor(R.color.lt_widget_record_unit_color_s));
        // setInt calls setBackgroundColor by name on each line view with the resolved ARGB int.
        this.remoteViews.setInt(R.id.lt_widget_record_center_line, "setBackgroundColor", this.context.getResources().getColor(R.color.lt_widget_record_line_color_s));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line1, "setBackgroundColor", this.context.getResources().getColor(R.color.lt_widget_record_line_color_s));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line2, "setBackgroundColor", this.context.getResources().getColor(R.color.lt_widget_record_line_color_s));
    }

    /**
     * Always uses the coloured icon set, the same as getTypeImageId with isGoal false.
     */
    public void setRecordTypeImage(int type) {
        this.remoteViews.setImageViewResource(R.id.widget_record_excercise_type_img, WidgetUtils.getTypeColorImageId(type));
    }

    /**
     * Both button setters change the image of the same pause button view, so the last call decides
     * which icon shows.
     */
    public void setRecBtn() {
        this.remoteViews.setImageViewResource(R.id.widget_record_pause_btn, R.drawable.widget_rec_btn_b);
    }

    public void setPauseBtn() {
        this.remoteViews.setImageViewResource(R.id.widget_record_pause_btn, R.drawable.widget_pause_btn_b);
    }
}
