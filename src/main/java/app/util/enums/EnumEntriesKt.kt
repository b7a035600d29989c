/*
 * Wraps the given enum array as an EnumEntries list without copying the array.
 */
package app.util.enums

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)
