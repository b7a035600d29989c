/*
 * Adds a setValue that takes the new value to the read-only contract and redeclares getValue
 * unchanged.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V> : ReadOnlyProperty<T, V> {
  override fun getValue(
    thisRef: T,
    property: KProperty<*>,
  ): V

  fun setValue(
    thisRef: T,
    property: KProperty<*>,
    value: V,
  )
}
