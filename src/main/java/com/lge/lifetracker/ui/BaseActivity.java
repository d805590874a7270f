/*
 * Base activity for app screens: on creation it injects a debug-helper holder from the repository
 * component, adds a send-feedback menu item only when dev mode is on, and routes that item to the
 * helper. Subclasses also get a low-memory gate that replaces the screen with a dialog, and an
 * up-navigation helper that rebuilds the back stack when needed.
 */
package com.lge.lifetracker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.ui.utils.UiUtils;
import com.lge.lifetracker.util.Feature;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    private final RepositoryHolder.DebugHelperAdapter debugHelper = new RepositoryHolder.DebugHelperAdapter();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the menu can be used, since onOptionsItemSelected reads this holder
        // through get().
        RepositoryComponentFactory.create(this).inject(debugHelper);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (UiUtils.isInDevMode(this)) {
            getMenuInflater().inflate(R.menu.menu_debug_send_feedback, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_send_feedback) {
            debugHelper.get().sendFeedback(this, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected boolean checkMemoryEnough() {
        // Returns true with no side effect when memory is available; otherwise it opens the
        // memory-full dialog and finishes this activity, so a caller that gets false should stop
        // its own setup.
        if (Feature.isAvailableMemory()) return true;

        Log.i(TAG, "[checkMemoryEnough]");
        startActivity(new Intent(this, MemoryFullDialogActivity.class));
        finish();
        return false;
    }

    protected void goToHome() {
        final Intent upIntent = NavUtils.getParentActivityIntent(this);
        // When the parent is not in the current task, a new back stack with the parent chain is
        // built; otherwise the existing parent is brought back with navigateUpTo.
        if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            NavUtils.navigateUpTo(this, upIntent);
        }
    }
}
