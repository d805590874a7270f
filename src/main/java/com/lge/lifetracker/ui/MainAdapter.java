package com.lge.lifetracker.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows only enabled cards with data; mShowControllerList maps each adapter position to a
 * controller ordinal.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.GridItemViewHolder>
        implements View.OnClickListener, ControllerDataChangedListener {

    private static final String TAG = MainAdapter.class.getSimpleName();

    private final Context mContext;
    private final List<ItemController> mAllControllerList;
    private List<Integer> mShowControllerList;

    public MainAdapter(Context context) {
        mContext = context;
        mAllControllerList = ItemControllerFactory.createController(mContext, this);

        mShowControllerList = ItemControllerFactory.getEnabledControllerList(mAllControllerList, mContext);
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        public GridItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder");

        // viewType is the controller ordinal from getItemViewType, so each controller builds its
        // own view.
        return new GridItemViewHolder(mAllControllerList.get(viewType).createView(parent));
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder");

        int order = mShowControllerList.get(position);
        // Binding resumes the controller, which starts its data loading once it is shown.
        mAllControllerList.get(order).onResume();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the ordinal as view type keeps a view from being recycled for a different card.
        return mShowControllerList.get(position);
    }

    @Override
    public int getItemCount() {
        return mShowControllerList.size();
    }

    public int spanSize(int position) {
        return mAllControllerList.get(mShowControllerList.get(position)).isWide();
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "Header view onClick event");
    }

    /**
     * Pausing covers all controllers, including the hidden ones.
     */
    public void pause() {
        for (ItemController controller : mAllControllerList) {
            controller.onPause();
        }
    }

    public void destroy() {
        for (ItemController controller : mAllControllerList) {
            controller.onDestroy();
        }
    }

    public void refresh() {
        mShowControllerList.clear();
        // The factory returns a new list, which replaces the cleared one.
        mShowControllerList = ItemControllerFactory.getEnabledControllerList(mAllControllerList, mContext);
        // The full rebind calls onResume again on every shown controller.
        notifyDataSetChanged();
    }

    @Override
    public void onDataChanged(ItemController itemController) {
        if (!mShowControllerList.contains(itemController)) {
            refresh();
        }
    }

}
