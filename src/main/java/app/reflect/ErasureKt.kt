/*
 * Maps a Kotlin type or classifier to the class it erases to on the JVM. A class erases to itself,
 * and a type parameter erases to one of its upper bounds, resolved recursively through jvmErasure.
 */
package app.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * Throws KotlinReflectionInternalError when the type has no classifier.
 */
public val KType.jvmErasure: KClass<*>
    get() = classifier?.jvmErasureClass
        ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")

/**
 * For a type parameter, the first bound that is a KClassImpl of neither interface nor annotation
 * kind wins; failing that, the first bound of any kind is used, and then Any. For T :
 * Comparable<T>, Number this gives Number, and for T : Comparable<T> alone it gives Comparable.
 */
public val KClassifier.jvmErasureClass: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter ->
            upperBounds.firstOrNull { (it.classifier as? KClassImpl<*>)?.let { bound -> bound.descriptor.kind != ClassKind.INTERFACE && bound.descriptor.kind != ClassKind.ANNOTATION_CLASS } == true }
                ?.jvmErasure
                ?: upperBounds.firstOrNull()?.jvmErasure
                ?: Any::class
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
