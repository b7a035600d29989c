package app.feature.modules

import android.annotation.SuppressLint
import android.content.Context
import app.util.getBooleanPref

/**
 * Get a feature enabled state int value from the resources
 * (integer resource named `instant_app_id_feature_<name>`).
 * If the resource can't be read, return the given [defaultValue].
 *
 * @param name the feature resource suffix name (ex: google_maps)
 * @param defaultValue value returned if the resource can't be read
 *
 * @return the resource int value, or [defaultValue]
 */
@SuppressLint("DiscouragedApi")
fun Context.getInstantAppIntegerResource(name: String, defaultValue: Int): Int {
    try {
        // getIdentifier returns 0 when no such resource exists. getInteger(0) then throws, and the
        // catch returns defaultValue.
        val resourceId = resources.getIdentifier("instant_app_id_feature_$name", "integer", packageName)
        return resources.getInteger(resourceId)
    } catch (e: Exception) {
        return defaultValue
    }
}

/**
 * Cache of the resolved enabled state of each feature, keyed by feature name
 */
val featureCache = HashMap<String, Boolean>()


/**
 * Check is a feature is enabled or disabled
 */
fun Context.isFeatureEnabled(feature: AppModule, defaultValue: Boolean = false): Boolean {
    // The first result for each feature name is cached for the life of the process. Later calls
    // ignore defaultValue and any change to the preference.
    val featureState = featureCache.getOrPut(feature.name) {
        // 2: always enabled, 1: enabled only when the feature preference is set
        val featureIntFlag = getInstantAppIntegerResource(
            feature.name, defaultValue = if (defaultValue) 2 else 0
        )
        // A null pref key gives false, so a flag of 1 with no pref key leaves the feature
        // disabled.
        val enabledInPrefs =
            (
                feature.prefKey?.let { key ->
                    featureIntFlag == 1 && getBooleanPref(key)
                }
                ) ?: false
        // Examples: flag 2 gives true whatever the pref says; flag 1 with the pref true gives
        // true; 0 or any other value gives false.
        featureIntFlag == 2 || enabledInPrefs
    }

    return featureState
}
