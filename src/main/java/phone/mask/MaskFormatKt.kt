package phone.mask

import b5.b1_2
import w4.e_2

internal fun e_2.applyMask(phoneMask: PhoneMask): b1_2 {
  return createMaskedText(phoneMask)
}

private fun e_2.createMaskedText(phoneMask: PhoneMask): b1_2 {
  var currentTextIndex = 0
  var maskIndex = 0

  val builder = e_2.b_2()

  if (length == 0)
    return b1_2(
        builder.s(),
        MaskOffsetMapping(this, phoneMask)
    )

  // Separators are added only right before a following character, so partial input gets no
  // trailing space, and characters past the last slot are dropped.
  while (currentTextIndex < length && maskIndex < phoneMask.length) {

    if (phoneMask.mask[maskIndex] != phoneMask.maskChar) {
      // append substring between char.
      val nextMaskIndex = phoneMask.mask.indexOf(
          phoneMask.maskChar,
          maskIndex
      )

      builder.i(
          phoneMask.mask.substring(
              maskIndex,
              nextMaskIndex
          )
      )

      maskIndex = nextMaskIndex
    }

    // For example, "0612" with "00 00 00 00 00" gives "06 12".
    builder.append(get(currentTextIndex++))
    maskIndex++
  }

  val maskedText = builder.s()
  return b1_2(
      maskedText,
      MaskOffsetMapping(this, phoneMask)
  )
}
