package app.startup2

import android.content.SharedPreferences

/**
 * The start checks and stores, built fresh on each resolution, with the installed version name
 * ([commit], "N/A" when the package has none).
 */
internal class AppConfig(
    val forceUpdateChecker: ForceUpdateChecker,
    val maintenanceChecker: MaintenanceChecker,
    val settingsStore: SettingsStore,
    val minVersionChecker: MinVersionChecker,
    val featureFlagStore: FeatureFlagStore,
    val betaFlagChecker: BetaFlagChecker,
    val prefs: SharedPreferences,
    val commit: String
)
