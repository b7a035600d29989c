// Stand-in for com.google.firebase:firebase-perf (FirebasePerfOkHttpClient), which the Maven
// registry does not serve. Members the app calls only; not Google's code: the call runs as it
// would without performance monitoring, and nothing is measured.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

public final class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {
    }

    /** Enqueues the call, which answers the callback as OkHttp does. */
    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
