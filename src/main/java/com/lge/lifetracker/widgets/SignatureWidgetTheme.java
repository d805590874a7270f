/*
 * Supplies the fixed-colour variant of the white widget theme. Its background drawable and its
 * basic and sub text colours are looked up by name in an external package once per instance, and
 * each falls back to an app resource when the lookup yields 0. The setters then paint the root
 * layout, the init view, the main views and the record views with those ids. Type images and
 * record buttons are inherited unchanged from WhiteWidgetTheme.
 */
package com.lge.lifetracker.widgets;

import android.content.Context;
import android.util.Log;
import android.widget.RemoteViews;

import com.lge.lifetracker.R;
import com.lge.lifetracker.util.ApiConverter;

public class SignatureWidgetTheme extends WhiteWidgetTheme {
    /**
     * These initializers run in declaration order right after super(remoteViews, context) returns,
     * so each lookup happens once per instance and the ids stay fixed for its lifetime.
     * basicTextColor and subTextColor hold colour resource ids, not ARGB values;
     * ApiConverter.getColor resolves them at each use.
     */
    int bgDrawable = getWidgetFixedBackgroundResource();
    int basicTextColor = getWidgetFixedBasicTextColor();
    int subTextColor = getWidgetFixedSubTextColor();

    SignatureWidgetTheme(RemoteViews remoteViews, Context context) {
        super(remoteViews, context);
    }

    /**
     * Replaces the inherited white background with the resolved drawable id on the root
     * widget_layout view.
     */
    public void setBackgroundResource() {
        this.remoteViews.setInt(R.id.widget_layout, "setBackgroundResource", this.bgDrawable);
    }

    public void setInitRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_init, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setImageViewResource(R.id.widget_init_image, R.drawable.ic_lghealth_initial);
    }

    /**
     * Only guide, current and goal are coloured here: guide and current get the basic colour, and
     * goal gets the sub colour.
     */
    public void setMainRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_guide, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_current, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_goal, ApiConverter.getColor(this.context, this.subTextColor));
    }

    /**
     * Values and status lines use the basic colour and unit labels use the sub colour; the three
     * line views keep the app's own line colour rather than a looked-up one.
     */
    public void setRecordRemoteViews() {
        this.remoteViews.setTextColor(R.id.widget_record_status_calorie, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_unit_kcal, ApiConverter.getColor(this.context, this.subTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_status_speed, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_speed_unit, ApiConverter.getColor(this.context, this.subTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_status_distance, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_distance_unit, ApiConverter.getColor(this.context, this.subTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_status, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setTextColor(R.id.widget_record_duration, ApiConverter.getColor(this.context, this.basicTextColor));
        this.remoteViews.setInt(R.id.lt_widget_record_center_line, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line1, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
        this.remoteViews.setInt(R.id.lt_widget_record_divider_line2, "setBackgroundColor", ApiConverter.getColor(this.context, R.color.lt_widget_record_line_color));
    }

    private int getWidgetFixedBackgroundResource() {
        int widgetBGDrawable = getLGEResource("widget_background_fixed_bg", "drawable");
        // getIdentifier returns 0 when no resource of that name and type exists, so 0 selects the
        // bundled signature background.
        if (widgetBGDrawable == 0) {
            widgetBGDrawable = R.drawable.widget_background_market_signature;
            Log.d("WIDGET_RESOURCE", new StringBuilder().append("getWidgetFixedBasicTextColor: ").append(R.drawable.widget_background_market_signature).toString());
        }
        return widgetBGDrawable;
    }

    private int getWidgetFixedBasicTextColor() {
        int widgetTextColor = getLGEResource("color_widget_text_basic_fixed_color", "color");
        Log.d("WIDGET_RESOURCE", new StringBuilder().append("getWidgetFixedBasicTextColor() , widgetTextColor ? ").append(String.format("0x%08x", new Object[]{Integer.valueOf(widgetTextColor)})).toString());
        // Same fallback rule: a 0 id means the external colour is absent, so the app's signature
        // main text colour is used instead.
        if (widgetTextColor == 0) {
            widgetTextColor = R.color.lt_widget_color_signature_main_text;
            Log.d("WIDGET_RESOURCE", new StringBuilder().append("getWidgetFixedBasicTextColor: ").append(String.format("0x%08x", new Object[]{Integer.valueOf(R.color.lt_widget_color_signature_main_text)})).toString());
        }
        return widgetTextColor;
    }

    private int getWidgetFixedSubTextColor() {
        int subWidgetTextColor = getLGEResource("color_widget_text_sub_fixed_color", "color");
        Log.d("WIDGET_RESOURCE", new StringBuilder().append("getWidgetFixedSubTextColor() , widgetTextColor ? ").append(String.format("0x%08x", new Object[]{Integer.valueOf(subWidgetTextColor)})).toString());
        // Falls back to the app's signature sub text colour when the lookup finds nothing.
        if (subWidgetTextColor == 0) {
            subWidgetTextColor = R.color.lt_widget_color_signature_sub_text;
            Log.d("WIDGET_RESOURCE", new StringBuilder().append("getWidgetFixedBasicTextColor: ").append(String.format("0x%08x", new Object[]{Integer.valueOf(R.color.lt_widget_color_signature_sub_text)})).toString());
        }
        return subWidgetTextColor;
    }

    // Looks up a resource in the "com.lge" framework package; 0 if it does not exist
    private int getLGEResource(String name, String defType) {
        return this.context.getResources().getIdentifier(name, defType, "com.lge");
    }
}
