/*
 * Looks up the eight views of a track row by id and stores them in the row holder, and unbind sets
 * them back to null. The holder keeps its subscription field, which is not a view, untouched in
 * both directions.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class TrackLogsExpandableListAdapter$ListItemHolder_ViewBinding implements Unbinder {
  private TrackLogsExpandableListAdapter.ListItemHolder target;

  /**
   * Each lookup fails fast if the row layout lacks that id or holds a view of another type.
   */
  public TrackLogsExpandableListAdapter$ListItemHolder_ViewBinding(
      TrackLogsExpandableListAdapter.ListItemHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
    target.wearImage = Utils.findRequiredViewAsType(source, R.id.wear_image, "field 'wearImage'", ImageView.class);
    // The field named image is bound to the type_image id.
    target.image = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'image'", ImageView.class);
    target.startAddress = Utils.findRequiredViewAsType(source, R.id.start_address, "field 'startAddress'", TextView.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrow'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of silently clearing twice.
    TrackLogsExpandableListAdapter.ListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.wearImage = null;
    target.image = null;
    target.startAddress = null;
    target.endAddress = null;
    target.arrow = null;
    target.date = null;
    target.duration = null;
  }
}
