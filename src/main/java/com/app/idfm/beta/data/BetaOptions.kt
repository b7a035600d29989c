/*
 * Holds the two beta switches read back from shared preferences.
 */
package com.app.idfm.beta.data

data class BetaOptions(
    val betaFeatures: Boolean,
        val homeLight: Boolean
)
