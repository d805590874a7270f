/*
 * An adapter for the unit choice list. Each row shows one candidate unit's text and talkback
 * description from the DataPresenter, with a radio button checked when the row value equals the
 * current unit. setCurrentUnit and setPresenter must both be called before rows draw, because
 * getView dereferences both without checks. Items are plain Objects: MassUnit values use the mass
 * overloads and every other value is cast to LengthUnit. Count, lookup and position all read the
 * list given to the constructor.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.presenter.DataPresenter;

import java.util.List;

class UnitUpdateListAdapter extends ArrayAdapter<Object> {
    private final String TAG = UnitUpdateListAdapter.class.getSimpleName();
    private final Context mContext;
    private final int mResource;
    private final List<Object> mList;
    /**
     * Each row is compared with this using equals, so if two list entries are equal, both rows
     * show as checked.
     */
    private Object mCurrentUnit;
    private DataPresenter mPresenter;

    public UnitUpdateListAdapter(Context context, List<Object> list) {
        super(context, R.layout.unit_update_item_layout);
        mContext = context;
        mResource = R.layout.unit_update_item_layout;
        mList = list;
        Log.i(TAG, "[UnitListAdapter] list.size : " + mList.size());
    }

    public void setPresenter(final DataPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * This does not redraw anything. The caller must then call notifyDataSetChanged, as
     * UnitUpdateActivity does.
     */
    public void setCurrentUnit(final Object unit) {
        Log.i(TAG, "[UnitListAdapter] current unit : " + unit);
        mCurrentUnit = unit;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // indexOf matches by equals and returns -1 for a value not in the list.
        return mList.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View customView = convertView;
        ItemViewHolder viewHolder = null;
        // A new row is inflated and its children are looked up once. Recycled rows reuse the
        // holder kept in their tag.
        if (customView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            customView = inflater.inflate(mResource, null);
            viewHolder = new ItemViewHolder();
            viewHolder.mUnit = customView.findViewById(R.id.unit_value);
            viewHolder.mRadio = customView.findViewById(R.id.unit_radio);
            customView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) customView.getTag();
        }
        Log.i(TAG, "[getView] item : " + mList.get(position) + " / selected : " +
                mCurrentUnit.equals(mList.get(position)));

        final String unitValueString;
        final String unitTalkBackString;
        // Values that are not MassUnit are cast to LengthUnit. Any other class throws
        // ClassCastException here.
        if (mList.get(position) instanceof MassUnit) {
            unitValueString = mPresenter.makeString((MassUnit) mList.get(position));
            unitTalkBackString = mPresenter.makeTalkBack((MassUnit) mList.get(position));
        } else {
            unitValueString = mPresenter.makeString((LengthUnit) mList.get(position));
            unitTalkBackString = mPresenter.makeTalkBack((LengthUnit) mList.get(position));
        }

        viewHolder.mUnit.setText(unitValueString);
        viewHolder.mUnit.setContentDescription(unitTalkBackString);
        // The check state is set on every bind, both on and off. Without that, a recycled row
        // could keep the check from the position it showed before.
        viewHolder.mRadio.setChecked(mCurrentUnit.equals(mList.get(position)));

        return customView;
    }

    /**
     * Caches a row's text and radio button so a recycled view needs no new lookups.
     */
    public class ItemViewHolder {
        TextView mUnit;
        RadioButton mRadio;
    }
}
