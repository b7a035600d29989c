package phone.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.OffsetMapping

internal class PhoneMaskTransformation : VisualTransformation {
  private val masks = listOf(
      PhoneMask("000 0 00 00 00 00", '0', PhoneMaskTransformation::startsWithFrenchPrefix)
  )

  override fun filter(text: AnnotatedString): TransformedText {

    // Only text starting with "+33" gets the mask, and only up to its twelve slots; anything else
    // is returned unmasked.
    val mask = masks.firstOrNull {
      it.isToUse(text.text)
    }

    return if (mask == null) {
      TransformedText(text, OffsetMapping.Identity)
    } else if (text.length > mask.maskCharCount) {
      TransformedText(text, MaskOffsetMapping(text, mask))
    } else
      text.applyMask(mask)
  }

  companion object {
    fun startsWithFrenchPrefix(it: String) = it.startsWith("+33")
  }
}
