package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.fragment.app.Fragment
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Lazily reads a String argument of the fragment, under [key] or else under the property's name.
 */
class FragmentArgumentDelegate(private val key: String?) : PropertyDelegateProvider<Any?, Lazy<String>> {
    override fun provideDelegate(
        thisRef: Any?,
        property: KProperty<*>
    ): Lazy<String> {
        // Resolved on first access, so arguments set after construction are seen. No bundle
        // throws; a missing or non-String value fails the cast.
        return lazy {
            ((thisRef as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment"))[key ?: property.name] as String
        }
    }
}
