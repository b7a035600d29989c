/*
 * A read-only list type whose elements are restricted to a single enum type.
 */
package app.util.enums

interface EnumEntries<E : Enum<E>> : List<E>
