package com.cysafen.sdk.ugap.common.entrypoint

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import app.applet.AppletManager
import app.state4.AppState
import app.cardstate.SdkInitializingState
import app.cardstate.SdkReadyState
import app.sdkutils.EventReporter

class ServiceEntryPoint : Service() {

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder? {

        // Both extras must be non-empty for either to be applied; otherwise the values already in
        // AppState are kept.
        val configKey: String? = intent.getStringExtra("CONFIGURATION_KEY")
        val env: String? = intent.getStringExtra("ENVIRONMENT")
        // Add configuration key and environment if neither is null or empty
        if (!configKey.isNullOrEmpty() && !env.isNullOrEmpty()) {
            AppState.environment = configKey
            AppState.status =
                KeycloakUserProfileViewModel.valueOf(env)
        }

        // The context is stored before any state transition below runs.
        AppState.context = applicationContext
        // Any state other than ready, including one already initializing, starts a new transition
        // to the initializing state.
        if (AppState.engine.state != SdkReadyState.get(AppletManager.getInstance())) {

            val initState: SdkInitializingState = SdkInitializingState.get(AppletManager.getInstance())
            AppState.engine.transitionTo(initState)
        }
        else
        {
            // If the SDK is already ready, nothing is reinitialized; the listener is told at once,
            // or a warning is logged when none is set.
            AppState.store?.let {
                it.onSdkReady(ReadinessStatus.OK)
            } ?: run {
                EventReporter.logMessage("Warning! sdkReadinessListener was not set, or has been unset")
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
         * Each read builds a new BaseStationItem, so callers should keep the one they get.
         */
        val service: BaseStationItem
            get() = BaseStationItem()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)

    }

}
