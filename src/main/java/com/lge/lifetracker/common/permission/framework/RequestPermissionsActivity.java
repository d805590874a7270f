/*
 * Runs runtime permission requests for a calling activity or a bound-service client, then resumes
 * that caller. The static starters pack the permission list, an optional GuideUiProvider, and
 * either the caller's own intent or a pair of binders into an intent aimed at this activity. Each
 * arriving intent becomes a Request in a FIFO queue, and the head is handled by posting
 * MSG_ALL_GRANTED or MSG_SOME_DENIED to mMyHandler. A denial leads to the system permission dialog
 * or a settings popup. onRequestPermissionsResult only stores a message, which onResume posts.
 * tryFinishWithNoAni polls the head and finishes the activity once the queue is empty.
 */
package com.lge.lifetracker.common.permission.framework;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lge.lifetracker.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;

public class RequestPermissionsActivity extends Activity {
    private static final String PREFIX = "";
    private static final String TAG = PREFIX + RequestPermissionsActivity.class.getSimpleName();
    private static final boolean DEBUG = true;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult never checks it, so
     * any result is taken as the answer for mCur.
     */
    private static final int PERMISSIONS_REQUEST_ALL_PERMISSIONS = 1;

    private static final String EXTRA_PERMISSIONS = PREFIX + "permissions";
    private static final String EXTRA_UIPROVIDER = PREFIX + "ui_provider";
    private static final String EXTRA_PREVIOUS_ACTIVITY_INTENT = PREFIX + "previous_activity_intent";
    private static final String EXTRA_PREVIOUS_SERVICE_INTENT = PREFIX + "previous_service_intent";
    private static final String EXTRA_BINDERS = PREFIX + "binder";
    private static final String KEY_CLIENT_BINDER = PREFIX + "client_binder";
    private static final String KEY_SERVICE_BINDER = PREFIX + "service_binder";

