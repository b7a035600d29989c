/*
 * Exposes a Boolean composition local that reads false unless a provider overrides it.
 */
package app.gesture

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val gestureRecognitionExcluded: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
