/*
 * Reads the enable_heap_triplet feature flag from the app container instance again on every call.
 */
package app.autostart

import app.di12.AppContainer
import kotlin.jvm.functions.Function0
import config.FeatureFlags

object HeapTripletFlag : Function0<Any> {
    override fun invoke(): Any {
        return FeatureFlags.isEnabled(AppContainer.Companion.instance, "enable_heap_triplet")
    }
}
