/*
 * Holds a pair of conversion lambdas between T and vector V.
 */
package app.animation

internal class TwoWayTypeConverter<T, V : AnimationVector>(
    override val convertToVector: T.() -> V,
    override val convertFromVector: V.() -> T
) : TypeConverter<T, V>
