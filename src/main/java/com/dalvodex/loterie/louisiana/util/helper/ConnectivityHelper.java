/*
 * Answers whether an active network is connected, using a ConnectivityManager fetched lazily on
 * the first isOnline call and reused afterwards.
 */
package com.dalvodex.loterie.louisiana.util.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    private Context mContext;
    private ConnectivityManager mConnectivityManager;

    public static ConnectivityHelper createInstance(Activity context) {
        return new ConnectivityHelper(context);
    }

    protected ConnectivityHelper(final Context context) {
        mContext = context;
    }

    public boolean isOnline() {
        if (mConnectivityManager == null) {
            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        // With no active network the answer is false. Otherwise it reports that network's
        // connection state.
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        if (netInfo == null) {
            return false;
        } else {
            return netInfo.isConnected();
        }
    }
}
