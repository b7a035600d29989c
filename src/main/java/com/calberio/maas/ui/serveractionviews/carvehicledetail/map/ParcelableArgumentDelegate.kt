package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import app.autoclear.PropertyDelegateProvider
import kotlin.reflect.KProperty
import transit.schedule.Place

/**
 * Provides a lazy [Place] read from the fragment's arguments under [key], or under the
 * property's name when [key] is null.
 */
class ParcelableArgumentDelegate(private val key: String?) :
    PropertyDelegateProvider<Any?, Place?> {

    /**
     * One lazy per property. The Place is looked up on first access and then reused.
     */
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<Place?> {
        return lazy(
            ParcelableArgumentLookup(
                reference = thisRef,
                key = key,
                property = property
            )
        )
    }
}
