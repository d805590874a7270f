// Stand-in for the LG launcher's card action library's ActionManager (com.lge.mrg.service.lib, device service, not served).
package com.lge.mrg.service.lib;

import android.content.Context;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * No launcher card service is here: the manager sends its client no message and each card command
 * only goes to the device log.
 */
public class ActionManager {
    private Messenger mClient;

    public ActionManager(Context context, Messenger client, long actionIdMask, String[] cardActionUriPrefixes) {
        mClient = client;
    }

    public void executeCardCommand(int type, String uri, String category) throws RemoteException {
        Log.i("ActionManager", "card command " + type + " " + uri + " " + category);
    }

    @Override
    public void finalize() {
        mClient = null;
    }
}
