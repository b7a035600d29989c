package providers

import v2.n0_2
import v2.r3_2

/**
 * Declared as a getter, so every read returns the DefaultInstance object.
 */
val defaultInstance: ProviderInstance get() = DefaultInstance

val provider: r3_2<ProviderInstance> = n0_2.j { defaultInstance }
