/*
 * Holds one shared composable lambda that draws the preferences icon at a fixed size.
 * composableLambdaInstance creates it once, so every composition that uses this object receives
 * the same instance.
 */
package app.preferences.components

import androidx.compose.ui.Modifier
import designsystem.IconIds
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.foundation.layout.size

/**
 * Kept as an object so the lambda is created once and reused as a stable instance.
 */
object NlPreferencesScreenSingletons {

    // 30dp icon shown in the preferences screen
    @Suppress("UNCHECKED_CAST")
    val icon: (Composer, Int) -> Unit = composableLambdaInstance(800091171, false) { composer: Composer, changed: Int ->
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Tracing markers are emitted only while a trace is being recorded.
            if (isTraceInProgress()) {
                traceEventStart(
                    800091171, changed, -1,
                    "com.is.android.billetique.nfc.ticketing.nl.preferences.components.ComposableSingletons\$NlPreferencesScreenKt.lambda\$800091171.<anonymous> (NlPreferencesScreen.kt:316)"
                )
            }
            // The key 800091171 is also the first argument of the traceEventStart trace call; keep the two
            // values equal.
            val modifier = Modifier.size(30.dp)
            // No content description is given, and the Unspecified tint draws the painter in its
            // own colors.
            Icon(painterResource(IconIds.preferencesIcon, composer, 0), null, modifier, Color.Unspecified, composer, 0 /* Painter.$stable */ or 0xdb0, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Runs when changed reports no change and does not force execution; the icon drawn
            // earlier stays in place.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
