/*
 * Holds a single composable lambda that draws nothing.
 */
package app.actions

import androidx.compose.runtime.Composable

object PublicTransportStepComposables {
    val lambda: @Composable () -> Unit = {}
}
