/*
 * Lays out water-intake logs in rows of up to five. inflateChildrenViews fills the grid from a
 * cursor, and addLog appends one entry, adding a row whenever the column index wraps to 0. Each
 * entry fills the WaterLogView slot that matches its column, and its amount is added to
 * mTotalWaterAmount. Adding a row also resets the previous row's bottom margin.
 * inflateChildrenViews finds the enclosing ScrollView, which addLog then scrolls to the bottom.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lge.cic.challenge.R;

public class WaterLogGridView extends LinearLayout {

    private final int MAX_COLUMN = 5;
    private LinearLayout mLastRow;
    private int mTotalCount;
    private ScrollView mScrollView;
    private long mTotalWaterAmount;

    public WaterLogGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTotalCount = 0;
    }

    public void addLog(int position, long timestamp, long cupSize, long amount) {
        // position is 1-based: 1 gives column 0 and a new row, 5 gives column 4, and 6 wraps to
        // column 0 and a new row.
        final int index = (position -1)% MAX_COLUMN;
        if( index == 0 ) {
            mLastRow = addRow();
        }

        final WaterLogView logView = getWaterLogView(mLastRow, index);
        if( logView != null) {
            // The count continues from the cursor fill: after 7 cursor entries, the first addLog
            // passes 8.
            mTotalCount++;
            // amount is passed as the value and cupSize as the duration. amount is also what is
            // added to the total.
            logView.initialize(timestamp, amount, cupSize, false, mTotalCount);
            setScrollPositionBottomMost();

            mTotalWaterAmount += amount;
        }
    }

    public void inflateChildrenViews(Cursor cursor, boolean editmode, OnClickListener editLister) {

        mTotalWaterAmount = 0;
        // The ScrollView is expected to be the grandparent. Otherwise mScrollView keeps its
        // earlier value, and if that is null, addLog does not scroll.
        if( getParent().getParent() instanceof ScrollView) {
            mScrollView = (ScrollView) getParent().getParent();
        }

        if( cursor != null) {
            // Reset so that the first addRow of this fill leaves an earlier row's margin
            // unchanged.
            mLastRow = null;

            final int cicularCount = cursor.getCount();
            for (int i = 0; i < cicularCount; i++) {
                // Reads on from the cursor's current position. If moveToNext fails, that slot is
                // skipped but i still advances.
                if (cursor.moveToNext()) {
                    final int index = i % MAX_COLUMN;
                    if (index == 0) {
                        mLastRow = addRow();
                    }

                    // Null only when moveToNext failed at the first column, so the row for these
                    // columns was never created.
                    if (mLastRow == null)
                        continue;

                    final WaterLogView logView = getWaterLogView(mLastRow, index);
                    if( logView != null) {

                        final long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                        final long value = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
                        final long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));

                        // Each entry here gets the full cursor count, unlike addLog, which passes
                        // a running count.
                        mTotalCount = cursor.getCount();
                        logView.initialize(timestamp, value, duration, editmode, mTotalCount);

                        mTotalWaterAmount += value;

                        if (editmode) {
                            logView.setOnClickCheckBoxListener(editLister);
                        }
                    }
                }
            }
        }
    }

    private LinearLayout addRow() {
        // The row that was last gets the item margin, and the new row gets the grid's bottom
        // margin, so only the final row carries the bottom margin.
        if( mLastRow != null ) {
            LinearLayout.LayoutParams _lastRow_lp = (LayoutParams) mLastRow.getLayoutParams();
            _lastRow_lp.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.fragment_challenge_detail_water_gridview_item_margintopbottom));
            mLastRow.setLayoutParams(_lastRow_lp);
        }

        final LinearLayout newrow = (LinearLayout)LinearLayout.inflate(getContext(), R.layout.gridview_row, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0,getResources().getDimensionPixelSize(R.dimen.fragment_challenge_detail_water_gridview_marginbottom));
        addView(newrow, lp);

        return newrow;
    }

    private WaterLogView getWaterLogView(View row, int index) {
        if( row == null )
            return null;

        switch (index) {
            case 0:
                return (WaterLogView)row.findViewById(R.id.first);
            case 1:
                return (WaterLogView)row.findViewById(R.id.second);
            case 2:
                return (WaterLogView)row.findViewById(R.id.third);
            case 3:
                return (WaterLogView)row.findViewById(R.id.fourth);
            case 4:
                return (WaterLogView)row.findViewById(R.id.fifth);
            default:
                return null;
        }
    }

    private void setScrollPositionBottomMost() {
        if( mScrollView != null ) {
            // The scroll runs later from the ScrollView's message queue, 50 ms after addLog,
            // rather than during the call.
            mScrollView.postDelayed(new Runnable() {
                public void run() {
                    if (mScrollView != null) {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }
            }, 50);
        }
    }

    private long getTotalWaterAmount() {
        return mTotalWaterAmount;
    }
}