    /**
     * With a null uiProvider no target class is set, so the caller must set a component itself, as
     * startForBindService does. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity, and EXCLUDE_FROM_RECENTS keeps that extra task out of the recents list. CLEAR_TOP
     * with SINGLE_TOP makes a running instance at the top receive the intent through onNewIntent
     * rather than stacking a second copy.
     */
    private static Intent makeIntent(@NonNull Context context,
                                     @NonNull String[] permissions, @Nullable GuideUiProvider uiProvider) {
        Intent intent = new Intent();
        if (uiProvider != null) {
            intent.setClass(context, uiProvider.getRequestPermissionsActivity());
            intent.putExtra(EXTRA_UIPROVIDER, uiProvider);
        }
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The transition is suppressed only when the context is an Activity; other contexts have no
     * pending transition to override.
     */
    private static void startWithoutAni(@NonNull Context context, @NonNull Intent intent) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Copies only the four URI grant flags, the data and the clip data, so a content URI the
     * caller was granted stays readable after the caller is relaunched. If the caller holds no
     * grant for that URI, startActivity throws SecurityException, which both start paths catch.
     */
    private static void copyUriPermissionInfo(@NonNull Intent to, @NonNull Intent from) {
        to.addFlags(from.getFlags()
                & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        Uri data = from.getData();
        if (data != null) {
            to.setData(data);
        }
        ClipData clipData = from.getClipData();
        if (clipData != null) {
            to.setClipData(clipData);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * The decor-view check only logs a warning and never stops the launch. The caller's own intent
     * rides along so handleAllPermissionsGranted can relaunch it later. FORWARD_RESULT passes the
     * caller's result target on to this activity.
     */
    static void startForActivity(@NonNull Activity activity,
                                 @NonNull String[] permissions, @Nullable GuideUiProvider uiProvider) {
        if (DEBUG) Log.d(TAG, "startForActivity");

        if (activity.getWindow().getDecorView() != null) {
            Log.w(TAG, "Activity " + activity.getComponentName() + " already has a content view.");
            Log.w(TAG, "requestPermissionsIfNeeded() must be called before calling setContentView()");
        }

        Intent intent = makeIntent(activity, permissions, uiProvider);
        intent.putExtra(EXTRA_PREVIOUS_ACTIVITY_INTENT, activity.getIntent());
        copyUriPermissionInfo(intent, activity.getIntent());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        Log.d(TAG, "Launched for activity: " + activity.getComponentName());

        // On a URI-permission SecurityException the grant flags are stripped and the launch is
        // retried once without them. Any other SecurityException returns early, leaving the caller
        // running.
        try {
            startWithoutAni(activity, intent);
        } catch (SecurityException e) {
            if (e.getMessage().contains("does not have permission to uri")) {
                intent.setFlags(intent.getFlags()
                        & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                startWithoutAni(activity, intent);
            } else {
                Log.e(TAG, "Cannot start activity using " + intent, e);
                return;
            }
        }
        // The caller is finished because it is recreated from EXTRA_PREVIOUS_ACTIVITY_INTENT once
        // every permission is granted.
        activity.finish();
    }

    /**
     * Passes no uiProvider, so the target comes only from the given component. The Request
     * constructor uses the service binder to fetch the GuideUiProvider and the client binder to
     * report the outcome.
     */
    static void startForBindService(@NonNull Context context,
                                    @NonNull ComponentName component,
                                    @NonNull String[] permissions, @NonNull IClient.Stub clientInterface, @NonNull IBinder serviceBinder) {
        Intent intent = makeIntent(context, permissions, null);
        intent.setComponent(component);

        Bundle binders = new Bundle();
        binders.putBinder(KEY_CLIENT_BINDER, clientInterface);
        binders.putBinder(KEY_SERVICE_BINDER, serviceBinder);
        intent.putExtra(EXTRA_BINDERS, binders);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        Log.d(TAG, "Launched for bind service: " + new ComponentName(context, context.getClass()));

        startWithoutAni(context, intent);
    }

    /**
     * Routes results through the message queue so they are handled on a later loop pass rather
     * than inside the callback that produced them. arg1 == 1 means the denial must be acted on now
     * rather than ending the request.
     */
    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALL_GRANTED:
                    handleAllPermissionsGranted();
                    break;
                case MSG_SOME_DENIED:
                    final boolean firstTime = msg.arg1 == 1;
                    handleSomePermissionsNotGranted(firstTime);
                    break;
            }
        }

    };

    /**
     * The head of the queue is the request being worked on; it is removed only by
     * tryFinishWithNoAni.
     */
    private Queue<Request> mRequestQueue = new LinkedList<>();
    private Request mCur = null;

    /**
     * The static class loader must be set before any Request is unparceled, because
     * Request(Parcel) reads Intents and the provider with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Request.setClassLoader(getApplicationContext().getClassLoader());
        super.onCreate(savedInstanceState);
        if (DEBUG) Log.d(TAG, "onCreate");

        // A fresh launch queues the launch intent. A recreation restores the whole saved queue,
        // including each request's mIsRequestingPermissions flag.
        if (savedInstanceState == null) {
            mRequestQueue.add(new Request(getIntent(), this));
        } else {
            for (Parcelable pReq : savedInstanceState.getParcelableArray("requests")) {
                mRequestQueue.add((Request) pReq);
            }
        }

        handleNextRequest();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Request[] arr = new Request[mRequestQueue.size()];
        outState.putParcelableArray("requests", mRequestQueue.toArray(arr));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Duplicates are found with Request.equals, which compares only the caller targets and not
        // the permission lists. A second call from the same caller is therefore dropped even when
        // it asks for other permissions. A new request is not handled here; it waits until earlier
        // heads are polled.
        Request newRequest = new Request(intent, this);
        if (!mRequestQueue.contains(newRequest)) {
            mRequestQueue.add(newRequest);
        }
    }

    /**
     * Handle oldest request
     *
     * @return true if the activity was asked to finish because no request is left, false otherwise
     */
    private boolean handleNextRequest() {
        // Returns false while a request is pending, because its result arrives later through
        // mMyHandler. arg1 = 1 marks the first pass, so a missing permission leads to a dialog
        // instead of an immediate finish.
        mCur = mRequestQueue.peek();

        if (mCur != null) {
            if (DEBUG) Log.d(TAG, "Handle next request. Request=" + mCur);
            mCur.dump();

            if (RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions)) {
                mMyHandler.sendMessage(mMyHandler.obtainMessage(MSG_ALL_GRANTED));
            } else {
                mCur.mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(this, mCur.mPermissions);
                mMyHandler.sendMessage(mMyHandler.obtainMessage(MSG_SOME_DENIED, 1, 0));
            }

            return false;
        } else {
            if (DEBUG) Log.d(TAG, "No remaining request. Finishing.");
            return tryFinishWithNoAni();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (DEBUG) Log.d(TAG, "onRestart");
        if (mCur != null) mCur.dump();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DEBUG) Log.d(TAG, "onPause");
        if (mCur != null) mCur.dump();
    }

    /**
     * Set by tryFinishWithNoAni once finish() has been called for an empty queue.
     */
    private boolean mIsFinishRequested = false;

    /**
     * Becomes true only when onStop follows a finish request; onResume and onTouchEvent use it to
     * handle a pinned task.
     */
    private boolean mIsFinishedRequestedAndStopped = false;
    @Override
    protected void onStop() {
        super.onStop();
        if (mIsFinishRequested) {
            mIsFinishedRequestedAndStopped = true;
        }
    }

    /**
     * Holds the result built in onRequestPermissionsResult until onResume posts it, so the result
     * is handled only after the activity is resumed again.
     */
    private Message mMessage = null;
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        if (DEBUG) Log.d(TAG, "onResume");
        if (mCur != null) mCur.dump();

        if (mMessage != null) {
            mMyHandler.sendMessage(mMessage);
            mMessage = null;
        }

        // A head that differs from mCur means the previous head was polled while the activity was
        // hidden, so the next one starts. If the head is unchanged and the helper now reports
        // every permission held, for example after the user granted them in Settings from the
        // popup, queued messages are dropped and the request completes as granted.
        if (mCur != mRequestQueue.peek()) {
            if (DEBUG) Log.d(TAG, "Visible again. Proceed to next request");
            handleNextRequest();
        } else if (mCur != null) {
            if (RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions)) {
                // FIXME: This does not guarantee permissions to be newly granted at onResume()
                mMyHandler.removeCallbacksAndMessages(null);
                handleAllPermissionsGranted();
            }
        }

