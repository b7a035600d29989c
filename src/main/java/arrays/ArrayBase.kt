/*
 * An empty open base class, extended by ArrayEquality.
 */
package arrays

@Suppress("unused")
open class ArrayBase
