package com.`is`.android.sharedextensions

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import androidx.core.text.HtmlCompat
import java.util.Locale

/** True when the text is neither null nor empty. */
val String?.isNotEmpty: Boolean
    @JvmName("isNotEmptyValue") get() = !isNullOrEmpty()

/** True when the text is neither null nor empty. */
fun String?.isNotEmpty(): Boolean = !isNullOrEmpty()

/** True when the text is an email address (Android's EMAIL_ADDRESS pattern). */
fun String?.isAValidEmail(): Boolean = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Each word (text between two of the [delimiters]) gets its first letter in upper case and its
 * other letters in lower case; the first word is left in lower case unless [capitalizeFirstWord].
 */
fun String.capitalizeFully(capitalizeFirstWord: Boolean, vararg delimiters: Char): String {
    val result = StringBuilder(length)
    var wordStart = true
    var firstWord = true
    for (char in this) {
        when {
            char in delimiters -> {
                result.append(char)
                if (!wordStart) firstWord = false
                wordStart = true
            }
            wordStart -> {
                result.append(
                    if (firstWord && !capitalizeFirstWord) char.lowercase(Locale.getDefault())
                    else char.titlecase(Locale.getDefault())
                )
                wordStart = false
            }
            else -> result.append(char.lowercase(Locale.getDefault()))
        }
    }
    return result.toString()
}

/** Reads this text as HTML, keeps its links, and makes the web addresses written in it links too. */
fun String.linkifyHtml(): Spannable {
    val spannable = SpannableString(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT))
    // Linkify drops the URLSpans already there, so the HTML links are put back after it.
    val htmlLinks = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        .map { Triple(it, spannable.getSpanStart(it), spannable.getSpanEnd(it)) }
    Linkify.addLinks(spannable, Linkify.WEB_URLS)
    htmlLinks.forEach { (span, start, end) ->
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
