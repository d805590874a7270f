/*
 * Verifies a phone number by SMS. The user enters a number and the activity sends it a message
 * carrying a random token. It then waits for an incoming SMS whose body contains that token, and
 * reports that message's sender to ServerLayerManager. A shared mAuthToken gates acceptance: it is
 * set on each send and cleared by cancel or timeout. A one-minute Handler timeout, the progress
 * dialog and three broadcast receivers (incoming SMS, sent result, delivery result) are tied
 * together. They are created in onCreate only when no permission request is pending, and released
 * in onDestroy.
 */
package com.lge.lifetracker.ranking;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.SecureRandom;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.layer.util.RankingUtils;
import com.lge.lifetracker.util.ApiConverter;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.resource.ResourceUtils;

public class PhoneNumberVerificationActivity extends AppCompatActivity {

    private static final String TAG = PhoneNumberVerificationActivity.class.getSimpleName();

    private static final String SMS_RECEIVED_ACTION =
            "android.provider.Telephony.SMS_RECEIVED";

    private final String mSent = "SMS_SENT";
    private final String mDelivered = "SMS_DELIVERED";

    private static final String[] PERMISSIONS_PHONE_NUMBER = {
            "android.permission.RECEIVE_SMS",
            "android.permission.SEND_SMS"
    };

    private BroadcastReceiver mSmsReceiver;
    private BroadcastReceiver mSentPIReceiver;
    private BroadcastReceiver mDeliverPIReceiver;

    /**
     * Null or empty means no verification is pending, so incoming SMS are ignored.
     */
    private String mAuthToken = null;
    private ProgressDialog mDialog = null;
    private int mActionfrom = -1;

    private Button mSendButton;
    private Button mCancelButton;

    private EditText mPhoneNumber;

    /**
     * Set by the timeout runnable so onResume can dismiss the dialog if the timeout fired while
     * the activity was not in front.
     */
    private boolean mFlagForOverMin;
    private Handler mHandler;
    private Runnable mRunnable;

    @Bind(R.id.tool_bar)
    Toolbar mToolbar;

    /**
     * Success path: cancels the pending timeout first so its failure toast cannot follow, then
     * reports the sender together with the caller's "from" extra.
     */
    private void afterRecievedSms(final String phoneNumber) {
        //remove Handler and thread when authentication success
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        dismissDialog();
        ServerLayerManager.getInstance(getBaseContext()).onResultFromVerifyPhoneNumber(
                phoneNumber, mActionfrom);
        // The number is written locally only when the ignore-SIM preference is on.
        if (RankingUtils.ignoreSimInserted(getBaseContext())) {
            savePhoneNumber(phoneNumber);
        }
    }

