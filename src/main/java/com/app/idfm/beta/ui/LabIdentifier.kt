/*
 * Names the beta features: BetaIdentifier entries are top-level features, and each
 * SubFeatureIdentifier entry names its parent BetaIdentifier; both kinds carry the feature's
 * preference key.
 */
package com.app.idfm.beta.ui

sealed interface LabIdentifier {
    val prefKey: String

    enum class BetaIdentifier(override val prefKey: String) : LabIdentifier {
        BETA_FEATURES("pref_beta_features"),
        ;
    }

    enum class SubFeatureIdentifier(
        override val prefKey: String,
        val parentIdentifier: BetaIdentifier,
    ) : LabIdentifier {
        HOME_LIGHT(
            prefKey = "pref_beta_feature_home_light",
            parentIdentifier = BetaIdentifier.BETA_FEATURES,
        ),
        ;
    }
}
