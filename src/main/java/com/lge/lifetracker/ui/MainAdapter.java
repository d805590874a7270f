/*
 * Feeds the main screen's cards to a RecyclerView: normally the enabled cards that have data, and
 * in edit mode every card in the saved order. It holds every controller built by
 * ItemControllerFactory plus a list of ordinals for the shown positions. Each ordinal also serves
 * as the view type, so every card gets its own view. Lifecycle calls go out to all controllers,
 * and a data change from a hidden card rebuilds the shown list.
 */
package com.lge.lifetracker.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.GridItemViewHolder>
        implements View.OnClickListener, ControllerDataChangedListener {

    private static final String TAG = MainAdapter.class.getSimpleName();

    private final Context mContext;
    private final List<ItemController> mAllControllerList;
    private List<Integer> mShowControllerList;
    private final boolean mIsEditMode;
    /**
     * Ordinals whose view has been created; only these cards are asked to save their check.
     */
    private final Set<Integer> mCreatedControllerList = new HashSet<>();

    public MainAdapter(Context context) {
        this(context, false);
    }

    /**
     * In edit mode every card is shown, in the saved order, with its checkbox; a long press drags
     * a card to another place, and saveFeatureItemsChecked stores the checks and the order.
     */
    public MainAdapter(Context context, boolean isEditMode) {
        mContext = context;
        mIsEditMode = isEditMode;
        mAllControllerList = ItemControllerFactory.createController(mContext, this);

        mShowControllerList = isEditMode
                ? ItemControllerFactory.getOrderedControllerList(mAllControllerList, mContext)
                : ItemControllerFactory.getEnabledControllerList(mAllControllerList, mContext);
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        public GridItemViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder");

        // The view type is the card's ordinal, so this records that the controller now has a view
        // and wraps that controller's own view in the holder.
        mCreatedControllerList.add(viewType);
        return new GridItemViewHolder(mAllControllerList.get(viewType).createView(parent));
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder");

        int order = mShowControllerList.get(position);
        // Every bind resumes the card's controller, and in edit mode setEditMode runs after
        // onResume on each bind.
        mAllControllerList.get(order).onResume();
        if (mIsEditMode) {
            mAllControllerList.get(order).setEditMode();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (mIsEditMode) {
            // Dragging is allowed in all four directions, and swiping in none.
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
                @Override
                public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    moveItem(from.getAdapterPosition(), to.getAdapterPosition());
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                }
            }).attachToRecyclerView(recyclerView);
        }
    }

    /** Moves the card at one position to another; the order is kept by saveFeatureItemsChecked. */
    public void moveItem(int from, int to) {
        // Removing the card and then inserting it at the target shifts the cards in between. For
        // example, [0,1,2,3] moved from 0 to 2 becomes [1,2,0,3].
        mShowControllerList.add(to, mShowControllerList.remove(from));
        notifyItemMoved(from, to);
    }

    public void saveFeatureItemsChecked() {
        // A card whose view was never created holds no checkbox and keeps its saved check.
        for (int order : mCreatedControllerList) {
            mAllControllerList.get(order).onClickSave(mContext);
        }
        ItemControllerFactory.saveControllerOrder(mAllControllerList, mShowControllerList, mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return mShowControllerList.get(position);
    }

    @Override
    public int getItemCount() {
        return mShowControllerList.size();
    }

    /**
     * Returns the span value that the card at this position reports through isWide.
     */
    public int spanSize(int position) {
        return mAllControllerList.get(mShowControllerList.get(position)).isWide();
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "Header view onClick event");
    }

    public void pause() {
        // Pause and destroy reach every controller, whether or not its card is shown.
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
        mShowControllerList = ItemControllerFactory.getEnabledControllerList(mAllControllerList, mContext);
        notifyDataSetChanged();
    }

    @Override
    public void onDataChanged(ItemController itemController) {
        // The list index equals the ordinal. A rebuild happens only when the changed card is not
        // shown yet, so a hidden card can appear once getEnabledControllerList includes it.
        if (!mShowControllerList.contains(mAllControllerList.indexOf(itemController))) {
            refresh();
        }
    }

}
