/*
 * Process-wide entry point that wires telemetry together once an Application is supplied.
 * initialize builds one TelemetryProcessor from dependencies fetched through AppContainer and
 * starts it. start also resumes the processor, marks the heap tracker as started, and registers a
 * one-shot stop observer that may launch a forced report. The tracking methods forward to the
 * processor and do nothing while it is null, but custom events go to a shared CustomEventState
 * either way. The lazy members read application, so they must not be touched before initialize.
 */
package app.telemetry

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.charging.ChargeResolvers
import app.di12.AppContainer
import app.prefs.PreferenceKey
import app.sdk.LineDirection
import app.sdk.NoOpLifecycleOwner
import app.telemetry.agent.PerformanceSampler
import app.telemetry.heap.ClassFinder
import app.telemetry.heap.HeapTracker
import app.telemetry.processing.TelemetryProcessor
import app.telemetry.sampling.SamplingSource
import app.telemetry2.CustomEventState
import app.telemetry2.TrackedKeys
import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent
import com.solraren.android.internal.core.telemetry.event.CustomEvent
import com.solraren.android.internal.features.initialize.SolrarenModule
import kotlinx.coroutines.launch
import performance.CpuCollector
import performance.RamCollector
import telemetry.LocalTelemetrySubscriber
import telemetry.RemoteTelemetrySubscriber
import telemetry.TelemetrySubscriber

object TelemetryManager {
    /**
     * Set only by the first initialize call. Reading it earlier throws
     * UninitializedPropertyAccessException, and so does calling createStorage or any lazy member
     * that uses it.
     */
    private lateinit var application: Application

    var lifecycleOwner: LifecycleOwner = NoOpLifecycleOwner.instance
        private set
    /**
     * Shared by both performance samplers below.
     */
    private val collector by lazy { LineDirection() }

    private val usageTrackers by lazy {
        listOf<TelemetrySubscriber>(
            RemoteTelemetrySubscriber(createStorage().networkClient, createStorage().journeyRepository),
            LocalTelemetrySubscriber(createStorage().networkClient, createStorage().journeyRepository)
        )
    }

    private val heapTracker by lazy {
        val preferencesStore = createStorage().networkClient
        val json = createStorage().journeyRepository
        HeapTracker(preferencesStore, json, ClassFinder(application.classLoader), application)
    }

    private val eventStore by lazy { CustomEventState() }
    /**
     * Null until initialize runs. The forwarding methods treat null as telemetry not being set up
     * and skip their work.
     */
    var service: TelemetryProcessor? = null
        private set
    /**
     * One sampler each for CPU and RAM, tagged "cpu" and "ram". Both are built on the same
     * collector and the application context.
     */
    private val performanceSamplers by lazy {
        listOf(
            PerformanceSampler(CpuCollector(), SamplingSource(collector, application.applicationContext, "cpu")),
            PerformanceSampler(RamCollector(), SamplingSource(collector, application.applicationContext, "ram"))
        )
    }

    /**
     * Returns null when no processor exists, so the caller can tell the event was dropped.
     * Otherwise it sends one ApiUsageEvent with a count of 1 and returns Unit.
     */
    fun trackApiUsage(apiName: String): Unit? {
        val processor = service ?: return null
        processor.eventSender.send(ApiUsageEvent(apiName, 1))
        return Unit
    }

    /**
     * Works even before initialize because it only touches eventStore. For example, name "launch"
     * with value 3 is stored under key "custom.launch" with value "3", and a later event with the
     * same name is stored under that same key.
     */
    fun <T : Any> trackCustomEvent(name: String, value: T) {
        val key = "custom.$name"
        val stringValue = value.toString()
        val event = CustomEvent(key, stringValue)
        eventStore.events[key] = event
        eventStore.logger.log("Telemetry collected custom event: $key with value: $stringValue")
    }

    private fun createStorage(): AppContainer {
        return AppContainer.getOrCreate(application)
    }

    fun initialize(application: Application) {
        // Only the first call does anything. Later calls, even with another Application, are
        // ignored and keep the existing processor.
        if (!this::application.isInitialized) {
            this.application = application
            service = TelemetryProcessor(
                application,
                createStorage().store,
                lifecycleOwner,
                ChargeResolvers(createStorage().store, createStorage().networkClient),
                eventStore,
                heapTracker,
                createStorage().networkClient,
                createStorage().journeyRepository
            )
            service?.start()
        }
    }

    /**
     * Calls initialize itself, so it can serve as the only setup call. Each call registers another
     * stop observer.
     */
    fun start(application: Application) {
        initialize(application)
        service?.resume()
        service?.let { it.heapTracker.values["is_heap_started"] = true }
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // The forced report is considered only when b() returns null and the preference
                // says it has not been sent yet.
                if (SolrarenModule.b() == null) {
                    if (!createStorage().store.getBoolean(PreferenceKey.TELEMETRY_IS_FORCED_REPORT_SENT, false)) {
                        val processor = service
                        // state 2 keeps the report from being launched a second time
                        if (processor != null && processor.state != 2) {
                            processor.state = 2
                            processor.scope.launch { processor.sendReport() }
                        }
                        // The flag is written even when no processor exists, so later stops will
                        // not retry the report while it reads true.
                        createStorage().store.putBoolean(PreferenceKey.TELEMETRY_IS_FORCED_REPORT_SENT, true)
                    }
                }
                // The observer removes itself on the first stop whichever branch ran, so it fires
                // at most once.
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Both tracked-key methods do nothing while service is null.
     */
    fun addTrackedKey(key: String) {
        service?.let { TrackedKeys.add(it.trackedKeys, key) }
    }

    fun removeTrackedKey(key: String) {
        service?.let { TrackedKeys.remove(it.trackedKeys, key) }
    }
}
