/*
 * Base Retrofit callback that can resend its own request: a subclass's handler calls doRetray,
 * which clones the original call and enqueues the clone with this same callback, up to
 * TOTAL_RETRIES times.
 */
package com.selbevia.libhce.util;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CallbackRetrofitRetry<T> implements Callback<T> {
    private static final String TAG = "CallbackRetrofitRetry";

    public int retryCount = 0;
    public static final int TOTAL_RETRIES = 3;
    private final Call<T> call;

    public CallbackRetrofitRetry(Call<T> call) {
        this.call = call;
    }

    public boolean doRetray(){
        // The post-increment compares the old count, so counts 0, 1 and 2 retry and the fourth
        // call returns false; the count persists because each clone reuses this callback instance.
        if (retryCount++ < TOTAL_RETRIES) {
            Log.v("HCEEngine", "Retrying... (" + retryCount + " of " + TOTAL_RETRIES + ")" );
            retry();
            return true;
        }
        return false;
    }

    public void retry() {
        // A Retrofit Call can run only once, hence the clone before enqueueing.
        call.clone().enqueue(this);
    }

}
