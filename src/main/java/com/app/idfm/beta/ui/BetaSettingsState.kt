/*
 * Holds the screen's feature and link row lists, plus loading and error flags.
 */
package com.app.idfm.beta.ui

data class BetaSettingsState(
    val betaFeatureItems: List<SettingItem.FeatureItem> = emptyList(),
    val urlItems: List<SettingItem.LinkItem> = emptyList(),
    val loading: Boolean = false,
    val error: Boolean = false,
)
