package phone.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

internal class MaskOffsetMapping(
    val text: AnnotatedString,
    val mask: PhoneMask
) : OffsetMapping {
  // Subtracts the separators found in the first [offset] mask characters.
  override fun transformedToOriginal(offset: Int): Int {
    // Overlong text is shown unmasked, so offsets map one to one.
    if (text.length > mask.maskCharCount)
      return offset

    val nbSpaces = mask
        .mask
        .take(offset)
        .count { it != mask.maskChar }

    return (offset - nbSpaces).coerceAtMost(mask.length)
  }

  // Adds the separators met while walking the mask until [offset] mask characters are passed.
  override fun originalToTransformed(offset: Int): Int {
    if (text.length > mask.maskCharCount)
      return offset

    var offsetWithSpace = 0
    var index = 0
    // The bound grows with each separator passed; with "00 00 00 00 00", offset 4 maps to 5.
    while (index < offset + offsetWithSpace) {
      val char = mask.mask.getOrNull(index)
      if (char != null && char != mask.maskChar)
        offsetWithSpace++
      index++
    }

    return (offset + offsetWithSpace).coerceAtMost(mask.length)
  }
}