        if (mIsFinishedRequestedAndStopped &&
                ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getLockTaskModeState() !=
                        ActivityManager.LOCK_TASK_MODE_NONE) {
            /** If app is finished while it is pinned,
             * make background semi transparent
             * to prevent user from accessing home screen.
             */
            makeSemiTransparent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Clears the guard that requestPermissions set, so a later pass may open the system dialog
        // again.
        if (mCur != null) mCur.mIsRequestingPermissions = false;
        if (DEBUG) Log.d(TAG, "onRequestPermissionsResult: permissions=" + Arrays.toString(permissions) +
                " grantResults=" + Arrays.toString(grantResults));

        // An empty permissions array skips the history write and sends arg1 = 1, so
        // handleSomePermissionsNotGranted acts on the denial instead of finishing.
        boolean forceDeniedPermissionOccurredBefore = (permissions.length == 0);

        if (!forceDeniedPermissionOccurredBefore) {
            // Marks each answered permission as asked once in the private "request_history"
            // preferences; apply() writes asynchronously.
            SharedPreferences pref = this.getSharedPreferences("request_history", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor =  pref.edit();
            for (String perm : permissions) {
                editor.putBoolean(perm, true);
            }
            editor.apply();
        }

        // For example, [CAMERA, LOCATION] with [GRANTED, DENIED], where mCur lists both, fails
        // isAllGranted. mRemainingPermissions is then refreshed and MSG_SOME_DENIED is queued with
        // arg1 = 0, which leads to tryFinishWithNoAni.
        if (isAllGranted(permissions, grantResults)) {
            mMessage = mMyHandler.obtainMessage(MSG_ALL_GRANTED);
        } else {
            mCur.mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(this, mCur.mPermissions);
            mMessage = mMyHandler.obtainMessage(MSG_SOME_DENIED, forceDeniedPermissionOccurredBefore ? 1 : 0, 0);
        }
    }

    private static final int MSG_ALL_GRANTED = 1;
    private static final int MSG_SOME_DENIED = 2;
    /**
     * The Request constructor fills at most one of the three caller targets, so only one branch
     * runs. The copy adds NO_ANIMATION and FORWARD_RESULT and clears NEW_TASK so the caller
     * reopens in this task and gets the forwarded result target.
     */
    private void handleAllPermissionsGranted() {
        Log.d(TAG, "All permissions granted");

        if (mCur.mPreviousActivityIntent != null) {
            Intent intent = new Intent(mCur.mPreviousActivityIntent);
            intent.setFlags((intent.getFlags() | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same URI-permission retry as startForActivity. Here a failure only logs, and the
            // request is still finished below.
            try {
                startActivity(intent);
            } catch (SecurityException e) {
                if (e.getMessage().contains("does not have permission to uri")) {
                    intent.setFlags(intent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    startActivity(intent);
                } else {
                    Log.e(TAG, "Cannot re-start " + intent, e);
                }
            }
        } else if (mCur.mPreviousServiceIntent != null) {
            startService(mCur.mPreviousServiceIntent);
        } else if (mCur.mBindClient != null) {
            try {
                mCur.mBindClient.onPermissionGranted();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to notify client application that all permissions are granted.", e);
            }
        }

        tryFinishWithNoAni();
    }

    /**
     * With false, the request is offered to tryFinishWithNoAni first, and handling stops only when
     * that call reports the activity finishing. Otherwise it goes on with mCur as that call left
     * it. Unless the helper reports a force-denied permission, the system dialog is opened. If it
     * does, a popup lists the remaining permissions, and closing it finishes the request.
     */
    private void handleSomePermissionsNotGranted(boolean notifyPermissionDenialImmediately) {
        if (DEBUG) Log.d(TAG, "Some permissions not granted. firstTime=" + notifyPermissionDenialImmediately);

        if (DEBUG) Log.d(TAG, "Make transparent UI");
        if (!notifyPermissionDenialImmediately && tryFinishWithNoAni()) { return; }
        makeTransparent();

        if (!RequestPermissionsHelper.hasForceDeniedPermission(this, mCur.mPermissions)) {
            requestPermissions();
        } else {
            showPopup(this, mCur.mRemainingPermissions, mCur.mUiProvider,
                    (dialog) -> { tryFinishWithNoAni(); });
        }
    }

    /**
     * Only bound clients are told about a denial; activity and service callers are simply not
     * resumed. tryFinishWithNoAni calls this before polling, so mCur is still the request being
     * finished.
     */
    private void notifyPermissionDenialIfNeeded() {
        if (mCur == null) {
            return;
        }
        if (!RequestPermissionsHelper.hasPermissions(this, mCur.mPermissions)) {
            if (mCur != null && mCur.mBindClient != null) {
                try {
                    mCur.mBindClient.onPermissionDenied();
                } catch (RemoteException e) {
                    Log.e(TAG, "Failed to notify client application that some permissions are not granted.", e);
                }
            }
        }
    }

    /**
     * An empty array counts as not granted, which sends the caller down the denial path. A denied
     * permission missing from mCur.mPermissions does not block success. When mCur is null,
     * isPermissionRequired returns false, so every entry passes.
     */
    private boolean isAllGranted(@NonNull String[] permissions, @NonNull int[] grantResults) {
        if (permissions.length == 0) {
            return false;
        }

        for (int i = 0; i < permissions.length; ++i) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                    && isPermissionRequired(permissions[i])) {
                // A denied permission counts only while it is still required
                return false;
            }
        }
        return true;
    }

    /**
     * Dereferences mCur, so callers must check it for null first.
     */
    private String[] getRequiredPermissions() {
        return mCur.mPermissions;
    }

    private boolean isPermissionRequired(String permission) {
        if (mCur == null) {
            return false;
        }
        List<String> permissions = Arrays.asList(getRequiredPermissions());
        return permissions.contains(permission);
    }

    /**
     * The mIsRequestingPermissions guard stops a second system dialog from opening while one is
     * already showing. onRequestPermissionsResult clears it, and it is saved in the parcel so it
     * survives recreation. Only permissions that checkSelfPermission reports as not granted are
     * asked. An empty list throws, because there is nothing to request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        if (mCur == null) {
            Log.w(TAG, "mCur is null. Is task pinned?? Do nothing.");
            return;
        }
        if (mCur.mIsRequestingPermissions) {
            Log.d(TAG, "requestPermissions() ignored during permission request process.");
            return;
        }
        ArrayList<String> required = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                required.add(permission);
                Log.d(TAG, "Permission " + permission + " unsatisfied. Adding.");
            }
        }

        if (required.size() == 0) {
            throw new RuntimeException("Request permission activity was called " +
                    "even though all permissions are satisfied.");
        } else {
            Log.d(TAG, "Open GrantPermissions dialog.");
            requestPermissions(required.toArray(new String[required.size()]), PERMISSIONS_REQUEST_ALL_PERMISSIONS);
            mCur.mIsRequestingPermissions = true;
        }
    }

    /**
     * Shrinks the window to its content, lets the status bar show through, takes orientation from
     * the activity behind, and hides the action bar and title, so only the dialog is visible.
     */
    private void makeTransparent() {
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(0));
            actionBar.hide();
        }
        getWindow().setTitle("");
    }

