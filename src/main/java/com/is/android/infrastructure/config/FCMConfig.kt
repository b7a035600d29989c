/*
 * Fetches Firebase Remote Config and hands the activated values to checker objects that decide
 * which page to show on a MainCalbeRio or NavigationFragment. fetchRemoteConfigOnce runs a single
 * fetch through remoteConfigOnce and then the force-update, onboarding and privacy-policy checks.
 * fetchAndNavigate and fetchAfterNavigation each start a loop on remoteConfig that runs the
 * maintenance check, or the ticketing force-update and onboarding checks, after every fetch. All
 * work is launched in one Main-dispatcher scope. Once observeLifecycle has registered this object,
 * ON_STOP cancels the running launches.
 */
package com.`is`.android.infrastructure.config

import android.content.SharedPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import com.`is`.android.views.MainCalbeRio
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.bottombar.NavFragment as NavigationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.startup2.BetaFlagChecker as DisplayTicketingOnboardingAgainUseCase
import app.startup2.FeatureFlagStore as DisplayOnboardingAgainUseCase
import app.startup2.SettingsStore as DisplayPrivacyPolicyAgainUseCase
import remoteconfig.RemoteConfigDefaults
import app.startup2.ForceUpdateChecker as DisplayAppForceUpdatePageUseCase
import app.startup2.MaintenanceChecker as DisplayMaintenancePageUseCase
import app.startup2.MinVersionChecker as DisplayTicketingForceUpdatePageUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class FCMConfig(
    private val displayOnboardingAgainUseCase: DisplayOnboardingAgainUseCase,
    private val displayTicketingOnboardingAgainUseCase: DisplayTicketingOnboardingAgainUseCase,
    private val displayAppForceUpdatePageUseCase: DisplayAppForceUpdatePageUseCase,
    private val displayTicketingForceUpdatePageUseCase: DisplayTicketingForceUpdatePageUseCase,
    private val displayMaintenancePageUseCase: DisplayMaintenancePageUseCase,
    private val sharedPrefs: SharedPreferences,
    private val versionName: String,
    private val displayPrivacyPolicyAgainUseCase: DisplayPrivacyPolicyAgainUseCase,
) : LifecycleObserver {
    /**
     * A SupervisorJob keeps one failed launch from cancelling its siblings or the scope, so the
     * scope stays usable after cancelChildren.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * With a minimum fetch interval of 900 s (15 min), Firebase serves cached values for fetches
     * made sooner than that.
     */
    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply {
        val minimumFetchInterval = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(900L)
            .build()
        setConfigSettingsAsync(minimumFetchInterval)
    }

    private val remoteConfigOnce = FirebaseRemoteConfig.getInstance().apply {
        val isForceUpdateDisplayed: Boolean =
            sharedPrefs.getBoolean("FORCE_UPDATE_DISPLAYED", false)

        // A force update shown for another version is fetched again without any interval.
        val fetchInterval = when {
            // Example: the flag is true, the stored version is "1.0" and versionName is "1.1", so
            // the interval is 0. If no version was stored, getString returns versionName, the two
            // match, and the interval stays 900 s.
            isForceUpdateDisplayed &&
                sharedPrefs.getString("FORCE_UPDATE_VERSION_NAME", versionName) != versionName -> 0L

            else -> 900L
        }
        val minimumFetchInterval = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(fetchInterval).build()

        setConfigSettingsAsync(minimumFetchInterval)
        // Defaults from the resource give the checks values even when no fetch has succeeded yet.
        setDefaultsAsync(RemoteConfigDefaults.resId)
    }

    /**
     * Both ticketing checks read remoteConfig, the instance refreshed by the loop.
     */
    fun ticketingOnboardingResult(navigationFragment: NavigationFragment) =
        displayTicketingOnboardingAgainUseCase.execute(this.remoteConfig, navigationFragment)

    fun ticketingForceUpdateResult(navigationFragment: NavigationFragment) =
        displayTicketingForceUpdatePageUseCase.checkMinVersion(this.remoteConfig, navigationFragment)

    // Fetches again every 15 minutes until the scope is cancelled.
    fun internalFetchRemoteConfig(onFetched: (String) -> Unit): Job = scope.launch {
        // Each pass waits for fetchConfig to finish, so the 15 minutes count from the end of a
        // fetch. suspendCoroutine cannot be cancelled, so the loop only ends at delay.
        while (true) {
            fetchConfig(onFetched)
            delay(900000L)
        }
    }

    /**
     * Without this registration, onPause never runs and the loops keep going until the scope's job
     * is cancelled some other way.
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Each call launches its own loop, so calling it twice runs two loops side by side.
     */
    fun fetchAfterNavigation(navigationFragment: NavigationFragment) {
        AppLogger.log("Fetching Firebase remote config after navigation on a fragment.")
        internalFetchRemoteConfig { result ->
            AppLogger.log("Firebase remote config fetch : $result")
            ticketingForceUpdateResult(navigationFragment)
            ticketingOnboardingResult(navigationFragment)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onPause() {
        // Tied to ON_STOP despite the name; running fetches end, and later launches on this scope still run.
        job.cancelChildren()
    }

    fun fetchAndNavigate(mainCalbeRio: MainCalbeRio) {
        AppLogger.log("Fetching Firebase remote config")
        internalFetchRemoteConfig { result ->
            AppLogger.log("Firebase remote config fetch : $result")
            maintenancePageResult(mainCalbeRio)
        }
    }

    /**
     * The three checks run after both success and error, using whatever values are active,
     * including the defaults.
     */
    fun fetchRemoteConfigOnce(mainCalbeRio: MainCalbeRio) {
        AppLogger.log("Fetching firebase remote config at startup, without a loop.")
        scope.launch {
            fetchConfig(
                {
                    forceUpdateResult(mainCalbeRio)
                    onboardingResult(mainCalbeRio)
                    privacyPolicyResult(mainCalbeRio)
                },
                fetchOnce = true,
            )
        }
    }

    fun maintenancePageResult(mainCalbeRio: MainCalbeRio) =
        displayMaintenancePageUseCase.checkMaintenancePage(remoteConfig, mainCalbeRio)

    fun forceUpdateResult(mainCalbeRio: MainCalbeRio) =
        displayAppForceUpdatePageUseCase.checkForceUpdate(this.remoteConfig, mainCalbeRio)

    fun onboardingResult(mainCalbeRio: MainCalbeRio) =
        displayOnboardingAgainUseCase.execute(this.remoteConfig, mainCalbeRio)

    fun privacyPolicyResult(mainCalbeRio: MainCalbeRio) =
        displayPrivacyPolicyAgainUseCase.execute(this.remoteConfig, mainCalbeRio)

    // Suspends until the fetch listener has reported its result.
    suspend fun fetchConfig(
        onFetched: (String) -> Unit,
        fetchOnce: Boolean = false,
    ) {
        // The listener reads result only when it fires, and by then suspendCoroutine has stored
        // the continuation. Resuming twice would throw, and the single listener resumes once.
        lateinit var result: Continuation<Unit>
        (if (fetchOnce) remoteConfigOnce else remoteConfig).fetchAndActivate().addOnCompleteListener { task ->
            onFetched(
                if (task.isSuccessful) {
                    "success"
                } else {
                    "error"
                },
            )
            result.resume(Unit)
        }
        return suspendCoroutine { result = it }
    }

    companion object {}
}
