/*
 * Reports type and support from the preference state resolver alone, substituting NoCharge when it
 * is unsupported. Each call builds a new resolver.
 */
package app.charging

import preferences.PreferencesStore

class PreferenceChargeResolver(
    val preferencesStore: PreferencesStore,
) : ChargeResolver {

    override fun getType(): Int {
        val resolver = PreferenceStateChargeResolver(preferencesStore)
            .takeIf { it.isSupported() }
            ?: NoCharge

        return resolver.type
    }

    override fun isSupported(): Boolean {
        val resolver = PreferenceStateChargeResolver(preferencesStore)
            .takeIf { it.isSupported() }
            ?: NoCharge

        // True exactly when the preference state resolver reported support.
        return resolver != NoCharge
    }
}
