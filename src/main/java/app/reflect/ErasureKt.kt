package app.reflect

import app.journey.mapping.b_2
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import app.classloader.f0_2
import app.classloader.i3_2

/**
 * Throws i3_2 when the type has no classifier.
 */
public val KType.jvmErasure: KClass<*>
    get() = classifier?.jvmErasureClass
        ?: throw i3_2("Cannot calculate JVM erasure for type: $this")

/**
 * A type parameter uses its first non-interface, non-annotation bound, then its first bound, then
 * Any.
 */
public val KClassifier.jvmErasureClass: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter ->
            upperBounds.firstOrNull { (it.classifier as? f0_2)?.let { bound -> bound.e0() != b_2.INTERFACE && bound.e0() != b_2.ANNOTATION_CLASS } == true }
                ?.jvmErasure
                ?: upperBounds.firstOrNull()?.jvmErasure
                ?: Any::class
        else -> throw i3_2("Cannot calculate JVM erasure for type: $this")
    }
