package com.cysafen.sdk.ugap.common.entrypoint

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.applet.CardReader
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.states.StateSDKInitializing
import com.cysafen.sdk.ugap.states.StateSDKReady
import com.cysafen.sdk.ugap.common.util.UGAPLogger

class ServiceEntryPoint : Service() {

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {

        // Both extras must be non-empty for either to be applied; otherwise the values already in
        // ContextProvider are kept.
        val configKey: String? = intent.getStringExtra("CONFIGURATION_KEY")
        val env: String? = intent.getStringExtra("ENVIRONMENT")
        // Add configuration key and environment if neither is null or empty
        if (!configKey.isNullOrEmpty() && !env.isNullOrEmpty()) {
            ContextProvider.configurationKey = configKey
            ContextProvider.environment = Environment.valueOf(env)
        }

        // The context is stored before any state transition below runs.
        ContextProvider.applicationContext = applicationContext
        // Any state other than ready, including one already initializing, starts a new transition
        // to the initializing state.
        val stateManager = ContextProvider.sdkStateManager
        if (stateManager.currentState != StateSDKReady.getInstance(stateManager)) {

            val initState: StateSDKInitializing = StateSDKInitializing.getInstance(stateManager)
            stateManager.updateCurrentState(initState)
        }
        else
        {
            // If the SDK is already ready, nothing is reinitialized; the listener is told at once,
            // or a warning is logged when none is set.
            ContextProvider.sdkReadinessListener?.let {
                it.onSdkReady(Failure.OK)
            } ?: run {
                UGAPLogger.info("Warning! sdkReadinessListener was not set, or has been unset")
            }
        }


        // Every bind gets the same binder instance.
        return binder
    }

    override fun onCreate() {

        super.onCreate()

    }

    inner class LocalBinder : Binder() {
        /**
         * Each read builds a new CardReader, so callers should keep the one they get.
         */
        val service: CardReader
            get() = CardReader()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)

    }

}
