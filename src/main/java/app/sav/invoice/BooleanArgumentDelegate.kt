/*
 * Lazily reads a nullable Boolean from the fragment's argument bundle, using the given key or,
 * when that is null, the delegated property's own name.
 */
package app.sav.invoice

import app.autoclear.PropertyDelegateProvider
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

class BooleanArgumentDelegate(private val argumentName: String?) : PropertyDelegateProvider<SavRequestInvoiceNoHistoryFragment, Boolean?> {

    override fun provideDelegate(
        thisRef: SavRequestInvoiceNoHistoryFragment,
        property: KProperty<*>
    ) = lazy {
        // A non-nullable argument type requires the fragment to have arguments
        val arguments = if (typeOf<Boolean?>().isMarkedNullable) {
            thisRef.arguments
        } else {
            thisRef.arguments ?: throw IllegalStateException("No arguments given to the fragment")
        }
        // The lookup runs on first access rather than when the delegate is provided, so arguments
        // set after construction (as newInstance does) are seen; a missing bundle or key gives
        // null.
        arguments?.get(argumentName?: property.name) as Boolean?
    }
}
