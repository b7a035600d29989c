package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.fragment.app.Fragment
import com.calberio.model.core.data.serveractionsviews.CarVehicleContext
import kotlin.reflect.KProperty

// Reads a required fragment argument, keyed by the property name unless a key is given
internal class CurrentContextArgumentDelegate(private val key: String? = null) {
    /**
     * Lazy, so arguments are read on first access rather than at construction. Throws if the
     * fragment has no arguments or the value is missing or of another type.
     */
    operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>) = lazy {
        val arguments = thisRef.arguments ?: error("No arguments given to the fragment")
        arguments.get(
            key ?: property.name
        ) as CarVehicleContext
    }
}
