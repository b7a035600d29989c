/*
 * Formats raw input into a mask by copying the mask's literal separators before each input
 * character that fills a slot, and pairs the result with a MaskOffsetMapping for cursor positions.
 */
package phone.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText

internal fun AnnotatedString.applyMask(phoneMask: PhoneMask): TransformedText {
  return createMaskedText(phoneMask)
}

private fun AnnotatedString.createMaskedText(phoneMask: PhoneMask): TransformedText {
  var currentTextIndex = 0
  var maskIndex = 0

  val builder = AnnotatedString.Builder()

  if (length == 0)
    return TransformedText(
        builder.toAnnotatedString(),
        MaskOffsetMapping(this, phoneMask)
    )

  while (currentTextIndex < length && maskIndex < phoneMask.length) {

    // A run of separators is copied whole up to the next slot, so "0612" under "00 00 00 00 00"
    // becomes "06 12", with no trailing space because the loop stops when the input runs out.
    if (phoneMask.mask[maskIndex] != phoneMask.maskChar) {
      // append substring between char.
      val nextMaskIndex = phoneMask.mask.indexOf(
          phoneMask.maskChar,
          maskIndex
      )

      builder.append(
          phoneMask.mask.substring(
              maskIndex,
              nextMaskIndex
          )
      )

      maskIndex = nextMaskIndex
    }

    builder.append(get(currentTextIndex++))
    maskIndex++
  }

  val maskedText = builder.toAnnotatedString()
  return TransformedText(
      maskedText,
      MaskOffsetMapping(this, phoneMask)
  )
}
