/*
 * Hostname verifier that NetworkHelper installs as the default. Every check goes to the verifier
 * that was the default when this class was first initialised.
 */
package com.calnolor.heepay.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier{

    // platform verifier, captured before this class replaces the default
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    final NetworkHelper helper;
    TrustAllHostnameVerifier(NetworkHelper networkHelper)
    {
    	super();
        helper = networkHelper;
    }
    /**
     * A host is accepted exactly when the captured verifier accepts it.
     */
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return platformVerifier.verify(hostname, session);
    }
}
