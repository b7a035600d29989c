package com.`is`.android.billetique.nfc.ticketing.home

/**
 * A support that can be installed from the ticketing home: its install title and subtitle, icon
 * and label resource ids, and whether it can be chosen.
 */
sealed class FeatureKey(
    val displayableTitle: Int,
    val displayableSubtitle: Int,
    val icon: Int,
    val label: Int,
    val enabled: Boolean = true,
)
