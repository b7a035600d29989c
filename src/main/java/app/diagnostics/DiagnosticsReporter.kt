/*
 * Implements MonitoringService by forwarding each call to app-wide singletons for preferences,
 * sessions, telemetry, crash and error logging, and the SDK core. Where one of those lookups
 * yields null, the call returns null or false or does nothing. Construction registers the reporter
 * with the container's preference store, and notifyConfigChanged passes on just two keys to
 * listeners added through addListener. The screen state is built lazily from the store and then
 * cached. A network failure becomes a text summary appended to the SDK event buffer under a lock,
 * while a network event is sent as a tracking event through the autostart tracker's configuration.
 */
package app.diagnostics

import app.accessibility.EventFactory
import app.autostart.AutostartManager
import app.autostart.AutostartTracker
import app.crash.CrashLogger
import app.di12.AppContainer
import app.errorlog.ErrorLogger
import app.events.CrashEvent
import app.events.Event2
import app.features.FeatureFlags
import app.features.JourneyRepository
import app.monitoring.MonitoringService
import app.preferences.PreferenceKey
import app.preferences.PreferencesStore
import app.processing.CrashReportProcessor
import app.reporting.CrashReport
import app.reporting.NetworkErrorEvent
import app.screen.ScreenState
import app.telemetry.TelemetryManager
import app.tracking.TrackingEvent
import logging.SdkCore

class DiagnosticsReporter : MonitoringService, PreferencesStore.PreferenceListener {
    /**
     * Created on the first getConfig call that finds a store, then reused for every later call.
     */
    private var screenState: ScreenState? = null
    /**
     * Filled only by addListener; nothing here removes entries, and a listener added twice is
     * notified twice.
     */
    private val listeners = mutableListOf<MonitoringService.Listener>()

    init {
        // If the container or its store is missing at construction, the reporter is never
        // registered and never receives preference changes.
        val appInstance =
            AppContainer.getInstance()
        val store = appInstance?.store
        store?.addListener(this)
    }

    override fun isLocalLogVisualizerEnabled(): Boolean {
        val appInstance =
            AppContainer.getInstance()
        val store = appInstance?.store
        // Comparing to true turns a missing container or store into false.
        return store?.getBoolean(PreferenceKey.LOCAL_LOG_VISUALIZER_MODE, false) == true
    }

    override fun setApiName(apiName: String) {
        TelemetryManager.instance.trackApiUsage(apiName)
    }

    override fun getSessionInfo(): JourneyRepository? {
        val appInstance =
            AppContainer.getInstance()
        return appInstance?.journeyRepository
    }

    override fun notifyConfigChanged(key: PreferenceKey) {
        // Every other key is dropped, so listeners hear only about the raw JSON configuration and
        // the tracking switch.
        val shouldNotify =
            key == PreferenceKey.RAW_CONFIGURATION_AS_JSON || key == PreferenceKey.TRACKING_ENABLE

        if (!shouldNotify) return
        for (listener in listeners) {
            listener.onConfigChanged(key)
        }
    }

    override fun getConfig(): ScreenState? {
        val appInstance =
            AppContainer.getInstance()
        val store = appInstance?.store

        // While the store is null the field stays null and the next call tries again; once set,
        // the first ScreenState is kept even if the store changes later.
        if (screenState == null && store != null) {
            screenState = ScreenState(store)
        }
        return screenState
    }

    override fun getVersionName(): String? {
        // Returns the current session's userId, or null when the manager or its session is absent.
        return AutostartManager.getInstance()
            ?.userSession
            ?.userId
    }

    override fun getVersionCode(): Int? {
        return AutostartManager.getInstance()
            ?.userSession
            ?.sessionNumber
    }

    override fun addListener(listener: MonitoringService.Listener) {
        listeners.add(listener)
    }

    override fun getLogs(): List<String> = CrashLogger.getStoredLogs()

    override fun recordCrash(crash: CrashEvent) {
        // Without an SDK core instance the crash is dropped; the cast throws ClassCastException if
        // the processor is some other type.
        SdkCore.instance?.let { sdkInstance ->
            val report = CrashReport(
                crash.timestamp,
                crash.data.startTime,
                crash.data.endTime,
                crash.data.context.errorSource,
            )
            (sdkInstance.crashProcessor as CrashReportProcessor).process(report)
        }
    }

    override fun recordCrashData(crashData: ByteArray) {
        CrashLogger.saveCrashData(crashData)
    }

