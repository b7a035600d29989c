package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

// Reads an optional fragment argument, keyed by the property name unless a key is given
internal class CallContextArgumentDelegate(private val key: String? = null) {
    /**
     * Null when there are no arguments or no value for the key; a non-String value throws.
     */
    operator fun provideDelegate(thisRef: Fragment, property: KProperty<*>) = lazy { thisRef.arguments?.get(key ?: property.name) as String? }
}
