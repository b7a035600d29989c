/*
 * Forwards lifecycle events to an FCMConfig: only a specific ON_STOP event, not the catch-all
 * onAny pass, calls config.onPause().
 */
package com.is.android.infrastructure.config;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FCMConfig_LifecycleAdapter implements GeneratedAdapter {
    public final FCMConfig config;

    public FCMConfig_LifecycleAdapter(FCMConfig fCMConfig) {
        this.config = fCMConfig;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event != Lifecycle.Event.ON_STOP) {
            return;
        }
        // With no logger the call always runs; otherwise approveCall for "onPause" with call type
        // 1 decides whether it runs, so it is not repeated for the same event.
        if (!hasLogger || logger.approveCall("onPause", 1)) {
            this.config.onPause();
        }
    }
}
