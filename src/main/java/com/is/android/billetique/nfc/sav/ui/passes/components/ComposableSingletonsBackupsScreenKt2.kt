/*
 * Renders CardBackupNotFound with no arguments, from inside a composition.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBackupsScreenKt2 {
    @Composable
    operator fun invoke() {
        CardBackupNotFound()
    }
}
