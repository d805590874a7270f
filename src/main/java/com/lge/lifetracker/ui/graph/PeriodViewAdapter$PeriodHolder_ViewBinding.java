package com.lge.lifetracker.ui.graph;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

/**
 * Simple Binder created by Butterknife for {@link PeriodViewAdapter.PeriodHolder}
 * <p>
 * This code created by Butterknife so don't write any code here. Use PeriodViewAdapter$PeriodHolder
 */
public class PeriodViewAdapter$PeriodHolder_ViewBinding implements Unbinder {
    private PeriodViewAdapter.PeriodHolder target;

    /**
     * Both views must exist in the row layout. findRequiredViewAsType throws otherwise, and the
     * quoted field name appears in that error.
     */
    public PeriodViewAdapter$PeriodHolder_ViewBinding(PeriodViewAdapter.PeriodHolder target, View source) {
        this.target = target;

        target.viewType = Utils.findRequiredViewAsType(source, R.id.period_view, "field 'viewType'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.period_date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
        PeriodViewAdapter.PeriodHolder target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewType = null;
        target.date = null;
    }
}
