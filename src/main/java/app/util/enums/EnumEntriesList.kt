package app.util.enums

import java.io.Serializable
import java.util.RandomAccess

/**
 * Lookups assume each constant sits at the index equal to its ordinal, so contains and indexOf
 * each take one array read.
 */
internal class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, RandomAccess, Serializable {
  // An entry belongs to the list only if the very same instance sits at its ordinal
  override fun contains(element: T): Boolean =
    entries.getOrNull(element.ordinal) === element

  override operator fun get(index: Int): T {
    // Checked here so the exception message carries both the index and the list size.
    if (index < 0 || index >= entries.size) {
      throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
    }
    return entries[index]
  }

  override fun indexOf(element: T): Int {
    val ordinal = element.ordinal
    return if (entries.getOrNull(ordinal) === element) ordinal else -1
  }

  // Entries are unique, so the last index is the first one
  override fun lastIndexOf(element: T): Int = indexOf(element)

  override val size: Int get() = entries.size
}
