/*
 * Sends a ranking comment to the server through HealthServerManager; RemoteException and
 * ServiceException are printed and swallowed, so updateComment returns the same way whether or not
 * the call succeeded.
 */
package com.lge.lifetracker.layer.proxy.providers;

import android.content.Context;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.stub.HealthServerManager;

public class RankingProvider {
    private final HealthServerManager mHealthServerManager;

    public RankingProvider(Context context){
        mHealthServerManager = HealthServerManager.getInstance(context.getApplicationContext());
    }

    public void updateComment(String comment){
        try {
            mHealthServerManager.setRankingComment( comment);
        }catch (RemoteException | ServiceException e){
            e.printStackTrace();
        }
    }
}
