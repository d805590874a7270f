/*
 * Fragment counterpart of the base activity: it injects the same debug-helper holder on creation,
 * adds the send-feedback menu item only in dev mode, and handles that item by sending feedback
 * with the host activity.
 */
package com.lge.lifetracker.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.utils.UiUtils;

public class BaseFragment extends Fragment {
    private final RepositoryHolder.DebugHelperAdapter debugHelper = new RepositoryHolder.DebugHelperAdapter();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses getActivity() as the component context, so the fragment must already be attached to
        // an activity when onCreate runs.
        RepositoryComponentFactory.create(getActivity()).inject(debugHelper);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        if (UiUtils.isInDevMode(getContext())) {
            inflater.inflate(R.menu.menu_debug_send_feedback, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_send_feedback) {
            // Returning true consumes the item; any other id falls through to the default
            // handling.
            debugHelper.get().sendFeedback(getActivity(), true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
