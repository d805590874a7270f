/*
 * Paints the default widget theme with a fixed background drawable, plain type and goal icons from
 * WidgetUtils, and text and line colours from the app's unsuffixed colour set. Each setter only
 * queues actions on the shared RemoteViews. SignatureWidgetTheme extends this class, replacing the
 * background and text colours but keeping the images and buttons.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

public class WhiteWidgetTheme extends WidgetTheme {
    WhiteWidgetTheme(RemoteViews remoteViews, Context context) {
        super(remoteViews, context);
    }

    /**
     * Sets the background by resource id on the root widget_layout view through a setInt call by
     * method name.
     */
    public void setBackgroundResource() {
        this.remoteViews.setInt(R.id.widget_layout, "setBackgroundResource", R.drawable.widget_background_market);
    }

    /**
     * isGoal takes priority over type; otherwise WidgetUtils maps the type to a plain icon, not
     * the coloured one that SmartWidgetTheme uses.
     */
    public int getTypeImageId(int type, boolean isGoal) {
        if (isGoal) {
            return R.drawable.ic_lghealth_goal;
        }
        return WidgetUtils.getTypeImageId(type);
    }

    /**
     * Shows the initial icon next to the init text, whereas the smart theme hides it.
     */
    public void setInitRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_init, ApiConverter.getColor(this.context, R.color.lt_widget_initial_color));
        this.remoteViews.setImageViewResource(R.id.widget_init_image, R.drawable.ic_lghealth_initial);
    }

    /**
     * Guide and goal colours resolve through ApiConverter, while sub values and units go straight
     * through Resources; widget_current keeps its layout colour.
     */
    public void setMainRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_guide, ApiConverter.getColor(this.context, R.color.lt_widget_guide_color));
        this.remoteViews.setTextColor(R.id.widget_goal, ApiConverter.getColor(this.context, R.color.lt_widget_goal_color));
        this.remoteViews.setTextColor(R.id.widget_sub_value1, this.context.getResources().getColor(R.color.lt_widget_sub_value_color));
        this.remoteViews.setTextColor(R.id.widget_sub_unit1, this.context.getResources().getColor(R.color.lt_widget_sub_unit_color));
        this.remoteViews.setTextColor(R.id.widget_sub_value2, this.context.getResources().getColor(R.color.lt_widget_sub_value_color));
        this.remoteViews.setTextColor(R.id.widget_sub_unit2, this.context.getResources().getColor(R.color.lt_widget_sub_unit_color));
    }

    /**
     * In each value and unit pair, the number gets the value colour and its label gets the unit
     * colour; the three separators share one line colour.
     */
    public void setRecordRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_record_status_calorie, ApiConverter.getColor(this.context, R.color.lt_widget_record_value_color));
        this.remoteViews.setTextColor(R.id.widget_record_unit_kcal, ApiConverter.getColor(this.context, R.color.lt_widget_record_unit_color));
        this.remoteViews.setTextColor(R.id.widget_record_status_speed, ApiConverter.getColor(this.context, R.color.lt_widget_record_value_color));
        this.remoteViews.setTextColor(R.id.widget_record_speed_unit, ApiConverter.getColor(this.context, R.color.lt_widget_record_unit_color));
        this.remoteViews.setTextColor(R.id.widget_record_status_distance, ApiConverter.getColor(this.context, R.color.lt_widget_record_value_color));
        this.remoteViews.setTextColor(R.id.widget_record_distance_unit, ApiConverter.getColor(this.context, R.color.lt_widget_record_unit_color));
        this.remoteViews.setTextColor(R.id.widget_record_status, ApiConverter.getColor(this.context, R.color.lt_widget_record_status_color));
        this.remoteViews.setTextColor(R.id.widget_record_duration, ApiConverter.getColor(this.context, R.color.lt_widget_record_duration_color));
        this.remoteViews.setInt(R.id.lt_widget_record_center_line, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line1, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line2, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
    }

    /**
     * Uses the same plain icon mapping as getTypeImageId without a goal.
     */
    public void setRecordTypeImage(int type) {
        this.remoteViews.setImageViewResource(R.id.widget_record_excercise_type_img, WidgetUtils.getTypeImageId(type));
    }

    /**
     * The rec and pause setters share the widget_record_pause_btn view, so whichever runs last
     * sets its image.
     */
    public void setRecBtn() {
        this.remoteViews.setImageViewResource(R.id.widget_record_pause_btn, R.drawable.widget_rec_btn);
    }

    public void setPauseBtn() {
        this.remoteViews.setImageViewResource(R.id.widget_record_pause_btn, R.drawable.widget_pause_btn);
    }
}
