package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty

/** The inner lambda of [StringArgumentDelegate]; a String cast of the fragment's argument at the captured key. */
class StringArgumentLookup(
    private val reference: Any?,
    private val key: String?,
    private val property: KProperty<*>
) : () -> String? {

    override fun invoke(): String? {
        // If this check passes, missing arguments give null. Otherwise a null arguments bundle
        // throws IllegalStateException.
        val arguments = if (Reflection.nullableTypeOf(String::class.java).isMarkedNullable) {
            (reference as Fragment).arguments
        } else {
            checkNotNull((reference as Fragment).arguments) {
                "No arguments given to the fragment"
            }
        }
        // An absent key yields null. A stored value of another type throws ClassCastException.
        return arguments?.get(key ?: property.name) as String?
    }
}
