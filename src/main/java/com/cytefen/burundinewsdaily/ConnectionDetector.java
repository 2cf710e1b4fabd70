/*
 * Reports whether Android's ConnectivityManager has an active network that is connected, using the
 * context handed to the constructor for each check.
 */
package com.cytefen.burundinewsdaily;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    /* true when Android reports a connected network */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active network at all counts as offline.
        return info != null && info.isConnected();
    }
}