    /**
     * A zero-sized window with FLAG_DIM_BEHIND at 0.8 dims the whole screen. A touch on it reaches
     * onTouchEvent, which finishes the activity while the task is pinned.
     */
    private void makeSemiTransparent() {
        makeTransparent();
        getWindow().setLayout(0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SPLIT_TOUCH |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Each permission is mapped to its group label, and the TreeSet both drops repeats and sorts
     * the labels. For example, two permissions in one group give a single "- group" line. An empty
     * array gives no list lines, only the settings instruction. Both buttons close the dialog, so
     * the dismiss listener runs after either one.
     */
    static void showPopup(final Activity activity, String[] permission, final GuideUiProvider uiProvider, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        CharSequence appName = uiProvider.getAppName(activity, permission);

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(activity.getString(R.string.lt_cannot_access));

        Set<String> permissionGroupSet = new TreeSet<>();

        if (permission.length > 0) {
            for (String perm : permission) {
                permissionGroupSet.add((String) RequestPermissionsHelper.getPermissionGroupName(activity, perm));
            }

            for (String permGroup : permissionGroupSet) {
                messageBuilder.append("\n").append("- " + permGroup);
            }
        }

        messageBuilder.append("\n");
        String instructionToGoSettings = getGoToSettingsInstruction(activity, appName);
        messageBuilder.append("\n").append(instructionToGoSettings);

        builder.setTitle(appName)
                .setMessage(messageBuilder.toString())
                .setNegativeButton(R.string.btn_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.lt_overflow_Settings,
                        (dialog, which) -> activity.startActivity(RequestPermissionsHelper.intentForPermissionSettings(activity)));

        AlertDialog dialog = builder.create();

        if (onDismissListener != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
        dialog.show();
    }

    /**
     * One queued caller. The constructor checks the extras in order (activity intent, then service
     * intent, then binders) and keeps only the first one present.
     */
    private static class Request implements Parcelable {
        private Intent mPreviousActivityIntent;
        private Intent mPreviousServiceIntent;
        private IClient mBindClient;
        private IService mBindService;
        private String[] mPermissions;
        private String[] mRemainingPermissions;
        private GuideUiProvider mUiProvider;
        private boolean mIsRequestingPermissions = false;

        /**
         * Shared by every Request and set in onCreate before unparceling; Request(Parcel) reads
         * Intents and the provider with it.
         */
        private static ClassLoader sClassLoader;
        private static void setClassLoader(ClassLoader classLoader) {
            sClassLoader = classLoader;
        }

        private Request(Intent intent, Activity activity) {
            if (DEBUG) Log.d(TAG, "New Request. intent=" + intent.toString()
                    + ", package=" + activity.getPackageName());
            mPermissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            mRemainingPermissions = RequestPermissionsHelper.filterOutGrantedPermissions(activity, mPermissions);
            // In the binder branch this value is replaced by the provider the service returns, or
            // by DefaultUiProvider if that call throws RemoteException.
            mUiProvider = (GuideUiProvider) intent.getSerializableExtra(EXTRA_UIPROVIDER);
            if (intent.hasExtra(EXTRA_PREVIOUS_ACTIVITY_INTENT)) {
                mPreviousActivityIntent = (Intent) intent.getExtras().get(EXTRA_PREVIOUS_ACTIVITY_INTENT);
            } else if (intent.hasExtra(EXTRA_PREVIOUS_SERVICE_INTENT)) {
                mPreviousServiceIntent = (Intent) intent.getExtras().get(EXTRA_PREVIOUS_SERVICE_INTENT);
            } else if (intent.hasExtra(EXTRA_BINDERS)) {
                mBindClient = IClient.Stub.asInterface(intent.getBundleExtra(EXTRA_BINDERS).getBinder(KEY_CLIENT_BINDER));
                mBindService = IService.Stub.asInterface(intent.getBundleExtra(EXTRA_BINDERS).getBinder(KEY_SERVICE_BINDER));
                // Without a service binder the constructor returns early, skipping the provider
                // lookup and the dump.
                if (mBindService == null) {
                    return; // Cannot handle a request without a service
                }
                try {
                    mUiProvider = (GuideUiProvider) mBindService.getUiProviderAsBundle().getSerializable("ui_provider");
                } catch (RemoteException e) {
                    mUiProvider = new DefaultUiProvider();
                    Log.e(TAG, "Failed to get GuideUiProvider: " + e.toString());
                    Log.e(TAG, "Fall back to DefaultUiProvider.");
                }
            }
            dump();
        }

        /**
         * The read order must match writeToParcel field by field; the raw binders are wrapped
         * again with asInterface.
         */
        private Request(Parcel parcel) {
            mPreviousActivityIntent = parcel.readParcelable(sClassLoader);
            mPreviousServiceIntent = parcel.readParcelable(sClassLoader);
            IBinder binder = parcel.readStrongBinder();
            mBindClient = binder != null ? IClient.Stub.asInterface(binder) : null;
            binder = parcel.readStrongBinder();
            mBindService = binder != null ? IService.Stub.asInterface(binder) : null;
            mPermissions = parcel.createStringArray();
            mRemainingPermissions = parcel.createStringArray();
            mUiProvider = (GuideUiProvider) parcel.readValue(sClassLoader);
            mIsRequestingPermissions = parcel.readInt() == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Null binders are written as null so the matching reads can tell a missing client or
         * service apart.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mPreviousActivityIntent, 0);
            dest.writeParcelable(mPreviousServiceIntent, 0);
            dest.writeStrongBinder(mBindClient != null ? mBindClient.asBinder() : null);
            dest.writeStrongBinder(mBindService != null ? mBindService.asBinder() : null);
            dest.writeStringArray(mPermissions);
            dest.writeStringArray(mRemainingPermissions);
            // writeValue stores the provider by value, and Request(Parcel) reads it back with
            // readValue and the shared class loader.
            dest.writeValue(mUiProvider);
            dest.writeInt(mIsRequestingPermissions ? 1 : 0);
        }

        public static final Parcelable.Creator<Request> CREATOR
                = new Parcelable.Creator<Request>() {
            @Override
            public Request createFromParcel(Parcel parcel) {
                return new Request(parcel);
            }

            @Override
            public Request[] newArray(int size) {
                return new Request[size];
            }
        };

        private void dump() {
            if (!DEBUG) return;
            Log.d(TAG, "Dump of request " + this);
            Log.d(TAG, "mPermissions=" + Arrays.toString(mPermissions));
            Log.d(TAG, "mRemainingPermissions=" + Arrays.toString(mRemainingPermissions));
            Log.d(TAG, "mUiProvider=" + mUiProvider);
            if (mPreviousActivityIntent != null) {
                Log.d(TAG, "mPreviousActivityIntent=" + mPreviousActivityIntent);
            }
            if (mPreviousServiceIntent != null) {
                Log.d(TAG, "mPreviousServiceIntent=" + mPreviousServiceIntent);
            }
            if (mBindClient != null) {
                Log.d(TAG, "mBindClient=" + mBindClient);
            }
            if (mBindService != null) {
                Log.d(TAG, "mBindService=" + mBindService);
            }
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Any other type falls back to Object.equals. Two Requests are equal when all four caller
         * targets match, with Intents compared by filterEquals, which ignores extras. For example,
         * two requests built from the same activity intent with different permission lists compare
         * equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof Request)) {
                return super.equals(obj);
            }
            Request other = (Request) obj;

            return isSame(mPreviousActivityIntent, other.mPreviousActivityIntent)
                    && isSame(mPreviousServiceIntent, other.mPreviousServiceIntent)
                    && isSame(mBindClient, other.mBindClient)
                    && isSame(mBindService, other.mBindService);
        }

        /**
         * A null matches only null. Two Intents are compared by filterEquals; anything else uses
         * equals on a.
         */
        private boolean isSame(Object a, Object b) {
            if (a != null) {
                if (a instanceof Intent && b instanceof Intent) {
                    return ((Intent) a).filterEquals((Intent) b);
                } else {
                    return a.equals(b);
                }
            } else {
                return b == null;
            }
        }
    }

