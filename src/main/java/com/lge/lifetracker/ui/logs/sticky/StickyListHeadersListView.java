package com.lge.lifetracker.ui.logs.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lge.lifetracker.ui.logs.AnimatedExpandableListView;

/**
 * An expandable list that shows its adapter's header above the first group of each header id,
 * and keeps the header of the topmost group pinned over the list while it scrolls; the next
 * header pushes the pinned one up.
 */
public class StickyListHeadersListView extends FrameLayout {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnStickyHeaderOffsetChangedListener {
        void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset);
    }

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    /**
     * Sentinel meaning no pinned header, or data changed since the last pin; it forces the next
     * updateHeader to rebuild.
     */
    private static final long NO_HEADER = Long.MIN_VALUE;

    private final AnimatedExpandableListView mList;
    private StickyListHeadersAdapter mAdapter;
    private View mHeader;
    private long mHeaderId = NO_HEADER;
    /**
     * Group index of the pinned header, reported to header clicks.
     */
    private int mHeaderPosition;
    /**
     * Current translation of the pinned header, zero or negative; kept so the offset listener
     * fires only on a change.
     */
    private int mHeaderOffset;
    private boolean mAreHeadersSticky = true;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnStickyHeaderOffsetChangedListener mOnStickyHeaderOffsetChangedListener;
    private OnStickyHeaderChangedListener mOnStickyHeaderChangedListener;
    private OnBottomReachedListener mOnBottomReachedListener;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is added before any header, so the pinned header added later draws above it in
        // this frame.
        mList = new AnimatedExpandableListView(context);
        mList.setGroupIndicator(null);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader();
                // Example: first visible 10, 5 visible, 15 total fires. It can fire on every
                // scroll callback while the end stays in view, and never for an empty list.
                if (mOnBottomReachedListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    mOnBottomReachedListener.onBottomReached();
                }
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public AnimatedExpandableListView getWrappedList() {
        return mList;
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        // The observer only clears mHeaderId, so the next updateHeader fetches a fresh header view
        // from the adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mHeaderId = NO_HEADER;
            }
        });
        // The list sees HeaderAdapter, which adds the inline section headers.
        mList.setAdapter(new HeaderAdapter(adapter));
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        mAreHeadersSticky = areHeadersSticky;
        // Applied at once, so turning stickiness off hides the pinned header without waiting for a
        // scroll.
        updateHeader();
    }

    public void setFastScrollEnabled(boolean enabled) {
        mList.setFastScrollEnabled(enabled);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        mList.addHeaderView(v, data, isSelectable);
    }

    public void setSelection(int position) {
        mList.setSelection(position);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        return mList.expandGroupWithAnimation(groupPos);
    }

    public void setOnGroupClickListener(ExpandableListView.OnGroupClickListener listener) {
        mList.setOnGroupClickListener(listener);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderOffsetChangedListener listener) {
        mOnStickyHeaderOffsetChangedListener = listener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener listener) {
        mOnStickyHeaderChangedListener = listener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        mOnBottomReachedListener = listener;
    }

    /**
     * Pins the header of the group at the top of the list. List header views (no group) and
     * headers that are not sticky hide it.
     */
    private void updateHeader() {
        // Turns the first visible flat row into a packed group and child position. Rows of views
        // added by addHeaderView give the null type.
        long packed = mList.getExpandableListPosition(mList.getFirstVisiblePosition());
        if (mAdapter == null || !mAreHeadersSticky
                || ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
            if (mHeader != null) {
                mHeader.setVisibility(View.GONE);
            }
            return;
        }
        // When a child row is at the top, the packed group still picks its group's header.
        int group = ExpandableListView.getPackedPositionGroup(packed);
        long headerId = mAdapter.getHeaderId(group);
        // Rebuilds when no header exists yet, when the section changed, or when the early return
        // above hid it.
        if (mHeader == null || headerId != mHeaderId || mHeader.getVisibility() != View.VISIBLE) {
            // The current header is passed back for reuse; when the adapter returns a different
            // view, the old one is removed from this frame.
            View header = mAdapter.getHeaderView(group, mHeader, this);
            if (header != mHeader) {
                if (mHeader != null) {
                    removeView(mHeader);
                }
                mHeader = header;
                addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // The click handler reads the fields at click time, so it follows later header
                // changes without being set again.
                header.setOnClickListener(v -> {
                    if (mOnHeaderClickListener != null) {
                        mOnHeaderClickListener.onHeaderClick(this, mHeader, mHeaderPosition, mHeaderId, true);
                    }
                });
            }
            mHeader.setVisibility(View.VISIBLE);
            mHeaderId = headerId;
            mHeaderPosition = group;
            if (mOnStickyHeaderChangedListener != null) {
                mOnStickyHeaderChangedListener.onStickyHeaderChanged(this, mHeader, group, headerId);
            }
        }
        // The next shown header pushes the pinned one up once it reaches it.
        int offset = 0;
        // Starts at child 1 because child 0 is the top row, whose inline header lies under the
        // pinned one. Example: header height 40 and next wrapper top 25 give offset -15, while top
        // 60 gives 0.
        for (int i = 1; i < mList.getChildCount(); i++) {
            View child = mList.getChildAt(i);
            if (child instanceof WrapperView && ((WrapperView) child).hasHeader) {
                offset = Math.min(0, child.getTop() - mHeader.getHeight());
                break;
            }
        }
        if (offset != mHeaderOffset) {
            mHeaderOffset = offset;
            // The listener gets the positive distance pushed, e.g. 15 for an offset of -15.
            mHeader.setTranslationY(offset);
            if (mOnStickyHeaderOffsetChangedListener != null) {
                mOnStickyHeaderOffsetChangedListener.onStickyHeaderOffsetChanged(this, mHeader, -offset);
            }
        }
    }

    /** A group row with the header of its section above it when it opens the section. */
    private static class WrapperView extends LinearLayout {
        /**
         * header and item are kept so getGroupView can offer them back to the adapter for reuse.
         * header keeps its last view even when not shown.
         */
        View header;
        View item;
        boolean hasHeader;

        WrapperView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void update(View header, View item) {
            // Clearing first means a recycled wrapper that opened a section loses its header when
            // reused for a group that does not.
            removeAllViews();
            hasHeader = header != null;
            if (hasHeader) {
                this.header = header;
                addView(header);
            }
            this.item = item;
            addView(item);
        }
    }

    /** Hands the adapter's rows to the list, group rows wrapped with their section header. */
    private static class HeaderAdapter extends BaseExpandableListAdapter {
        private final StickyListHeadersAdapter mAdapter;

        HeaderAdapter(StickyListHeadersAdapter adapter) {
            mAdapter = adapter;
        }

        /**
         * Observers go straight to the wrapped adapter, so its data changes reach the list and the
         * sticky view's observer alike.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getGroupCount() {
            return mAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mAdapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Any other convertView, such as null on first layout, gets a new wrapper.
            WrapperView wrapper = convertView instanceof WrapperView ? (WrapperView) convertView : new WrapperView(parent.getContext());
            // A group opens a section when it is first or its header id differs from the previous
            // group's. For example, ids 5, 5, 7 put headers above groups 0 and 2 only.
            boolean opensSection = groupPosition == 0
                    || mAdapter.getHeaderId(groupPosition) != mAdapter.getHeaderId(groupPosition - 1);
            // The wrapper's previous item and header are offered to the adapter as the views to
            // reuse.
            View item = mAdapter.getGroupView(groupPosition, isExpanded, wrapper.item, wrapper);
            View header = opensSection ? mAdapter.getHeaderView(groupPosition, wrapper.header, wrapper) : null;
            wrapper.update(header, item);
            return wrapper;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Child rows are passed through with no header wrapping.
            return mAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mAdapter.isChildSelectable(groupPosition, childPosition);
        }
    }
}
