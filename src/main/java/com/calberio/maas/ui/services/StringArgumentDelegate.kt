/*
 * Fragment argument delegate: reads a String under key, or under the property name when key is
 * null, on first access and caches it; a fragment with no arguments throws IllegalStateException.
 */
package com.calberio.maas.ui.services

import androidx.fragment.app.Fragment
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class StringArgumentDelegate(private val key: String?) :
    PropertyDelegateProvider<Any, Lazy<String>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<String> =
        lazy {
            // The value is non-null, so the fragment must have arguments.
            val arguments = (thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
            // A missing key or a non-String value fails the cast.
            arguments.get(key ?: property.name) as String
        }
}
