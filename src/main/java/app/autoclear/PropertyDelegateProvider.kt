package app.autoclear

import kotlin.reflect.KProperty

/**
 * Differs from Kotlin's standard interface of this name by returning Lazy.
 */
interface PropertyDelegateProvider<R, T> {
    /**
     * Returns a `Lazy` delegate for reading the value of [property] using the provided [reference].
     *
     * @param reference the reference object for which the provider is called.
     * @param property metadata for the property.
     * @return the delegate instance that defines getting the property value.
     */
    operator fun provideDelegate(reference: R, property: KProperty<*>): Lazy<T>
}
