/*
 * A base for stroke pattern items. Type and length are constructor parameters only and are not
 * kept as properties.
 */
package maps

open class PatternItem(
    type: Int,
    length: Float?
)
