package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty
import transit.schedule.Place

/** The inner lambda of [ParcelableArgumentDelegate]; a [Place] cast of the fragment's argument at the captured key. */
class ParcelableArgumentLookup(
    private val reference: Any?,
    private val key: String?,
    private val property: KProperty<*>
) : () -> Place? {

    override fun invoke(): Place? {
        // If the check on Place passes, missing arguments give null. Otherwise a null bundle
        // throws IllegalStateException.
        val arguments = if (Reflection.nullableTypeOf(Place::class.java).isMarkedNullable) {
            (reference as Fragment).arguments
        } else {
            checkNotNull((reference as Fragment).arguments) {
                "No arguments given to the fragment"
            }
        }
        // An absent key yields null. A value that is not a Place throws ClassCastException.
        return arguments?.get(key ?: property.name) as Place?
    }
}
