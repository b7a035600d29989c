package phone.mask

import java.util.Locale

/**
 * Check that this string fits an ISO3166-1 alpha-2 locale code
 * and returns the country flag as an emoji, otherwise returns the string unchanged.
 */
fun String.toFlagEmoji(): String {
  if (this.length != 2)
    return this

  val flag = uppercase(Locale.ROOT)
  // Letters move into the regional indicator range, where A is U+1F1E6, and a pair renders as a
  // flag.
  val firstLetter = Character.codePointAt(flag, 0) - 0x41 + 0x1F1E6
  val secondLetter = Character.codePointAt(flag, 1) - 0x41 + 0x1F1E6

  return if (Character.isLetter(flag[0]) && Character.isLetter(flag[1]))
    String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
  else this
}
