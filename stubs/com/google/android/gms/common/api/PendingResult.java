// Stand-in for Google Play services base (com.google.android.gms.common.api.PendingResult): a result that is
// handed to its ResultCallback later, on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;
    private boolean callbackSet;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        if (callbackSet) {
            throw new IllegalStateException("Result callback already set.");
        }
        callbackSet = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
