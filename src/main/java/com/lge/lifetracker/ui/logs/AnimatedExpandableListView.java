/*
 * An ExpandableListView whose adapter base class sends the standard child calls to
 * getRealChildView and getRealChildrenCount, which each subclass implements. The two animation
 * methods call expandGroup and collapseGroup directly and return their results.
 */
package com.lge.lifetracker.ui.logs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list whose adapters give their children through getRealChildView and
 * getRealChildrenCount. Groups open and close at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /** Drops what the adapter still holds; called when its screen goes away. */
        public void clearResource() {
        }

        /**
         * Final, so subclasses can supply child rows only through getRealChildView.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        /**
         * The id is only the position within the group, so the same child id repeats in every
         * group.
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }
}
