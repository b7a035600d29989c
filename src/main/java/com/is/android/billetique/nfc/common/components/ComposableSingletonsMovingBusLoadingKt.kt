/*
 * Keeps three fixed composable lambdas as object fields, so each is built once and then shared.
 * They show the bare moving bus, the bus with the initialisation title and description strings,
 * and the bus card with small horizontal padding.
 */
package com.`is`.android.billetique.nfc.common.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.calberio.design.compose.util.spacings
import com.`is`.android.billetique.nfc.R

@Suppress("unused")
object `ComposableSingletons$MovingBusLoadingKt` {

    internal val `lambda-1`: @Composable () -> Unit = {
        MovingBus()
    }

    internal val `lambda-2`: @Composable () -> Unit = {
        MovingBusWithText(R.string.initialisation_ongoing, R.string.initialisation_description)
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        MovingBusCard(Modifier.padding(horizontal = MaterialTheme.spacings.small))
    }
}
