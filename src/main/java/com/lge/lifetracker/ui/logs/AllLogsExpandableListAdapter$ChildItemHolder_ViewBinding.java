/*
 * Fills a ChildItemHolder's six view fields from an inflated log row and clears them again on
 * unbind. The constructor looks up each view by id under the given root and casts it to the
 * field's type, failing when an id is absent or of another type; unbind drops the target first, so
 * a second call throws.
 */
package com.lge.lifetracker.ui.logs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lge.lifetracker.R;

public class AllLogsExpandableListAdapter$ChildItemHolder_ViewBinding implements Unbinder {
  private AllLogsExpandableListAdapter.ChildItemHolder target;

  public AllLogsExpandableListAdapter$ChildItemHolder_ViewBinding(AllLogsExpandableListAdapter.ChildItemHolder target,
      View source) {
    this.target = target;

    // The quoted field name only appears in the error message when this id is missing from the row
    // layout.
    target.shadow = Utils.findRequiredViewAsType(source, R.id.shadow, "field 'shadow'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.type_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'name'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", LinearLayout.class);
    target.exercise = Utils.findRequiredViewAsType(source, R.id.exercise, "field 'exercise'", TextView.class);
  }

  @Override
  public void unbind() {
    AllLogsExpandableListAdapter.ChildItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadow = null;
    target.image = null;
    target.name = null;
    target.duration = null;
    target.divider = null;
    target.exercise = null;
  }
}
