/*
 * Shows the possible values of one unit setting as rows with radio buttons and checks each row
 * whose value equals the current unit. Values are held as plain Objects. getView formats MassUnit
 * instances as mass and casts every other value to LengthUnit before calling the DataPresenter.
 * setCurrentUnit and setPresenter must both be called before rows are drawn; to move the check,
 * call setCurrentUnit again and then notifyDataSetChanged. getCount, getItem and getPosition all
 * read the list passed in, not the base adapter's own storage.
 */
package com.lge.lifetracker.settings;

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

    private DataPresenter mPresenter;

    /**
     * Each row's value is compared with this using equals, so getView throws if it is still null
     * when rows are drawn.
     */
    private Object mCurrentUnit;

    public UnitUpdateListAdapter(Context context, List<Object> list) {
        super(context, R.layout.unit_update_item_layout);
        mContext = context;
        mResource = R.layout.unit_update_item_layout;
        mList = list;

        Log.i(TAG, "[UnitListAdapter] list.size : " + list.size());
    }

    public void setPresenter(DataPresenter presenter) {
        mPresenter = presenter;
    }

    public void setCurrentUnit(Object unitValue) {

        Log.i(TAG, "[UnitListAdapter] current unit : " + unitValue);
        mCurrentUnit = unitValue;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ItemViewHolder holder;

        // A new row is inflated only when no reused view is offered; its text view and radio
        // button are cached in the holder tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(mResource, null);

            holder = new ItemViewHolder();
            holder.mUnit = (TextView) view.findViewById(R.id.unit_value);
            holder.mRadio = (RadioButton) view.findViewById(R.id.unit_radio);

            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }

        Log.i(TAG, "[getView] item : " + mList.get(position)
                + " / selected : " + mCurrentUnit.equals(mList.get(position)));

        String valueStr;
        String talkBack;

        // The cast is chosen from each value's runtime class, whereas UnitListAdapter chooses it
        // from the item's type.
        if (mList.get(position) instanceof MassUnit) {
            valueStr = mPresenter.makeString((MassUnit) mList.get(position));
            talkBack = mPresenter.makeTalkBack((MassUnit) mList.get(position));
        } else {
            valueStr = mPresenter.makeString((LengthUnit) mList.get(position));
            talkBack = mPresenter.makeTalkBack((LengthUnit) mList.get(position));
        }

        holder.mUnit.setText(valueStr);
        holder.mUnit.setContentDescription(talkBack);

        // Every row whose value equals mCurrentUnit is checked and all others are cleared; if no
        // value matches, no radio is checked.
        holder.mRadio.setChecked(mCurrentUnit.equals(mList.get(position)));

        return view;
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
        // Matching uses equals through List.indexOf: for the list [a, b, c], getPosition(b)
        // returns 1, and a value not in the list returns -1.
        return mList.indexOf(item);
    }

    public class ItemViewHolder {

        RadioButton mRadio;
        TextView mUnit;
    }
}
