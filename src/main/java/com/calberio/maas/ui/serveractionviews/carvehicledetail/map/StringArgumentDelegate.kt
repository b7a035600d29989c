package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import app.autoclear.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Provides a lazy String read from the fragment's arguments under [key], or under the
 * property's name when [key] is null.
 */
class StringArgumentDelegate(private val key: String?) :
    PropertyDelegateProvider<Any?, String?> {

    /**
     * One lazy per property. The bundle is read on first access and the result is kept after that.
     */
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String?> {
        return lazy(
            StringArgumentLookup(
                reference = thisRef,
                key = key,
                property = property
            )
        )
    }
}
