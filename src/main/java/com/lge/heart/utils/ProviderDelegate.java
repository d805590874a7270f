/*
 * Wraps the platform health-data provider for heart-rate records in one shared instance; each
 * record method converts between HeartRate and the provider's record type and forwards the call.
 * The instance also listens to the platform helper. When the service connects it asks for version
 * 1, and a negotiated version above 1 makes it show an update message and finish the activity most
 * recently passed to getInstance.
 */
package com.lge.heart.utils;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.lge.bioitplatform.BPHealthDataProvider;
import com.lge.bioitplatform.BPHelper;
import com.lge.bioitplatform.IBPListener;
import com.lge.bioitplatform.VersionNegotiationListener;
import com.lge.heart.data.HeartRate;
import com.lge.lifetracker.R;

import java.util.Collection;

public class ProviderDelegate implements IBPListener, VersionNegotiationListener  {
    static final String TAG = ProviderDelegate.class.getSimpleName();
    private BPHelper mBioPlatformHelper;
    private BPHealthDataProvider mHealthDataProvider;
    private Activity mActivity;
    
    static ProviderDelegate sProviderDelegate;
    
    /**
     * Only the first call builds the instance and registers it with the helper. Later calls just
     * swap in the given activity, which onNegotiated may later toast on and finish.
     */
    public static ProviderDelegate getInstance(Activity a) {
        if(sProviderDelegate == null) {
            sProviderDelegate = new ProviderDelegate(a);
        }
        sProviderDelegate.mActivity = a;
        
        return sProviderDelegate;
    }
    
    ProviderDelegate(Activity activity) {
        mBioPlatformHelper = BPHelper.getInstance(activity.getApplicationContext());
        mBioPlatformHelper.registerListener(this);
        mHealthDataProvider = mBioPlatformHelper.getHealthDataProvider();
        mActivity = activity;
    }

    public Long insertHeartRate(HeartRate heartRate) {
        return mHealthDataProvider.setHeartRateRecord(heartRate.toHeartRateData());
    }
    
    public int updateHeartRate(HeartRate heartRate) {
        return mHealthDataProvider.updateHeartRateRecord(heartRate.toHeartRateData());
    }

    public HeartRate getLastHeartRate(){
        Log.i(TAG, "getLastHeartRate");
        return HeartRate.from(mHealthDataProvider.getLastestHeartRateRecord());
    }

    public HeartRate getHeartRate(long id) {
        // The provider takes int ids, so the long id is narrowed with a cast; deleteHeartRate does
        // the same.
        return HeartRate.from(mHealthDataProvider.getHeartRateRecord((int)id));
    }

    public Collection<HeartRate> getHeartRateList() {
        Log.i(TAG, "getHeartRateList");
        return HeartRate.fromList(mHealthDataProvider.getAllHeartRateRecord());
    }
    
    public int deleteHeartRate(long id) {
        Log.i(TAG, "deleteHeartRate id" + id);
        return mHealthDataProvider.deleteHeartRateRecord((int)id);
    }
    
    @Override
    public void onBioITPlatformServiceConnected() {
        try {
            // Passes this object as the listener for the negotiation outcome. A RemoteException is
            // only printed, and no version check follows.
            mBioPlatformHelper.negotiateVersion(1, this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }        
        
    }

    @Override
    public void onNegotiated(int negotiatedVersion) {
        Log.i(TAG, "onNegotiated negotiatedVersion :" + negotiatedVersion);
        // Versions 1 and below are accepted silently; anything higher ends the current activity
        // after the toast.
        if (negotiatedVersion > 1) {
            Toast.makeText(mActivity,
                           R.string.lt_w_negotiate_version_update_message,
                           Toast.LENGTH_SHORT).show();
            mActivity.finish();
        }
    }

    @Override
    public void onNegotiationFailed(int cause) {
        Log.i(TAG, "onNegotiatedFailed cause :" + cause);
    }

    @Override
    public void onBioDataUpdated(int eventId, int status, int value2, int value3, int value4) {
        
    }
 
}
