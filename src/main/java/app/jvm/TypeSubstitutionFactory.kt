/*
 * Builds a type substitution that maps each declared type parameter of one class to a type
 * parameter of another, paired by position.
 */
package app.jvm

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution

fun createSubstitutor(from: ClassDescriptor, to: ClassDescriptor): TypeConstructorSubstitution {
    val fromTypeParams: List<TypeParameterDescriptor> = from.declaredTypeParameters
    val toTypeParams: List<TypeParameterDescriptor> = to.declaredTypeParameters

    fromTypeParams.size
    toTypeParams.size

    // zip stops at the shorter list, so extra parameters on either side stay unmapped. For
    // example, from <K, V> to <T> maps only K to T.
    return TypeConstructorSubstitution.createByConstructorsMap(
        fromTypeParams.map { it.typeConstructor }
            .zip(toTypeParams.map { it.defaultType.asTypeProjection() }).toMap()
    )
}
