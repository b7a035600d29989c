/*
 * Looks up, prints and compares the elements of an open-addressing hash set that remembers
 * insertion order. Control bytes are packed eight per long in control, each matching a key in keys
 * at the same index, and links chain slots starting from head. contains probes eight control bytes
 * at a time, joinToString follows the links, and equals and hashCode scan control for full slots.
 */
package collections

import containers.EmptyArrays

abstract class OpenHashSet<E : Any?> {

  @JvmField internal var mask: Int = 0

  @JvmField internal var _size: Int = 0

  @JvmField internal var control: LongArray = Swissset.controls

  @JvmField internal var keys: Array<Any?> = EmptyArrays.keys

  @JvmField internal var links: LongArray = LinkArrays.emptyLinks()

  @JvmField internal var tail: Int = Int.MAX_VALUE
  @JvmField internal var head: Int = Int.MAX_VALUE

  val capacity: Int get() = mask

  val size: Int get() = _size

  val isEmpty: Boolean get() = _size == 0

  operator fun contains(element: E): Boolean {
    // A null element hashes to 0; the shift-xor copies the low 16 bits into the high half, which
    // the start index reads after ushr 7.
    val hash = (element?.hashCode() ?: 0) * -862048943
    val spread = hash xor (hash shl 16)
    // low 7 bits are stored in the control byte, the rest picks the first group
    val key = spread and 0x7f
    val storedMask = mask
    var sprout = (spread ushr 7) and storedMask
    var step = 0
    while (true) {
      val metadata = control
      // E.g. sprout 13 gives slot 1 and shift 40: low holds bytes 13..15 and the next long
      // supplies bytes 16..20, so control needs one long past slot.
      val slot = sprout shr 3
      val shift = (sprout and 7) shl 3
      val low = metadata[slot] ushr shift
      // a group may span two longs; the upper part is dropped when shift is 0
      val group = (metadata[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63) or low
      val match = key * 0x0101010101010101L xor group
      // -0x7f7f7f7f7f7f7f80L is 0x80 in every byte
      var bits = match.inv() and (match - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      while (bits != 0L) {
        val index = ((bits.countTrailingZeroBits() shr 3) + sprout) and storedMask
        if (keys[index] == element) return true
        bits = bits and (bits - 1L)
      }
      // an empty slot in the group ends the probe
      if ((group and (group.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return false
      step += 8
      // The stride grows by 8 each round, so the probed groups start 8, 24, 48 slots past the
      // first, wrapped by the mask.
      sprout = (sprout + step) and storedMask
    }
  }

  fun joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((E) -> CharSequence)? = null
  ): String {
    val builder = StringBuilder()
    builder.append(prefix)
    val elements = keys
    val nodes = links
    var index = head
    var count = 0
    while (true) {
      if (index == Int.MAX_VALUE) {
        builder.append(postfix)
        break
      }
      // the next index in insertion order sits in bits 31..61 of the link
      val next = ((nodes[index] shr 31) and 0x7fffffffL).toInt()
      val element = elements[index]
      // Reaching limit appends truncated and stops without appending postfix; limit 2 over a, b, c
      // gives a, b...
      if (count == limit) {
        builder.append(truncated)
        break
      }
      if (count != 0) {
        builder.append(separator)
      }
      if (transform == null) {
        builder.append(element)
      } else {
        @Suppress("UNCHECKED_CAST")
        builder.append(transform(element as E))
      }
      count++
      index = next
    }
    return builder.toString()
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is OpenHashSet<*>) return false
    if (other.size != size) return false
    @Suppress("UNCHECKED_CAST")
    other as OpenHashSet<Any?>
    val elements = keys
    val metadata = control
    // The final long is never scanned, and bitCount drops to 7 for the long at lastIndex.
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot = metadata[i]
        // skip groups without any full slot
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
          for (j in 0 until bitCount) {
            // A control byte below 128 is a full slot whose key, at i * 8 + j, must also be in
            // other.
            if ((slot and 0xffL) < 128L && !other.contains(elements[(i shl 3) + j])) return false
            slot = slot shr 8
          }
          if (bitCount != 8) return true
        }
        if (i == lastIndex) return true
        i++
      }
    }
    return true
  }

  override fun hashCode(): Int {
    var hash = 0
    val elements = keys
    val metadata = control
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var i = 0
      while (true) {
        var slot = metadata[i]
        if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
          for (j in 0 until bitCount) {
            if ((slot and 0xffL) < 128L) {
              val element = elements[(i shl 3) + j]
              // Summing hashes ignores slot order, in line with equals; an element equal to the
              // set itself is skipped so this hashCode does not recurse.
              if (element != this) {
                hash += element?.hashCode() ?: 0
              }
            }
            slot = slot shr 8
          }
          if (bitCount != 8) return hash
        }
        if (i == lastIndex) return hash
        i++
      }
    }
    return hash
  }

  /**
   * A self-reference prints as (this) instead of recursing into toString.
   */
  override fun toString(): String = joinToString(prefix = "[", postfix = "]") { element ->
    if (element === this) "(this)" else element.toString()
  }
}