    override fun logNetworkError(networkEvent: Event2) {
        SdkCore.instance?.let { sdkInstance ->
            val errorEvent = NetworkErrorEvent(networkEvent)
            val eventStore = sdkInstance.eventStore
            // Builds one line such as "API Error Details - POST /login 401, Request Body:
            // (encrypted)", with the two header sections and the two attribute sections always
            // passed to appendSection in this fixed order.
            val messageParts = buildString {
                append("API Error Details - ")
                append("${errorEvent.networkEvent.method} ${errorEvent.networkEvent.url} ${errorEvent.networkEvent.statusCode}")

                NetworkErrorEvent.appendSection(
                    ", Request Headers",
                    this,
                    errorEvent.networkEvent.requestHeaders,
                    errorEvent.networkEvent.requestHeaderFilter,
                )
                NetworkErrorEvent.appendSection(
                    ", Response Headers",
                    this,
                    errorEvent.networkEvent.responseHeaders,
                    errorEvent.networkEvent.responseHeaderFilter,
                )
                NetworkErrorEvent.appendSection(
                    ", Request Body Attributes",
                    this,
                    errorEvent.networkEvent.requestBodyAttributes,
                    errorEvent.networkEvent.requestBodyFilter,
                )
                NetworkErrorEvent.appendSection(
                    ", Response Body Attributes",
                    this,
                    errorEvent.networkEvent.responseBodyAttributes,
                    errorEvent.networkEvent.responseBodyFilter,
                )

                // Raw bodies and query parameters never enter the message; only a marker is
                // appended when each is non-null.
                if (errorEvent.networkEvent.requestBody != null) append(", Request Body: (encrypted)")
                if (errorEvent.networkEvent.responseBody != null) append(", Response Body: (encrypted)")
                if (errorEvent.networkEvent.queryParameters != null) append(", Query Parameters (encrypted)")
            }

            errorEvent.details.setMessage(messageParts)
            val buffer = eventStore.buffer
            // Locking the buffer keeps this append from interleaving with other code that holds
            // the same lock on it.
            synchronized(buffer) {
                buffer.events.add(errorEvent)
            }
        }
    }

    override fun recordNetworkEvent(networkEvent: Event2) {
        // Nothing is sent when the tracker or its configuration is null.
        AutostartTracker.getInstance()?.let { tracker ->
            tracker.configuration?.let { sdkConfiguration ->
                val userId = sdkConfiguration.userId
                sdkConfiguration.eventSender.send(
                    (EventFactory.create(userId, 21) as TrackingEvent.Builder).apply {
                        method = networkEvent.method
                        statusCode = networkEvent.statusCode
                        url = networkEvent.url
                        startTime = networkEvent.startTime
                        endTime = networkEvent.endTime
                        duration = networkEvent.duration
                        requestId = networkEvent.requestId
                        responseBodyFilter = networkEvent.responseBodyFilter
                    },
                )
            }
        }
    }

    override fun logCrash(crash: CrashEvent) {
        CrashLogger.logCrash(crash.data)
    }

    override fun <T : Any> setCustomAttribute(name: String, value: T) {
        TelemetryManager.instance.trackCustomEvent(name, value)
    }

    override fun isFeatureEnabled(featureFlag: String): Boolean {
        // A missing manager or tracking config counts as disabled, so every flag then reads false.
        val isTrackingEnabled =
            AutostartManager.getInstance()?.trackingConfig?.isEnabled == true
        return if (!isTrackingEnabled) {
            false
        } else {
            isFlagEnabled(featureFlag)
        }
    }

    /**
     * Checks the flag directly, without the tracking gate that isFeatureEnabled applies.
     */
    fun isFlagEnabled(flag: String): Boolean {
        return FeatureFlags.isEnabled(AppContainer.getInstance(), flag)
    }

    override fun log(
        logLevel: MonitoringService.LogLevel,
        description: String,
        errorType: String,
        errorMessage: String,
        stacktrace: String,
        additional: Map<String, Any>?,
    ) {
        // Levels other than these three are ignored; WARN drops errorType, errorMessage and
        // stacktrace, and CRITICAL drops errorType and errorMessage.
        when (logLevel) {
            MonitoringService.LogLevel.WARN -> ErrorLogger.logWarning(description, additional)
            MonitoringService.LogLevel.ERROR ->
                ErrorLogger.logError(description, errorType, errorMessage, stacktrace, additional)
            MonitoringService.LogLevel.CRITICAL -> ErrorLogger.logCritical(description, stacktrace, additional)
            else -> { /* ignore */ }
        }
    }
}
