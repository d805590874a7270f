/*
 * Shows a list of UnitItem entries, one row each, with the unit type's label and the item's
 * current value formatted by a DataPresenter. The caller passes the list to the constructor and
 * must call setPresenter before the list view asks for rows, because getView formats every row
 * through it. Rows are reused through an ItemViewHolder kept in each view's tag. getCount and
 * getItem read the list passed in, not the base adapter's own storage.
 */
package com.lge.lifetracker.settings;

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

    private DataPresenter mPresenter;

    private final List<UnitItem> mList;

    public UnitListAdapter(Context context, List<UnitItem> list) {
        // The base adapter gets only the layout and no items, so getCount and getItem are
        // overridden to make the constructor's list the one the list view reads.
        super(context, R.layout.unit_item_layout);
        mContext = context;
        mResource = R.layout.unit_item_layout;
        mList = list;
    }

    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ItemViewHolder holder;

        // A new row is inflated only when no reused view is offered; its two text views are looked
        // up once and stored in the holder tag, so later reuse skips findViewById.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(mResource, null);

            holder = new ItemViewHolder();
            holder.mUnitType = (TextView) view.findViewById(R.id.unit_type);
            holder.mUnitValue = (TextView) view.findViewById(R.id.unit_value);

            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        Log.i(TAG, "[getView] position : " + position + " / " + mList.get(position));

        String valueStr;
        String talkBack;

        UnitItem item = mList.get(position);

        holder.mUnitType.setText(item.type().unitTypeString(mContext));

        // Weight items are cast to MassUnit and every other type to LengthUnit, so an item of any
        // other type whose value is not a LengthUnit throws ClassCastException here.
        if (item.type().equals(UnitData.UnitType.WEIGHT)) {
            valueStr = mPresenter.makeString((MassUnit) item.value());
            talkBack = mPresenter.makeTalkBack((MassUnit) item.value());
        } else {
            valueStr = mPresenter.makeString((LengthUnit) item.value());
            talkBack = mPresenter.makeTalkBack((LengthUnit) item.value());
        }

        holder.mUnitValue.setText(valueStr);
        // The spoken description comes from makeTalkBack rather than the displayed string, so
        // accessibility services read that form.
        holder.mUnitValue.setContentDescription(talkBack);

        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UnitItem getItem(int position) {
        return mList.get(position);
    }

    /**
     * Holds one row's two text views and is attached to the row as its tag.
     */
    public class ItemViewHolder {

        TextView mUnitType;
        TextView mUnitValue;
    }
}
