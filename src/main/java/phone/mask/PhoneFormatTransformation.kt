package phone.mask

import b5.b1_2
import b5.d1_2
import b5.i0_2
import w4.e_2

/**
 * The visual transformation is to set a particular format to an already created text.
 */
internal class PhoneFormatTransformation : d1_2 {
  /**
   * The two checks are complementary, so exactly one mask matches: a leading 0 gets ten slots,
   * otherwise nine.
   */
  private val masks = listOf(
      PhoneMask("00 00 00 00 00", '0') {
        it.containsZero()
      },
      PhoneMask("0 00 00 00 00", '0') {
        it.lacksZero()
      }
  )

  override fun a(text: e_2): b1_2 {
    val mask = masks.firstOrNull {
      it.isToUse(text.j())
    }

    return if (mask == null) {
      b1_2(text, i0_2.a.a())
    } else {
      // Text longer than the mask's slots stays unformatted, and MaskOffsetMapping then passes
      // offsets through unchanged.
      if (text.length > mask.maskCharCount) {
        b1_2(text, MaskOffsetMapping(text, mask))
      } else
        text.applyMask(mask)
    }
  }

  private companion object {
    private fun String.containsZero() = startsWith("0")

    fun String.lacksZero() = !startsWith("0")
  }
}
