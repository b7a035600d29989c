/*
 * String helpers for blank checks, date parsing, capitalisation, accent stripping,
 * transliteration, Base64 and SHA-512 hex. Date parsing falls back in a chain: parseDateAndTime
 * builds an ISO string for parseIsoDate, which falls back to parseDateOrNow, which falls back to
 * the current time. capitalizeWords can strip accents from the letters it capitalises through
 * stripAccents. isoDateFormat is a single top-level formatter shared by every parseIsoDate call.
 */
@file:JvmName("TextUtilsKt")

package app.util

import android.util.Base64
import logging.Logger2
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.Normalizer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun String?.nullIfBlank(): String? {
    if (this.isNullOrBlank()) return null

    return this
}

/**
 * Opposite of [isNullOrBlank], usable on nullable strings.
 */
fun String?.isNotBlank(): Boolean {
    return !this.isNullOrBlank()
}

/**
 * Only ParseException is caught and logged; an invalid pattern throws IllegalArgumentException to
 * the caller.
 */
fun String.parseDateWithFormat(dateFormat: String): Date? {
    return try {
        SimpleDateFormat(dateFormat, Locale.getDefault())
            .parse(this)
    } catch (e: ParseException) {
        Logger2.instance.error("Parsing string as date", this, e)
        null
    }
}
fun String.parseUtcDate(dateFormat: String): Date? {
    return try {
        val inputFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        val date = inputFormat.parse(this)

        // Parse as UTC
        val utcFormat = SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        // The zone is set to UTC, so a string without its own zone is read as UTC time.
        utcFormat.parse(this)
    } catch (e: ParseException) {
        null
    }
}

fun String.Companion.parseDateAndTime(date: String, time: String): Date {
    // A time such as "14:30" becomes "14:30:00.000", which fits the HH:mm:ss.SSS part of
    // isoDateFormat. A time that already has seconds fails that parse and falls back to the
    // date-only parse.
    val dateTime = date + "T" + time + ":00.000" // append seconds and milliseconds
    return parseIsoDateWith(dateTime)
}

fun String.parseDateOrNow(): Date {
    return try {
        // Any failure returns the current time.
        SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).parse(this) ?: Date()
    } catch (ignore: Exception) {
        Date()
    }
}

fun String.parseDateOr(date: Date?): Date? {
    return try {
        // A failure returns the given date, which may be null.
        SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH).parse(this)
    } catch (ignore: Exception) {
        date
    }
}

val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.FRENCH)
fun String.Companion.parseIsoDateWith(date: String): Date = date.parseIsoDate()
fun String.parseIsoDate(): Date {
    return try {
        // The fallback reads only the leading yyyy-MM-dd part, because DateFormat.parse(String)
        // does not need to consume the whole text. The time is then lost and the date is taken at
        // midnight.
        isoDateFormat.parse(this) ?: parseDateOrNow()
    } catch (ignore: Exception) {
        parseDateOrNow()
    }
}

fun String.capitalizeFirst(): String {
    if (length > 0) {
        val firstChar = this[0]
        if (firstChar.isLowerCase()) {
            // uppercase returns a String, so one character can become several; for example, 'ß'
            // becomes "SS".
            return firstChar.uppercase(Locale.getDefault()) + substring(1)
        }
    }

    return this
}

/**
 * Decomposes the text to NFD and removes the combining diacritical marks.
 */
fun CharSequence.stripCombiningMarks(): String {
    // Only the Combining Diacritical Marks block is removed here, which is narrower than the \p{M}
    // class used in toAsciiChar.
    return "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
}

/**
 * Capitalizes the first letter of the string and the first letter following any of the [delimiters].
 *
 * @param removeCapitalizeAccent Set to true to remove the accent of the capitalized letters
 */
fun String.capitalizeWords(removeCapitalizeAccent: Boolean = false, vararg delimiters: Char): String {
    if (isEmpty()) return this

    // Starting true capitalises the first letter even after leading non-letters. A delimiter is
    // only checked when no capitalisation is pending. With delimiters ' ' and '-', "jean-luc o"
    // becomes "Jean-Luc O"; with no delimiters, only the first letter changes.
    var capitalizeNext = true
    val result = StringBuilder()


    for (char in this.toCharArray()) {
        var appendChar = char
        if (capitalizeNext && appendChar.isLetter()) {
            if (removeCapitalizeAccent) {
                // If stripping leaves an empty string, first() throws and the original character
                // is kept.
                val stripped = runCatching { appendChar.toString().stripAccents().first() }
                appendChar = stripped.getOrDefault(appendChar)
            }

            // uppercaseChar always gives a single character, unlike the String-returning uppercase
            // in capitalizeFirst.
            appendChar = appendChar.uppercaseChar()
            capitalizeNext = false
        } else {
            if (char in delimiters) {
                capitalizeNext = true
            }
        }

        result.append(appendChar)
    }

    return result.toString()
}

fun String.lowercaseThenCapitalize(removeCapitalizeAccent: Boolean, vararg delimiters: Char): String {
    if (isEmpty()) return this

    // Lowercasing first also normalises letters that are not at word starts; for example, "HELLO
    // WORLD" with ' ' becomes "Hello World".
    return lowercase(Locale.getDefault())
        .capitalizeWords(removeCapitalizeAccent, *delimiters)
}

fun toAsciiChar(char: Char, preserveDiacritics: Boolean): String {
    // The map is rebuilt on every call. It mostly covers letters such as 'ł' and 'ø' that have no
    // NFD decomposition, so they could not be handled by stripping marks.
    val accentReplacements: Map<Char, String> = mapOf(
        'ß' to "ss",
        'ẞ' to "SS",
        'Ŧ' to "T",
        'ŧ' to "t",
        'Ł' to "L",
        'ł' to "l",
        'Ŀ' to "L",
        'ŀ' to "l",
        'ð' to "d",
        'Ð' to "D",
        'Ø' to "O",
        'ø' to "o",
        'Ħ' to "H",
        'ă' to "a",
    )

    if (accentReplacements.containsKey(char)) {
        return accentReplacements[char] ?: char.toString()
    }

    // French accented letters are kept as they are when preserveDiacritics is set
    val frenchCapitalizedAccentReplacements: Set<Char> = setOf('à', 'â', 'ä', 'ç', 'è', 'é', 'ê', 'ë', 'î', 'ï', 'ô', 'ù', 'û')
    // Only lowercase letters are listed, so uppercase accented letters are stripped even when
    // preserveDiacritics is set.
    if (preserveDiacritics && frenchCapitalizedAccentReplacements.contains(char)) {
        return char.toString()
    }

    // Decompose the character and remove its combining marks
    val strippedDiacritics = Normalizer.normalize(char.toString(), Normalizer.Form.NFD).replace("\\p{M}".toRegex(), "")

    return strippedDiacritics
}

fun String.transliterate(preserveDiacritics: Boolean): String {
    // Each character maps to a string, so the length can change; for example, "straße" becomes
    // "strasse".
    return map { toAsciiChar(it, preserveDiacritics) }.joinToString(separator = "")
}

fun String.decodeBase64(): String {
    // Invalid Base64 throws IllegalArgumentException, and it is not caught.
    val decodedBytes = Base64.decode(this, Base64.DEFAULT)
    return String(decodedBytes, Charset.forName("UTF-8"))
}

fun String.stripAccents(): String {
    val nrml = Normalizer.normalize(this, Normalizer.Form.NFD)
    return nrml.replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")
}

fun sha512Hex(str: String): String = MessageDigest.getInstance("SHA-512")
    .digest(str.toByteArray())
    .let { String.format("%0128x", BigInteger(1, it)) }
