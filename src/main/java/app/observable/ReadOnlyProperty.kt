/*
 * The read side of a delegate; getValue is an operator, so a val can be declared with by.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadOnlyProperty<in T, out V> {
  operator fun getValue(
    thisRef: T,
    property: KProperty<*>,
  ): V
}
