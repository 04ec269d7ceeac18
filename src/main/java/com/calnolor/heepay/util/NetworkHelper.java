/*
 * Checks whether any network is connected. Every construction also installs
 * TrustAllHostnameVerifier as the process-wide default verifier for HttpsURLConnection.
 */
package com.calnolor.heepay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Proxy;

import javax.net.ssl.HttpsURLConnection;

public class NetworkHelper {
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private Proxy proxy = null;
    private Context context;
    
    public NetworkHelper(Context context) {
        this.context = context;
        // setDefaultHostnameVerifier is static, so each new helper replaces the default for every
        // later HttpsURLConnection in the process.
        installTrustAllVerifier();
    }
    
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Returns true as soon as any network reports CONNECTED; a missing service or a null
            // list counts as offline.
            NetworkInfo[] networkinfo = cm.getAllNetworkInfo();
            if (networkinfo != null) {
                for (int i = 0; i < networkinfo.length; i++) {
                    if (networkinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * 设置默认的主机名校验器
     */
    private void installTrustAllVerifier() {
        // The verifier class stores the current default in a static field when it is first
        // initialised. That happens while the argument is built, before the new default is set.
        HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier(this));
    }
}
