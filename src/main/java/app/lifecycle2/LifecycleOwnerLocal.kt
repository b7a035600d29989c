package app.lifecycle2

import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Looks up the lifecycle owner composition local of the compose UI module by reflection.
 * If its accessor is annotated with [Deprecated], the local is not used and null is returned.
 * Any failure during the lookup also gives null.
 */
private fun findProvidedLocal(): ProvidableCompositionLocal<LifecycleOwner>? {
    @Suppress("TooGenericExceptionCaught")
    return runCatching {
        // A null class loader makes !! throw inside runCatching, which also gives null.
        val getLocalLifecycleOwner = LifecycleOwner::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        // Only the accessor method's own annotations are checked, not the class's.
        val isMarkerAnnotation: Boolean = getLocalLifecycleOwner.annotations.any { it is Deprecated }
        if (isMarkerAnnotation) {
            null
        } else {
            // The as? cast gives null instead of throwing when the result is not an ProvidableCompositionLocal.
            @Suppress("UNCHECKED_CAST")
            getLocalLifecycleOwner.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
        }
    }.getOrNull()
}

/**
 * The local found by reflection, or else a new local that fails when no owner is provided.
 */
val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = findProvidedLocal() ?: staticCompositionLocalOf { defaultLifecycleOwner() }

/**
 * Always throws IllegalStateException through error().
 */
private fun defaultLifecycleOwner(): LifecycleOwner {
    error("CompositionLocal LocalLifecycleOwner not present")
}
