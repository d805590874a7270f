/*
 * Links Google Fit from an activity that sets no layout: it checks Play services, requests Fit
 * read and write permissions through Google sign-in, creates two custom data types, broadcasts an
 * int result on one action and finishes. Control goes onCreate, connectGoogleFitApiClient,
 * onActivityResult with request code 1, then createCustomDataType, whose Task listeners pick the
 * result; request code 0 returns from the Play services error dialog and restarts the permission
 * request. Result 0 is success, 1 a cancelled request, 2 and 3 failures. The two Tasks' failure
 * listeners share mOauthRequested, so one round raises at most one new permission request.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.ConfigClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataTypeCreateRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.concurrent.ExecutionException;

public class GoogleFitConnectActivity extends Activity {
    private static final String TAG = GoogleFitConnectActivity.class.getSimpleName() + "::";
    protected static final String START_TYPE = "start_type";
    /**
     * Request code for the sign-in permission flow; onActivityResult tells it apart from code 0,
     * which the Play services error dialog uses.
     */
    protected static final int REQUEST_OAUTH_REQUEST_CODE = 1;

    /**
     * Only value 2 changes behaviour, and only when Play services reports a user-resolvable error:
     * it shows Play services' dialog, where any other value reports result 2.
     */
    private int mType = 0;
    /**
     * Hold the two background waits started by createCustomDataType so onDestroy can cancel them;
     * both stay null until that method gets past the account check.
     */
    private AsyncTask<Task<DataType>, Void, Void> asynctaskForBackUpTS = null;
    private AsyncTask<Task<DataType>, Void, Void> asyncTaskForStressData = null;
    /**
     * Set when a failure listener asks for permissions again and cleared at the start of every
     * createCustomDataType call, so one round raises at most one request even when both Tasks fail
     * with code 4 or 5000.
     */
    private boolean mOauthRequested = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // start_type에 type을 설정하지 않으면 default:0 으로 설정
        if(getIntent() != null) {
            mType = getIntent().getIntExtra(START_TYPE, 0);
        }
        DataLogger.debug(TAG + "[onCreate] start_type:" + mType);

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // SUCCESS leads to the permission request, a user-resolvable code leads to the dialog or
        // result 2 depending on mType, and any other code reports 3.
        int errorCode = googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext());

        if ( errorCode == ConnectionResult.SUCCESS ) {
            int googlePlayServiceVersionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            DataLogger.debug(TAG + "[onCreate]  googlePlayServiceVersionCode : " + googlePlayServiceVersionCode);
            // The threshold is checked against the static version constant read above, not against
            // errorCode; below it the activity reports 2 and finishes without asking for
            // permissions.
            if(googlePlayServiceVersionCode >= 7097000){
                DataLogger.debug(TAG + "[onCreate]  isGooglePlayServicesAvailable : TRUE");
                connectGoogleFitApiClient();
            }else{
                DataLogger.debug(TAG + "[onCreate] UnrecoverableError : " + errorCode);
                DataLogger.debug(TAG + "[onCreate] GooglePlayService Unavailable! activity will be finished!");
                turnOffGoogleFitToHealth(2);
            }
        } else if ( googleApiAvailability.isUserResolvableError(errorCode) ) {
            DataLogger.debug(TAG + "[onCreate] UserRecoverableError : " + errorCode);
            if(mType == 2){
                DataLogger.debug(TAG + "[onCreate] Show Dialog");
                // Uses request code 0, and a RESULT_OK from this dialog goes on to the OAuth
                // request. RESULT_CANCELED still reports result 1.
                Dialog dialog = googleApiAvailability.getErrorDialog(GoogleFitConnectActivity.this, errorCode, 0);
                DataLogger.debug(TAG + "[onCreate] Show Dialog : " + dialog);
                dialog.show();
            }else{
                turnOffGoogleFitToHealth(2);
            }
        } else {
            DataLogger.debug(TAG + "[onCreate] UnrecoverableError : " + errorCode);
            DataLogger.debug(TAG + "[onCreate] Failure ConnectGoogleFit finish Activity!");
            turnOffGoogleFitToHealth(3);
        }
    }

    private void connectGoogleFitApiClient(){
        DataLogger.info(TAG + "[connectGoogleFitApiClient] default fitnessoption");
        FitnessOptions googleFitOption = getFitnessOptions();
        // Can be null when no account has signed in; it is passed on to requestPermissions as is.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        DataLogger.info(TAG + "[connectGoogleFitApiClient] Last Signed Account == : " + googleSignInAccount);

        // The outcome arrives in onActivityResult with request code 1, where RESULT_OK starts
        // createCustomDataType.
        GoogleSignIn.requestPermissions(
                this,
                REQUEST_OAUTH_REQUEST_CODE,
                googleSignInAccount,
                googleFitOption);
    }

    /**
     * GoogleFit에 request할 data type을 등록한다.
     */
    private FitnessOptions getFitnessOptions() {
        // Read and write for three built-in types; the failure listeners pass this same set when
        // they ask again, so every permission request covers the same scopes.
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_ACTIVITY_SAMPLES, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_ACTIVITY_SAMPLES, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_LOCATION_SAMPLE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_LOCATION_SAMPLE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    @Override protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        DataLogger.debug(TAG + "[onActivityResult] reqCode = " + reqCode + ", resultCode = " + resultCode);

        // Only RESULT_OK and RESULT_CANCELED are handled; any other result code, or RESULT_OK with
        // an unknown request code, leaves the activity open with nothing broadcast.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == REQUEST_OAUTH_REQUEST_CODE) {
                DataLogger.debug(TAG + "[onActivityResult]: Go createCustomDataType()");
                createCustomDataType();
            } else if (reqCode == 0) {
                connectGoogleFitApiClient();
            }
        } else if (resultCode == RESULT_CANCELED) {
            DataLogger.debug(TAG + "[onActivityResult] User Cancel Permission");
            turnOffGoogleFitToHealth(1);
            DataLogger.debug(TAG + "[onActivityResult]: activity will be finish!!");
            finish();
            overridePendingTransition(0,0);
        }
    }

    private void createCustomDataType() {
        DataLogger.debug(TAG + "[createCustomDataType]");
        // Reset so this round's failure listeners may raise one fresh request; a request raised in
        // an earlier round leads back here through onActivityResult.
        mOauthRequested = false;
        // Read once, before either request is made. When it is already true, a successful create
        // finishes without a broadcast, but error 5001 still reports success.
        final boolean isConnectedGoogleFit = Preference.getBoolean(GoogleFitConnectActivity.this, "google_fit_connected", false);

        final GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        // Without an account nothing is broadcast, the activity is not finished, and both task
        // fields stay null.
        if(gsa == null){
            DataLogger.debug(TAG + "[createCustomDataType] GoogleSignInAccount is NULL!!");
            return;
        }

        ConfigClient client = Fitness.getConfigClient(getApplicationContext(), gsa);

        /** GoogleFit DataType create : BACKUP TimeStamp */
        DataLogger.debug(TAG + "[createCustomDataType]: ...........processing.......BACKUP TimeStamp.......");
        DataLogger.debug(TAG + "[createCustomDataType]: gsa =  " + gsa);
        // Listeners added without an executor run on the main thread, so they may call finish and
        // sendBroadcast directly; the two requests report on their own, so when both succeed with
        // the preference false, result 0 is broadcast twice.
        Task<DataType> responseToBackupTSDataType = client
                .createCustomDataType(
                        new DataTypeCreateRequest.Builder()
                                .setName("com.lge.lifetracker.googlefit_backup")
                                .addField("DataType", Field.FORMAT_INT32)
                                .build()
                ).addOnSuccessListener(new OnSuccessListener<DataType>() {
                    @Override public void onSuccess(final DataType dataType) {
                        DataLogger.debug(TAG + "[createCustomDataType] onSuccess: BACKUP TimeStamp");
                        if(!isConnectedGoogleFit){
                            turnOnGoogleFitToHealth();
                        } else {
                            finish();
                            overridePendingTransition(0,0);
                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataType>() {
                    @Override public void onComplete(Task<DataType> task) {
                        DataLogger.debug(TAG + "[createCustomDataType] onComplete: BACKUP TS onComplete");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override public void onFailure(Exception e) {
                        DataLogger.debug(TAG + "[createCustomDataType] onFailure: BACKUP TS onFailure: OFF Google Fit");
                        e.printStackTrace();
                        int errorCode = ((ApiException) e).getStatusCode();

                        // Example: both Tasks fail with status 4; the first listener sets
                        // mOauthRequested and asks again, the second only logs, and the activity
                        // stays open until onActivityResult brings request code 1 back here.
                        if(errorCode == 4 || errorCode == 5000 ){
                            DataLogger.debug(TAG + "[BACKUP TS] need oauth permission! errorCode is " + errorCode);
                            if(!mOauthRequested){
                                mOauthRequested = true;
                                GoogleSignIn.requestPermissions(GoogleFitConnectActivity.this, REQUEST_OAUTH_REQUEST_CODE, gsa, getFitnessOptions());
                            }
                        }else if(errorCode == 5001){
                            DataLogger.debug(TAG + "[BACKUP TS] already customType exist! errorCode is " + errorCode);
                            turnOnGoogleFitToHealth();
                        }else {
                            DataLogger.debug(TAG + "[BACKUP TS] fail to use GoogleFit API errorCode is " + errorCode);
                            // Reports 2 and finishes, but the other Task's listener can still fire
                            // afterwards and broadcast its own result.
                            turnOffGoogleFitToHealth(2);
                        }

                    }
                });
        DataLogger.debug(TAG + "[createCustomDataType]: responseToBackupTSDataType = " + responseToBackupTSDataType.toString());
        DataLogger.debug(TAG + "[createCustomDataType] 1 :: BackupTS Async Execute start!");
        // Only blocks on the Task in the background, since the listeners above do the handling;
        // execute uses AsyncTask's serial executor, so the second wait begins after this one ends,
        // while both create calls are already under way.
        asynctaskForBackUpTS = new AsyncTaskForFitnessAPI().execute(responseToBackupTSDataType);


        /** GoogleFit DataType create : StressData */
        DataLogger.debug(TAG + "[createCustomDataType]: ...........processing........StressData......");
        // Same listener logic as the backup type, with four int fields; neither set of listeners
        // can run before this method returns, since both run on the main thread.
        Task<DataType> responseToStressDataType = client.createCustomDataType(
                new DataTypeCreateRequest.Builder()
                        .setName("com.lge.lifetracker.stress")
                        .addField("StressIndex", Field.FORMAT_INT32)
                        .addField("MinHR", Field.FORMAT_INT32)
                        .addField("MaxHR", Field.FORMAT_INT32)
                        .addField("AvgHR", Field.FORMAT_INT32)
                        .build()
        ).addOnSuccessListener(new OnSuccessListener<DataType>() {
            @Override public void onSuccess(DataType dataType) {
                DataLogger.debug(TAG + "onSuccess: StressData dataType is " + dataType.toString());
                if(!isConnectedGoogleFit){
                    turnOnGoogleFitToHealth();
                } else {
                    finish();
                    overridePendingTransition(0,0);
                }
            }
        })
        .addOnCompleteListener(new OnCompleteListener<DataType>() {
            @Override public void onComplete(Task<DataType> task) {
                DataLogger.debug(TAG + "onComplete: StressData onComplete");
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override public void onFailure(Exception e) {
                DataLogger.debug(TAG + "onFailure: StressData onFailure: ");
                e.printStackTrace();
                int errorCode = ((ApiException) e).getStatusCode();

                if(errorCode == 4 || errorCode == 5000 ){
                    DataLogger.debug(TAG + "[StressData] need oauth permission! errorCode is " + errorCode);
                    if(!mOauthRequested){
                        mOauthRequested = true;
                        GoogleSignIn.requestPermissions(GoogleFitConnectActivity.this, REQUEST_OAUTH_REQUEST_CODE, gsa, getFitnessOptions());
                    }
                }else if(errorCode == 5001){
                    DataLogger.debug(TAG + "[StressData] already customType exist! errorCode is " + errorCode);
                    turnOnGoogleFitToHealth();
                }else {
                    DataLogger.debug(TAG + "[StressData] fail to use GoogleFit API errorCode is " + errorCode);
                    turnOffGoogleFitToHealth(2);
                }
            }
        });
        DataLogger.debug(TAG + "[createCustomDataType]: responseToStressDataType = " + responseToStressDataType.toString());
        DataLogger.debug(TAG + "[createCustomDataType] 2 :: stress Async Execute");
        // Both fields are now set, which is the condition onDestroy checks before cancelling.
        asyncTaskForStressData = new AsyncTaskForFitnessAPI().execute(responseToStressDataType);
    }

    /**
     * Sends result 0 on the shared action and closes without a transition animation; it is the
     * only path that reports 0.
     */
    private void turnOnGoogleFitToHealth(){
        Intent mBroadcastIntent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
        mBroadcastIntent.putExtra("google_fit_result", 0);
        sendBroadcast(mBroadcastIntent);
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * Same broadcast with the given code; callers pass 1 for a cancelled request, 2 for
     * unavailable services, a declined dialog path or an API failure, and 3 for an unrecoverable
     * Play services error.
     */
    private void turnOffGoogleFitToHealth(int code){
        Intent mBroadcastIntent = new Intent("com.lge.bioitplatform.action.google_fit_connect");
        mBroadcastIntent.putExtra("google_fit_result", code);
        sendBroadcast(mBroadcastIntent);
        finish();
        overridePendingTransition(0,0);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        DataLogger.debug(TAG + "onDestroy: ");
        // Cancels only when both waits exist, which holds once createCustomDataType got past the
        // account check; cancel(true) interrupts a wait still running, landing in the
        // InterruptedException branch.
        if(asynctaskForBackUpTS != null && asyncTaskForStressData != null){
            DataLogger.debug(TAG + "===== onDestroy: ====");
            asynctaskForBackUpTS.cancel(true);
            asyncTaskForStressData.cancel(true);
        }
    }


    /**
     * Inner class holding an implicit reference to the activity; its only work is blocking on one
     * Task off the main thread, and the value it gets is not used.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncTaskForFitnessAPI extends AsyncTask<Task<DataType>, Void, Void> {
        @SafeVarargs @Override
        protected final Void doInBackground(Task<DataType>... tasks) {
            if(tasks == null){
                DataLogger.debug(TAG + "AsyncTaskForFitnessAPI doInBackground: Tasks is Null!!");
                return null;
            }
            try {
                DataLogger.debug(TAG + "doInBackground: start await");
                // Tasks.await must not be called on the main thread, which is why it sits in
                // doInBackground; it returns once the Task completes.
                DataType dataType = Tasks.await(tasks[0]);
                DataLogger.debug(TAG + "doInBackground: end await");
            } catch (InterruptedException e) {
                DataLogger.debug(TAG + "doInBackground: InterruptedException!!!!!!");
                e.printStackTrace();
            } catch (ExecutionException e) {
                // Keeps the text before the first colon of the cause's message, so a message
                // "5001: text" logs 5001; nothing else reads it.
                String errorCode = e.getCause().getMessage().subSequence(0, e.getCause().getMessage().indexOf(':')).toString();
                DataLogger.debug(TAG + "doInBackground: ============EXCEPTION=====================");
                DataLogger.debug(TAG + "doInBackground: errorCode == " + errorCode);
            } catch (Exception e){
                DataLogger.error(TAG + "doInBackground: Exception !  which Exception ?? printStackTrace()");
                e.printStackTrace();
            }
            return null;
        }
    }
}
