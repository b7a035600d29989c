package phone.mask

import b5.b1_2
import b5.d1_2
import b5.i0_2
import w4.e_2

internal class PhoneMaskTransformation : d1_2 {
  private val masks = listOf(
      PhoneMask("000 0 00 00 00 00", '0', PhoneMaskTransformation::startsWithFrenchPrefix)
  )

  override fun a(text: e_2): b1_2 {

    // Only text starting with "+33" gets the mask; anything else is returned unmasked.
    val mask = masks.firstOrNull {
      it.isToUse(text.j())
    }

    return if (mask == null) {
      b1_2(text, i0_2.a.a())
    } else
      text.applyMask(mask)
  }

  companion object {
    fun startsWithFrenchPrefix(it: String) = it.startsWith("+33")
  }
}
