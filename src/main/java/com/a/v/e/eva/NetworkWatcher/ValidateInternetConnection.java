/*
 * Reports whether the device has a connected active network, which LoginActivity checks before
 * posting to the server.
 */
package com.a.v.e.eva.NetworkWatcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ValidateInternetConnection {
    Context Jcontext;

    public ValidateInternetConnection(Context context) {
        Jcontext = context;
    }

    /**
     * @return true when the active network is connected
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) Jcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivity == null) {
            return false;
        }
        // With no active network this is null, which also counts as offline.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
