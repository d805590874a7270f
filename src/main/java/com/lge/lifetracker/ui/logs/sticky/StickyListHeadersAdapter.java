/*
 * Extends ExpandableListAdapter with a header id and a recyclable header view for each position
 * index.
 */
package com.lge.lifetracker.ui.logs.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

public interface StickyListHeadersAdapter extends ExpandableListAdapter {
    long getHeaderId(int i);

    View getHeaderView(int i, View view, ViewGroup viewGroup);
}
