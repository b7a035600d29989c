package app.lifecycle2

import androidx.lifecycle.e0_2
import pe1.e_2
import v2.n0_2
import v2.r3_2

/**
 * Looks up the lifecycle owner composition local of the compose UI module by reflection.
 * If its accessor is annotated with [e_2], the local is not used and null is returned.
 * Any failure during the lookup also gives null.
 */
private fun findProvidedLocal(): r3_2<e0_2>? {
    @Suppress("TooGenericExceptionCaught")
    return runCatching {
        // A null class loader makes !! throw inside runCatching, which also gives null.
        val getLocalLifecycleOwner = e0_2::class.java.classLoader!!
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        // Only the accessor method's own annotations are checked, not the class's.
        val isMarkerAnnotation: Boolean = getLocalLifecycleOwner.annotations.any { it is e_2 }
        if (isMarkerAnnotation) {
            null
        } else {
            // The as? cast gives null instead of throwing when the result is not an r3_2.
            @Suppress("UNCHECKED_CAST")
            getLocalLifecycleOwner.invoke(null) as? r3_2<e0_2>
        }
    }.getOrNull()
}

/**
 * The local found by reflection, or else a new local that fails when no owner is provided.
 */
val localLifecycleOwner: r3_2<e0_2> = findProvidedLocal() ?: n0_2.j { defaultLifecycleOwner() }

/**
 * Always throws IllegalStateException through error().
 */
private fun defaultLifecycleOwner(): e0_2 {
    error("CompositionLocal LocalLifecycleOwner not present")
}