    private void savePhoneNumber(final String phoneNumber) {
        LifeTrackerSettingPref.putString(getBaseContext(),
                "preference_myphone_number", phoneNumber);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When permissions must still be requested, no layout, receivers or handler are set up.
        // Those fields stay null, which is why later cleanup checks each one.
        if (PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_PHONE_NUMBER)) {
            Log.d(TAG, "[Permission] RequestPermissionsHelper.requestPermissionsIfNeeded");
        } else {
            setContentView(R.layout.phone_number_verification);
            ButterKnife.bind(this);

            setSupportActionBar(mToolbar);

            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.lt_phone_number_verification);
                actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
            }

            mSmsReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    Log.i(TAG, "[onReceive] intent: " + intent.getAction());
                    receiverSms(intent);
                }
            };
            mSentPIReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    final int result = getResultCode();
                    Log.i(TAG, "mSentPIReceiver(): " + result);
                    receiverSentPI(result);
                }
            };
            mDeliverPIReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    final int result = getResultCode();
                    Log.i(TAG, "mDeliverPIReceiver(): " + result);
                    receiverDeliverPI(result);
                }
            };
            // The SMS receiver requires the sender to hold BROADCAST_SMS. The sent and delivered
            // receivers match the actions used by the PendingIntents in sendSMS.
            registerReceiver(mSmsReceiver, new IntentFilter(SMS_RECEIVED_ACTION),
                    "android.permission.BROADCAST_SMS", null);
            registerReceiver(mSentPIReceiver, new IntentFilter(mSent));
            registerReceiver(mDeliverPIReceiver, new IntentFilter(mDelivered));

            initViews();
            initDialog();
            mFlagForOverMin = false;
            mHandler = new Handler();
            // Passed back unchanged in onResultFromVerifyPhoneNumber; -1 when the extra is absent.
            mActionfrom = getIntent().getIntExtra("from", -1);
        }
    }

    /**
     * Match is a substring test: a body such as "auth number : [48213]" is accepted for token
     * "48213". The message's originating address becomes the verified number, not the text typed
     * in the field.
     */
    private void receiverSms(final Intent intent) {
        if (TextUtils.isEmpty(mAuthToken)) {
            Log.i(TAG, "[onReceive] auth token is empty");
        } else if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            Log.d(TAG, TAG + " >> SMS received");
            final Bundle bundle = intent.getExtras();
            Object[] pdusObj;
            if (bundle != null) {
                pdusObj = (Object[]) bundle.get("pdus");
                final String format = bundle.getString("format");

                if (pdusObj != null && format != null) {
                    final CreateSmsMessage createSmsMessage = new CreateSmsMessage(pdusObj,
                            format).invoke();
                    final String messageBody = createSmsMessage.getMessageBody();
                    final String sender = createSmsMessage.getSender();

                    if (messageBody != null && sender != null) {
                        if (messageBody.contains(mAuthToken)) {
                            afterRecievedSms(sender);
                            PhoneNumberVerificationActivity.this.finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed send ends the wait immediately, but mAuthToken stays set, so a matching SMS that
     * still arrives is accepted.
     */
    private void receiverSentPI(final int result) {
        if (result == AppCompatActivity.RESULT_OK) {
            Log.d(TAG, "SMS sent");
        } else {
            final String msg = getString(R.string.lt_cannot_verify);
            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            dismissDialog();
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }
    }

    /**
     * Delivery results are only logged and never change the verification state.
     */
    private void receiverDeliverPI(final int result) {
        switch (result) {
            case AppCompatActivity.RESULT_OK:
                Log.d(TAG, "SMS delivered");
                break;
            case AppCompatActivity.RESULT_CANCELED:
                Log.d(TAG, "SMS not delivered");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        mSendButton = (Button) findViewById(R.id.send_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mPhoneNumber = (EditText) findViewById(R.id.editPhoneNumber);

        initViewEvents();
    }

    private void initViewEvents() {
        // Each click makes a new token, so replies carrying an earlier token no longer match.
        mSendButton.setOnClickListener(view -> {
            final InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mPhoneNumber.getWindowToken(), 0);
            generateAuthToken();
            sendSMS(mPhoneNumber.getText().toString().trim(), getSMSAuthBody());

            mFlagForOverMin = false;
            //set Handler to the main thread for turning off the dialog when it's over 1min
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mRunnable = () -> {
                mFlagForOverMin = true;
                // Cancels the sent and delivered PendingIntents so late send results no longer
                // reach the receivers.
                PendingIntent
                        .getBroadcast(getBaseContext(), 0,
                                new Intent(mSent), PendingIntent.FLAG_UPDATE_CURRENT).cancel();
                PendingIntent
                        .getBroadcast(getBaseContext(), 0,
                                new Intent(mDelivered), PendingIntent.FLAG_UPDATE_CURRENT).cancel();
                // Clearing the token makes receiverSms ignore any SMS that arrives after the
                // timeout.
                cancelAuthentication();
                if (mDialog != null) {
                    dismissDialog();
                }
                final String msg = getString(R.string.lt_cannot_verify);
                Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
            };
            // 1 * 60 * 1000 = 60000 ms. It is posted even when sendSMS rejected the number, so the
            // failure toast still appears after a minute.
            mHandler.postDelayed(mRunnable, 1 * 60 * 1000);
        });
        mCancelButton.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void initDialog() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.lt_verifying));
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                (d, which) -> {
                    cancelAuthentication();
                    if (mHandler != null) {
                        mHandler.removeCallbacks(mRunnable);
                    }

                });

        // Back and outside touches cannot dismiss the dialog; the negative button is the in-dialog
        // way to stop waiting.
        mDialog.setCancelable(false);
        mDialog.setOnCancelListener((dialog) -> cancelAuthentication());
    }

    private void cancelAuthentication() {
        mAuthToken = null;
    }

    @Override
    protected void onResume() {
        //when turning over one minite, do dismiss the progress dialog
        if (mFlagForOverMin) {
            dismissDialog();
        }
        super.onResume();
    }

    /**
     * An empty or malformed number only logs, so no dialog is shown and nothing is sent.
     */
    private void sendSMS(final String number, final String content) {
        if (TextUtils.isEmpty(number)  || !PhoneNumberUtils.isWellFormedSmsAddress(number)) {
            Log.d(TAG, "You entered an invalid recipient.");
        } else {
            if (mDialog != null) {
                // Shows the dialog only if it is not already up, so repeated sends reuse the
                // visible one.
                if (!mDialog.isShowing()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        mDialog.create();
                    }

                    mDialog.setOnShowListener((dialog) -> {
                        ResourceUtils.setDialogMessageTextType(this, dialog);
                    });

                    mDialog.show();
                }
            }

            // Both PendingIntents use request code 0 and the action strings the receivers
            // registered in onCreate listen for.
            final PendingIntent pIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(mSent), PendingIntent.FLAG_IMMUTABLE);
            final PendingIntent pIntent2 = PendingIntent.getBroadcast(this, 0,
                    new Intent(mDelivered), PendingIntent.FLAG_IMMUTABLE);
            final SmsManager sms = SmsManager.getDefault();
            sms.sendTextMessage(number, null, content, pIntent, pIntent2);
        }
    }

    private void generateAuthToken() {
        // nextInt(Integer.MAX_VALUE) gives 0 to 2147483646 in decimal, e.g. "48213".
        mAuthToken = String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
    }

    private String getSMSAuthBody() {
        return "auth number : [" + mAuthToken + "]";
    }

    /**
     * Receivers are unregistered only if onCreate got far enough to create them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mDialog != null) {
            mDialog = null;
        }
        if (mSmsReceiver != null) {
            unregisterReceiver(mSmsReceiver);
        }
        if (mSentPIReceiver != null) {
            unregisterReceiver(mSentPIReceiver);
        }
        if (mDeliverPIReceiver != null) {
            unregisterReceiver(mDeliverPIReceiver);
        }

    }

    private void dismissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Turns the raw "pdus" extra into SmsMessage objects using the given format and exposes the
     * body and sender.
     */
    private class CreateSmsMessage {
        private final Object[] pdusObj;
        private String format;
        private String messageBody;
        private String sender;

        public CreateSmsMessage(final Object[] pdusObj, final String format) {
            this.pdusObj = pdusObj;
            this.format = format;
        }

        public String getMessageBody() {
            return messageBody;
        }

        public String getSender() {
            return sender;
        }

        /**
         * Each PDU overwrites messageBody and sender, so only the last part's values remain. An
         * empty array leaves both as "", which never contains a non-empty token.
         */
        public CreateSmsMessage invoke() {
            messageBody = "";
            sender = "";

            final SmsMessage[] smsMessages = new SmsMessage[pdusObj.length];
            for (int i = 0; i < pdusObj.length; i++) {
                smsMessages[i] = ApiConverter.createFromPdu((byte[]) pdusObj[i], format);
                messageBody = smsMessages[i].getMessageBody();
                sender = smsMessages[i].getOriginatingAddress();
            }
            return this;
        }
    }
}
