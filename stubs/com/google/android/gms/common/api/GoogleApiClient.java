// Stand-in for Google Play services base (com.google.android.gms.common.api.GoogleApiClient): the code only
// names the type (its client is never built) and implements OnConnectionFailedListener.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public abstract class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
