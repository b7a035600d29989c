package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import app.autoclear.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Provides a lazy String read from the fragment's arguments under [key], or under the
 * property's name when [key] is null.
 */
class ArgumentDelegate(private val key: String?) :
    PropertyDelegateProvider<Any?, String?> {

    /**
     * Each delegated property gets its own lazy, so the arguments are read once, on first access,
     * not at construction.
     */
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String?> {
        return lazy(
            ArgumentLookup(
                reference = thisRef,
                key = key,
                property = property
            )
        )
    }
}
