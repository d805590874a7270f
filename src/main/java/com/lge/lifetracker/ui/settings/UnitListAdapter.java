/*
 * A list adapter that shows one row per UnitItem: the item's unit type label, plus the display
 * text and spoken description of its current value. The row strings come from the DataPresenter
 * given through setPresenter. That must be set before the list draws, because getView calls it
 * without a null check. Rows reuse recycled views through a holder stored in each view's tag.
 * Count and item lookup read the list passed to the constructor.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.data.UnitData;
import com.lge.lifetracker.data.UnitItem;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.presenter.DataPresenter;

import java.util.List;

class UnitListAdapter extends ArrayAdapter<UnitItem> {
    private final String TAG = UnitListAdapter.class.getSimpleName();
    private final Context mContext;
    private final int mResource;
    private final List<UnitItem> mList;
    /**
     * This is not final and starts as null. getView dereferences it for every row.
     */
    private DataPresenter mPresenter;

    public UnitListAdapter(Context context, List<UnitItem> list) {
        // No items are handed to ArrayAdapter. getCount and getItem are overridden to read mList,
        // so the items live only there.
        super(context, R.layout.unit_item_layout);
        mContext = context;
        mResource = R.layout.unit_item_layout;
        mList = list;
    }

    public void setPresenter(final DataPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UnitItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View customView = convertView;
        ItemViewHolder viewHolder = null;

        // Inflation and the child lookups run only for a fresh row. A recycled row gets its cached
        // holder back from the tag.
        if (customView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(mResource, null);
            viewHolder = new ItemViewHolder();
            viewHolder.mUnitType = customView.findViewById(R.id.unit_type);
            viewHolder.mUnitValue = customView.findViewById(R.id.unit_value);
            customView.setTag(viewHolder);

        } else {
            viewHolder = (ItemViewHolder) customView.getTag();
        }

        Log.i(TAG, "[getView] position : " + position + " / " + mList.get(position));

        UnitItem item = mList.get(position);
        viewHolder.mUnitType.setText(item.type().unitTypeString(mContext));
        final String unitValueString;
        final String unitValueTalkback;
        // Weight items are expected to carry a MassUnit value, and every other type is cast to
        // LengthUnit. A value of another class makes the cast throw ClassCastException.
        if (item.type().equals(UnitData.UnitType.WEIGHT)) {
            unitValueString = mPresenter.makeString((MassUnit) item.value());
            unitValueTalkback = mPresenter.makeTalkBack((MassUnit) item.value());
        } else {
            unitValueString = mPresenter.makeString((LengthUnit) item.value());
            unitValueTalkback = mPresenter.makeTalkBack((LengthUnit) item.value());
        }

        viewHolder.mUnitValue.setText(unitValueString);
        // The content description gives screen readers the presenter's talkback wording instead of
        // the display text.
        viewHolder.mUnitValue.setContentDescription(unitValueTalkback);

        return customView;
    }

    /**
     * Caches the two TextViews of a row so a recycled view needs no findViewById calls.
     */
    public class ItemViewHolder {
        TextView mUnitType;
        TextView mUnitValue;
    }
}
