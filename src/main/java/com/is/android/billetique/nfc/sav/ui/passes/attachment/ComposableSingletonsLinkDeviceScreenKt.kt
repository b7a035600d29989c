package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

import androidx.compose.runtime.Composable

/**
 * The lambda is built once when the object initialises and is reused by every caller.
 */
object ComposableSingletonsLinkDeviceScreenKt {
    // Shared composable showing DeviceAlreadyAttachedCard with its default arguments
    @JvmField
    val lambda_1: @Composable () -> Unit = { DeviceAlreadyAttachedCard() }
}
