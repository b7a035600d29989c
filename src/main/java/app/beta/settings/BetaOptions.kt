/*
 * Groups the three boolean beta toggles that are read together from preferences.
 */
package app.beta.settings

data class BetaOptions(
    val betaFeatures: Boolean,
    val myLorviLin: Boolean,
    val homeLight: Boolean,
)
