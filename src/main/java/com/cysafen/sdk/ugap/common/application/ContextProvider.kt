package com.cysafen.sdk.ugap.common.application

import android.content.Context
import com.cysafen.sdk.ugap.StateManager
import com.cysafen.sdk.ugap.common.HCENotificationListener
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import app.ipc.readiness.SdkReadinessListener
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

/**
 * Singleton allowing access to the application context from anywhere
 */
object ContextProvider {

    /**
     * Stays null until set from inside this module; DbManager dereferences it with !!, so it must
     * be set before DbManager is first used.
     */
    var applicationContext: Context? = null
        internal set

    /**
     * lock on which {@link #conditionReadinessListenerSet conditionReadinessListenerSet} is created
     */
    var lock = ReentrantLock()

    /**
     * condition associated with {@link #lock lock} and triggerred when a new listener has registered.
     */
    var conditionReadinessListenerSet = lock.newCondition()

    /**
     * listener to notify when the SDK is ready.
     */
    var sdkReadinessListener: SdkReadinessListener? = null

    /**
     * listener to notify HCE events
     */
    var hceNotificationListener: HCENotificationListener? = null

    /**
     * Obtained once, when this object is first accessed; replacing it redirects every entry point
     * that calls getCurrentState().
     */
    var sdkStateManager: StateManager = StateManager.getInstance()
    var isInitialized = false

    // SDK version name compared with "3"
    var isVersion3 = "5.3.5" == "3"
    /**
     * Starts as an empty string rather than null.
     */
    var configurationKey: String? = ""
    var environment: Environment = Environment.NONE
    var fireBaseToken: String? = null
}
