/*
 * Holds two object singletons, the second nested, each exposed through a property.
 */
package app.holder

object SingletonHolder {
    object Marker
    val instance: Marker = Marker

    object InnerHolder {
        object NestedSingleton
        val nested: NestedSingleton = NestedSingleton
    }
}
