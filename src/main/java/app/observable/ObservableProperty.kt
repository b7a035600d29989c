/*
 * A base delegate that stores one value. Each write first asks beforeChange for approval, then
 * stores the value and reports the old and new values to afterChange.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteProperty<Any?, V> {
  /**
   * As a JVM field, Java code can write it directly, which skips both hooks.
   */
  @JvmField
  var value: V = initialValue

  open fun beforeChange(
    property: KProperty<*>,
    oldValue: V,
    newValue: V,
  ): Boolean = true

  open fun afterChange(
    property: KProperty<*>,
    oldValue: V,
    newValue: V,
  ) {
    // default no-op
  }

  override fun getValue(
    thisRef: Any?,
    property: KProperty<*>,
  ): V = value

  override fun setValue(
    thisRef: Any?,
    property: KProperty<*>,
    newValue: V,
  ) {
    val oldValue = value
    // A veto returns early, so the value stays the same and afterChange is not called.
    if (!beforeChange(property, oldValue, newValue)) return
    this.value = newValue
    afterChange(property, oldValue, newValue)
  }

  override fun toString(): String = "ObservableProperty(value=$value)"
}
