package handlers

/**
 * Every state other than ROCKET and AROUND maps to no feature key.
 */
fun BetaSettingsState.toActionType(): FeatureKey? = when (this) {
    BetaSettingsState.ROCKET -> FeatureKey.BUY
    BetaSettingsState.AROUND -> FeatureKey.AROUND
    else -> null
}
