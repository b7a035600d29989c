/*
 * A mutable set that stores its elements as the keys of a MapBuilder and sends every query and
 * change to it. Bulk edits first call ensureMutable and then use the AbstractSetBase versions.
 * build marks the backing map read-only and hands back either this set or the shared EMPTY
 * instance.
 */
package collections.builder

import app.util3.AbstractSetBase
import java.io.Serializable

internal class MapBackedSet<E>(
  private val backing: MapBuilder<E, *>,
) : AbstractSetBase<E>(), MutableSet<E>, Serializable {

  internal constructor() : this(MapBuilder())

  override val size: Int get() = backing.size

  /**
   * A change is reported whenever addKey returns a value of zero or more.
   */
  override fun add(element: E): Boolean = backing.addKey(element) >= 0

  override fun addAll(elements: Collection<E>): Boolean {
    // The mutability check runs before the inherited loop, so a read-only set is caught even when
    // the given collection is empty.
    backing.ensureMutable()
    return super<AbstractSetBase>.addAll(elements)
  }

  fun build(): Set<E> {
    backing.makeReadOnly()
    // When the set is empty, the shared EMPTY set is returned in place of this one.
    return if (size > 0) this else EMPTY
  }

  override fun clear() = backing.clear()

  override fun contains(element: E): Boolean = backing.containsKey(element)

  override fun isEmpty(): Boolean = backing.isEmpty()

  override fun iterator(): MutableIterator<E> = backing.keysIterator()

  override fun remove(element: E): Boolean = backing.removeKey(element)

  override fun removeAll(elements: Collection<E>): Boolean {
    backing.ensureMutable()
    return super<AbstractSetBase>.removeAll(elements)
  }

  override fun retainAll(elements: Collection<E>): Boolean {
    backing.ensureMutable()
    return super<AbstractSetBase>.retainAll(elements)
  }

  companion object {
    val EMPTY = MapBackedSet<Nothing>(MapBuilder.Empty.empty())
  }
}
