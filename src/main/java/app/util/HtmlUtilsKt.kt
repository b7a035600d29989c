/*
 * Text helpers for rendering HTML into spans, normalising text for search, and parsing colours and
 * dates. Other helpers decode Base64 images and build bulleted lists. HTML rendering runs Linkify
 * and then puts back the links that came from the markup. Most parsers catch failures and return a
 * default instead of throwing.
 */
@file:JvmName("HtmlUtilsKt")

package app.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import app.date.LenientDateFormat
import java.text.Normalizer
import java.util.Date
import java.util.Locale
import java.util.function.Function

fun String.fromHtmlLinkified(
    linkifyMask: Int = Linkify.ALL,
    imageGetter: Html.ImageGetter? = null,
    urlSpanFactory: ((String) -> URLSpan)? = null
): Spannable {
    val text = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT, imageGetter, null)
    // URL spans from the markup are captured before Linkify runs, so they can be restored
    // afterwards.
    val urlSpans = text.getSpans(0, text.length, URLSpan::class.java)

    val s = SpannableString(text)

    // The addLinks overload that takes a span factory is used only on API 29 (Q) and up; older
    // versions ignore urlSpanFactory.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val spanFactory = if (urlSpanFactory != null) Function<String, URLSpan> { urlSpanFactory(it) } else null
        Linkify.addLinks(s, linkifyMask, spanFactory)
    } else {
        Linkify.addLinks(s, linkifyMask)
    }

    // Linkify drops the existing URL spans, so the original ones are set again
    urlSpans.forEach { urlSpan ->
        val start = text.getSpanStart(urlSpan)
        val end = text.getSpanEnd(urlSpan)

        s.setSpan(urlSpan, start, end, 0)
    }

    return s
}

// Removes all combining marks and lowercases the text, for search matching
fun String.normalizeForSearch(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{M}".toRegex(), "")
        .lowercase(Locale.getDefault())
}

fun String.replaceNewlines(): String {
    return replace("\n", " ")
}

fun String?.parseColorOrDefault(defaultValue: Int): Int {
    try {
        // Accepts "#RRGGBB" or a bare "RRGGBB". A null value becomes the string "#null", which
        // fails to parse and so returns defaultValue.
        if (this != null && this.startsWith("#")) {
            return Color.parseColor(this)
        }

        return Color.parseColor("#" + this)
    } catch (exception: Exception) {
        return defaultValue
    }
}

fun String.fromHtml2(): Spanned {
    return Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
}

fun String.parseDateFormat(format: String = "yyyy-MM-dd'T'HH:mm:ssZ"): Date {
    return try {
        // A failed or null parse yields the current time, so a parse failure looks the same as
        // "now".
        LenientDateFormat(format).parse(this) ?: Date()
    } catch (e: Exception) {
        Date()
    }
}

fun String.decodeBase64Bitmap(): Bitmap? {
    // Invalid Base64 throws and is not caught here; bytes that are not an image make BitmapFactory
    // return null.
    val decodedString: ByteArray = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}

fun List<String>.bulletList(): CharSequence {
    val text = this.joinToString("\n")
    var start = 0
    val spannableString = SpannableString(text)
    this.forEachIndexed { index, charSequence ->
        val end = start + charSequence.length + if (index != this.lastIndex) 1 else 0
        spannableString.setSpan(BulletSpan(16), start, end, 0)
        start = end
    }

    return spannableString
}

/** [parseColorOrDefault] for callers that pass the text as an argument. */
fun parseColor(color: String?, defaultValue: Int): Int = color.parseColorOrDefault(defaultValue)

/** The text read as HTML, as [fromHtml2] reads it. */
fun String.fromHtml(): Spanned = fromHtml2()
