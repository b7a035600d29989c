/*
 * Formats a phone number field for display by choosing one of two masks from the text's first
 * character and applying it.
 */
package phone.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.OffsetMapping

/**
 * The visual transformation is to set a particular format to an already created text.
 */
internal class PhoneFormatTransformation : VisualTransformation {
  /**
   * Text starting with "0" gets five pairs; any other text, empty included, gets one digit then
   * four pairs.
   */
  private val masks = listOf(
      PhoneMask("00 00 00 00 00", '0') {
        it.containsZero()
      },
      PhoneMask("0 00 00 00 00", '0') {
        it.lacksZero()
      }
  )

  override fun filter(text: AnnotatedString): TransformedText {
    val mask = masks.firstOrNull {
      it.isToUse(text.text)
    }

    return if (mask == null) {
      TransformedText(text, OffsetMapping.Identity)
    } else {
      // Input longer than the mask's slots is shown unformatted, and its mapping passes offsets
      // through unchanged.
      if (text.length > mask.maskCharCount) {
        TransformedText(text, MaskOffsetMapping(text, mask))
      } else
        text.applyMask(mask)
    }
  }

  private companion object {
    private fun String.containsZero() = startsWith("0")

    fun String.lacksZero() = !startsWith("0")
  }
}
