package app.net

import app.masking.EmailMaskPatterns

/**
 * On the edges of the API ensure that no email addresses get returned or saved in the logs.
 */
fun String.anonymizeEmails(): String =
    if (EmailMaskPatterns.emailPrefixRegex.containsMatchIn(this)) EmailMaskPatterns.emailRegex.replace(this, EmailMask) else this

/**
 * Caps the result at 1048576 bytes; shorter arrays come back as an equal-length copy.
 */
fun ByteArray.truncateBytes(): ByteArray {
    val truncatedSize = if (size < 1048576) size else 1048576
    return copyOf(truncatedSize)
}
