package com.app.idfm.beta.ui

/**
 * A feature the beta settings screen switches: [key] is the boolean preference that holds it (the one
 * app.beta.settings.DefaultBetaSettingsRepository reads), and a sub feature shows only under its [parentKey].
 */
sealed interface FeatureKey {
    val name: String
    val key: String

    enum class ParentFeatureKey(override val key: String) : FeatureKey {
        BETA_FEATURES("pref_beta_features"),
    }

    enum class SubFeatureKey(override val key: String, val parentKey: ParentFeatureKey) : FeatureKey {
        HOME_LIGHT("pref_beta_feature_home_light", ParentFeatureKey.BETA_FEATURES),
        MY_CO2_BALANCE("pref_beta_feature_my_co2_balance", ParentFeatureKey.BETA_FEATURES),
    }
}