    /**
     * Denial is reported before poll() while mCur is still the request being finished. An empty
     * queue finishes the activity without animation and returns true. Otherwise only a service or
     * bound-client request moves straight to the next head. After an activity request, the
     * relaunched caller covers this activity, and the next head is picked up in onResume.
     */
    private boolean tryFinishWithNoAni() {
        Log.d(TAG, "Finish current request");
        notifyPermissionDenialIfNeeded();
        mRequestQueue.poll();
        if (mRequestQueue.isEmpty()) {
            Log.d(TAG, "Really finish");
            finish();
            mIsFinishRequested = true;
            overridePendingTransition(0, 0);
            return true;
        } else {
            if (mCur.mPreviousServiceIntent != null || mCur.mBindClient != null) {
                if (handleNextRequest()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads labels from the Settings app's own string resources by name and formats them into this
     * app's instruction text. A name the Settings app lacks makes getString throw
     * Resources.NotFoundException. In that case the four-argument fallback text is used, filled
     * with whichever labels were read before the failure. A missing Settings package or a
     * NullPointerException only logs and returns the initial value.
     */
    private static String getGoToSettingsInstruction(Context context, CharSequence appName) {
        String goToSettings = "";
        String settingLabel = "";
        String appNotificationTitle = "";
        String applicationSettings = "";
        String permissionGroupName = "";

        try {
            Resources resources = context.getPackageManager().getResourcesForApplication("com.android.settings");
            settingLabel = resources.getString(resources.getIdentifier(
                    "settings_label", "string", "com.android.settings"));
            permissionGroupName = resources.getString(resources.getIdentifier(
                    "permissions_label", "string", "com.android.settings"));
            applicationSettings = resources.getString(
                    resources.getIdentifier(
                            "applications_settings", "string",
                            "com.android.settings"));
            appNotificationTitle = resources.getString(
                    resources.getIdentifier(
                            "app_and_notification_dashboard_title", "string",
                            "com.android.settings"));
            goToSettings = context.getString(R.string.disclosure_go_to_settings_param_5,
                    settingLabel, appNotificationTitle, applicationSettings, appName,
                    permissionGroupName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Settings Package not found." + e);
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to get resources");
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Resource not found : string name = app_and_notification_dashboard_title or applications_settings - " + e);
            goToSettings = context.getString(R.string.lt_instructions_to_go_permission,
                    settingLabel, applicationSettings, appName, permissionGroupName);
        }
        return goToSettings;
    }

    /**
     * While the activity is finished, stopped and shown dimmed over a pinned task, each
     * ACTION_DOWN calls tryFinishWithNoAni again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /** Touching background while task is pinned
         * will request finish.
         */
        if (mIsFinishedRequestedAndStopped && event.getAction()
                == MotionEvent.ACTION_DOWN) {
            tryFinishWithNoAni();
        }
        return super.onTouchEvent(event);
    }
}
