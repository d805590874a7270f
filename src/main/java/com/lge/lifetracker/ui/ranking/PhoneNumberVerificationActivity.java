/*
 * Tells the user the lt_phone_noti_subtitle message, either through a system notification or by
 * opening this screen directly. start opens the screen at once, and postNotification posts a
 * notification that opens it on tap. Either way, onCreate shows only a dialog, sets no content
 * view, and the dialog's OK button finishes the activity.
 */
package com.lge.lifetracker.ui.ranking;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.BaseActivity;

public class PhoneNumberVerificationActivity extends BaseActivity {
    private static final String TAG = PhoneNumberVerificationActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      showAlertDialog();
    }

    private void showAlertDialog() {


      // The dialog cannot be cancelled by back or an outside tap, so OK is its only way out. OK
      // finishes the whole activity rather than just dismissing, since nothing sits behind the
      // dialog.
      new AlertDialog.Builder(this).
          setMessage(getString(R.string.lt_phone_noti_subtitle)).
          setPositiveButton(getString(R.string.lt_initial_guide_ok), (dialog, which) -> {
            Log.d(TAG, "onClick: showAlertDialog finish PhoneNumberVerificationActivity");
            finish();
          }).setCancelable(false).create().show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      // The Up button finishes the screen, and every item, including Up, still falls through to
      // the base implementation.
      switch (item.getItemId()) {
        case android.R.id.home:
          finish();
          break;
        default:
          break;
      }
      return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy(){
      super.onDestroy();
    }
    public static void start(Context context, int from) {
      Intent intent = new Intent(context, PhoneNumberVerificationActivity.class);
      // The caller's code travels under the "from" extra.
      intent.putExtra("from", from);
      context.startActivity(intent);
    }
    public static void postNotification(Context context) {

      Intent notificationIntent = new Intent(context, PhoneNumberVerificationActivity.class);
      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity and
      // updates it in place. FLAG_IMMUTABLE keeps whoever fires it from changing the intent.
      PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      Notification.Builder builder = new Notification.Builder(context);
      builder.setSmallIcon(R.drawable.indi_noti_lghealth);
      builder.setContentTitle(context.getString(R.string.lt_app_name));
      builder.setContentText(context.getString(R.string.lt_phone_noti_subtitle));
      builder.setContentIntent(pi);
      builder.setOngoing(false);
      // Auto-cancel removes the notification once the user taps it to open this screen.
      builder.setAutoCancel(true);
      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(NOTIFICATION_SERVICE);
      // The fixed id 5 means a repeat post replaces the earlier notification instead of adding a
      // second one.
      notificationManager.notify(5, builder.build());
    }
  }
