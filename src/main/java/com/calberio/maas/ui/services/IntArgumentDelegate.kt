/*
 * Fragment argument delegate: reads an Int under key, or under the property name when key is null,
 * on first access and caches it.
 */
package com.calberio.maas.ui.services

import androidx.fragment.app.Fragment
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class IntArgumentDelegate(private val key: String?) :
    PropertyDelegateProvider<Any, Lazy<Int?>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): Lazy<Int?> =
        lazy {
            (thisRef as Fragment).arguments?.get(key ?: property.name) as Int?
        }
}
