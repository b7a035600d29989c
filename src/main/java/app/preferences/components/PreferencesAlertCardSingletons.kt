/*
 * Holds one shared composable lambda that draws the alert icon tinted with the theme's primary
 * color. composableLambdaInstance creates it once, so repeated compositions reuse the same
 * instance.
 */
package app.preferences.components

import designsystem.IconIds
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * Declared as an object so the icon lambda exists once per process.
 */
object PreferencesAlertCardSingletons {

    // Alert icon tinted with a theme color
    @Suppress("UNCHECKED_CAST")
    val icon: (Composer, Int) -> Unit = composableLambdaInstance(531445290, false) { comp: Composer, changed: Int ->
        if (comp.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Trace start and end are both guarded by the same check so that they stay balanced.
            if (isTraceInProgress()) {
                traceEventStart(
                    531445290, changed, -1,
                    "com.is.android.billetique.nfc.ticketing.nl.preferences.components.ComposableSingletons\$PreferencesAlertCardKt.lambda\$531445290.<anonymous> (PreferencesAlertCard.kt:437)"
                )
            }
            // The key 531445290 is also the first argument of the traceEventStart trace call; keep them
            // equal if either changes.
            Icon(painterResource(IconIds.alertIcon, comp, 0), null, null, MaterialTheme.colors.primary, comp, 0 /* Painter.$stable */ or 0x30, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped run keeps the previously drawn icon, for example when the theme color did
            // not change.
            comp.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
