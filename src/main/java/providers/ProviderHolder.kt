/*
 * Exposes a static composition local whose value, when nothing provides one, is DefaultInstance.
 */
package providers

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val defaultInstance: ProviderInstance get() = DefaultInstance

val provider: ProvidableCompositionLocal<ProviderInstance> = staticCompositionLocalOf { defaultInstance }
