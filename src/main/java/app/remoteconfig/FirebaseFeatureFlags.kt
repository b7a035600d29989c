/*
 * Serves feature-flag reads and live flag streams from Firebase Remote Config, and picks the prod
 * or dev key name for each flag from the environment. Construction starts an IO coroutine that
 * fetches and activates the config, creates a counter for every known key and then registers a
 * real-time update listener. Each update that activates successfully increments the counters of
 * the changed keys. Observers receive a flow that re-reads the flag each time its counter emits,
 * so a counter serves as a change signal rather than as the value itself. The counters map is
 * shared by the listener, the init coroutine and the observers, and it is guarded by synchronizing
 * on the map.
 */
package app.remoteconfig

import app.core.result.CoroutinesDispatcherProvider
import app.environment.AppEnvironment
import app.featureflag.BooleanFeatureFlag
import app.featureflag.FeatureFlagService
import app.featureflag.LongFeatureFlag
import logging.Logger2
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred

class FirebaseFeatureFlags(
    private val remoteConfig: FirebaseRemoteConfig,
    dispatcherProvider: CoroutinesDispatcherProvider,
    environment: AppEnvironment
) : FeatureFlagService {
    /**
     * The environment comparison runs once, on first access.
     */
    private val prodFlag: Boolean by lazy { environment == AppEnvironment.PROD }
    private val isProd: Boolean
        get() = prodFlag

    // Set before init, whose fetch coroutine may already register counters while the constructor runs.
    private val counters = mutableMapOf<String, MutableStateFlow<Int>>()

    init {
        val configUpdateListener = object : ConfigUpdateListener {
            // Pending values are activated first, so the re-reads that the counter bumps trigger
            // see the new config.
            override fun onUpdate(configUpdate: ConfigUpdate) {
                remoteConfig
                    .activate()
                    .addOnSuccessListener {
                        // Notify subscribers
                        configUpdate.updatedKeys.forEach { key ->
                            with(getOrCreateCounter(key)) { value += 1 }
                        }
                    }
                    .addOnFailureListener {
                        // When activation fails, no counter changes, so observers emit nothing for
                        // this update.
                        Logger2.error(
                            exception = it,
                            "Something went wrong when activate Firebase remote config"
                        )
                    }
            }

            // Errors from the real-time stream are only logged, and the counters stay unchanged.
            override fun onError(error: FirebaseRemoteConfigException) {
                Logger2.debug("Something went wrong when updating the remote config.")
            }
        }

        // The launch does not wait, so the constructor returns before the fetch ends, and reads
        // made in the meantime get whatever values are already active.
        CoroutineScope(dispatcherProvider.io).launch {
            try {
                remoteConfig.fetchAndActivate().asDeferred().await()
            } catch (exception: Throwable) {
                Logger2.error(
                    exception = exception,
                    message = "Something went wrong when fetch and activate Firebase remote config"
                )
            }
            remoteConfig.getAll().keys.forEach {
                Logger2.debug("Firebase: registering initial emitters and values for $it")
                getOrCreateCounter(it)
            }

            // The listener is added only after the initial fetch attempt, whether or not that
            // fetch succeeded.
            remoteConfig.addOnConfigUpdateListener(configUpdateListener)
        }
    }

    /**
     * getOrPut hands back the existing flow, so every caller for a given key shares one counter,
     * which starts at 0.
     */
    private fun getOrCreateCounter(key: String): MutableStateFlow<Int> = synchronized(counters) {
        counters.getOrPut(key) { MutableStateFlow(0) }
    }

    override val flagObservable: FeatureFlagService.FlagObservable =
        object : FeatureFlagService.FlagObservable {
            override fun observe(flag: BooleanFeatureFlag): Flow<Boolean> {
                val remoteFlagName = if (isProd) flag.prodName else flag.devName
                val counter = getOrCreateCounter(remoteFlagName)

                // A StateFlow gives a new collector its current value at once, so observers
                // receive the flag immediately and again after each increment. Rapid increments
                // may be merged, but the final re-read still reflects the latest config.
                return LiveFlagFlow(
                    source = counter,
                    name = remoteFlagName,
                    defaultValue = flag.defaultValue,
                )
            }
        }

    override val flagReader: FeatureFlagService.FeatureFlagReader =
        object : FeatureFlagService.FeatureFlagReader {
            override fun isEnabled(flag: BooleanFeatureFlag): Boolean {
                val remoteFlagName: String = if (isProd) flag.prodName else flag.devName

                return readBoolean(remoteFlagName, flag.defaultValue)
            }

            override fun isEnabledByName(flag: String): Boolean {
                // For example, "X" becomes "X_PROD" in production and "X_DEV" elsewhere, and there
                // is no fallback default here.
                val flagName = if (isProd) flag + "_PROD" else flag + "_DEV"
                return remoteConfig.getBoolean(flagName)
            }

            override fun getLongValue(flag: LongFeatureFlag): Long {
                val remoteFlagName: String = if (isProd) flag.prodName else flag.devName
                val remoteValue = remoteConfig.getLong(remoteFlagName)

                // A remote value of 0 counts as unset, so a default of 30 is returned whenever the
                // remote value is 0.
                return if (remoteValue == 0L) flag.defaultValue
                else remoteValue
            }
        }

    // A key that remote config does not hold gives the flag's defaultValue.
    private fun readBoolean(name: String, defaultValue: Boolean): Boolean =
        remoteConfig.getAll()[name]?.asBoolean() ?: defaultValue

    // Maps every emission of the source counter flow to the current boolean value
    // of the named remote flag.
    private inner class LiveFlagFlow(
        private val source: Flow<Int>,
        private val name: String,
        private val defaultValue: Boolean,
    ) : Flow<Boolean> {
        /**
         * Every collect starts a separate collection of the shared counter.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(
                DistinctMapToBooleanFlowCollector(
                    collector = collector,
                    name = name,
                    defaultValue = defaultValue,
                )
            )
        }
    }

    // Emits the remote flag's boolean value for every counter update.
    private inner class DistinctMapToBooleanFlowCollector(
        private val collector: FlowCollector<Boolean>,
        private val name: String,
        private val defaultValue: Boolean,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            // The counter value is ignored, and the boolean is emitted even when it equals the
            // previous emission.
            val remoteValue = readBoolean(name, defaultValue)

            collector.emit(remoteValue)
        }
    }
}
