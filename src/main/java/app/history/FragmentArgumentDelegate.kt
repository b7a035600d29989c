/*
 * Supplies one Lazy per delegated property, so the fragment argument is read through
 * ArgumentValueLookup only on first access and cached after that.
 */
package app.history

import app.autoclear.PropertyDelegateProvider
import app.crowdsourcing.Line
import kotlin.reflect.KProperty

class FragmentArgumentDelegate(private val argName: String?) : PropertyDelegateProvider<Any?, Line> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<Line> {
        return lazy(ArgumentValueLookup(thisRef, argName, property))
    }
}
