/*
 * Static helpers for deleting a log entry: one fills a context menu with a single delete entry,
 * the other builds a confirmation dialog with cancel and delete buttons.
 */
package com.lge.lifetracker.ui.logs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.Window;

import com.lge.lifetracker.R;

class LogsContextMenuHelper {
    public static void createContextMenu(Context context, ContextMenu menu,
                                                    int groupId, int itemId, String groupText) {
        menu.setHeaderTitle(groupText);

        // The caller supplies the group and item ids, and its context-item handler must match them
        // to recognise this delete entry.
        menu.add(groupId, itemId,
                1, context.getString(R.string.lt_overflow_delete));

    }

    public static AlertDialog getDeleteDialog(Context context, String message,
            DialogInterface.OnClickListener negativeButtonListener,
            DialogInterface.OnClickListener positiveButtonListener) {

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.btn_cancel, negativeButtonListener)
                .setPositiveButton(R.string.menu_draft_delete, positiveButtonListener
                 ).create();

        // Requested before the dialog is shown, because window features must be set before the
        // dialog installs its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
