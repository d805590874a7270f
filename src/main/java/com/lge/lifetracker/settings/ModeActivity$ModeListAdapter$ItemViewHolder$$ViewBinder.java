/*
 * Fills the three widget fields of a mode-list row holder (mode title, description and radio
 * button) from a row view, and nulls them in unbind. The holder's constructor runs bind on each
 * newly inflated row, so getView reuses these references for recycled rows instead of looking the
 * views up again.
 */
package com.lge.lifetracker.settings;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lifetracker.R;

public class ModeActivity$ModeListAdapter$ItemViewHolder$$ViewBinder<T extends ModeActivity.ModeListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.mode_type, "field 'mode'");
        target.mode = (TextView) finder.castView(view, R.id.mode_type, "field 'mode'");
        view = (View) finder.findRequiredView(source, R.id.mode_description, "field 'modeDescription'");
        target.modeDescription = (TextView) finder.castView(view, R.id.mode_description, "field 'modeDescription'");
        view = (View) finder.findRequiredView(source, R.id.mode_radio, "field 'radio'");
        // The radio only displays state: getView sets its checked flag from the adapter's current
        // mode every time a row is drawn.
        target.radio = (RadioButton) finder.castView(view, R.id.mode_radio, "field 'radio'");
    }

    @Override
    public void unbind(T target) {
        target.mode = null;
        target.modeDescription = null;
        target.radio = null;
    }
}
