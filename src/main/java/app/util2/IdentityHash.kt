/*
 * Returns an object's identity-based hash, ignoring any overridden hashCode; null gives 0.
 */
package app.util2

fun identityHash(instance: Any?) = System.identityHashCode(instance)
