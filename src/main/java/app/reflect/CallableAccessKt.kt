/*
 * Reports whether the Java members behind a Kotlin callable have had their access checks turned
 * off. It combines the isAccessible flags of every backing field, getter, setter, method or
 * constructor that the javaFieldOf, javaGetterOf, javaSetterOf, javaMethodOf and javaConstructorOf
 * extensions can find.
 */
package app.reflect

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl

/**
 * Yields true only when every backing member that exists is accessible. A member that resolves to
 * null counts as accessible, so a callable with no Java members at all yields true. A callable
 * kind not matched below throws UnsupportedOperationException.
 */
val KCallable<*>.isCallableAccessible: Boolean
    get() {
        // KMutableProperty must be tested before KProperty, because every mutable property is also
        // a KProperty and would otherwise skip its setter check.
        return when (this) {
            is KMutableProperty<*> -> {
                (javaFieldOf?.isAccessible ?: true) &&
                        (javaGetterOf?.isAccessible ?: true) &&
                        (javaSetterOf?.isAccessible ?: true)
            }
            is KProperty<*> -> {
                (javaFieldOf?.isAccessible ?: true) &&
                        (javaGetterOf?.isAccessible ?: true)
            }
            is KProperty.Getter<*> -> {
                (property.javaFieldOf?.isAccessible ?: true) &&
                        (javaMethodOf?.isAccessible ?: true)
            }
            is KMutableProperty.Setter<*> -> {
                (property.javaFieldOf?.isAccessible ?: true) &&
                        (javaMethodOf?.isAccessible ?: true)
            }
            is KFunction<*> -> {
                (javaMethodOf?.isAccessible ?: true) &&
                        ((this.asKCallableImpl()
                            ?.defaultCaller?.member as? AccessibleObject)?.isAccessible ?: true) &&
                        (javaConstructorOf?.isAccessible ?: true)
            }
            else -> throw UnsupportedOperationException("Unknown callable: $this (${this::class.java})")
        }
    }
