/*
 * Checks toAnnotatedString on Spanned text that HtmlCompat parses in compact mode. Plain text and
 * entities are kept, and bold runs take the weight passed through
 * AnnotatedStringStyles.boldSpanStyle. Italic runs become an italic span style, and links become
 * URL string annotations over their text.
 */
package com.calberio.design.compose.util

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.core.text.HtmlCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The HTML bodies of the info cards and messages keep their bold, italic and link parts. */
@RunWith(RobolectricTestRunner::class)
class HtmlAnnotatedStringTest {

    private fun parse(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)

    @Test
    fun boldPartsTakeTheGivenWeightAndTextIsKept() {
        val text = parse("<b>Attention</b> titres <i>non</i> valid&eacute;s")
            .toAnnotatedString(AnnotatedStringStyles.boldSpanStyle(FontWeight.SemiBold))

        assertEquals("Attention titres non validés", text.text)
        val bold = text.spanStyles.single { it.item.fontWeight != null }
        assertEquals(FontWeight.SemiBold, bold.item.fontWeight)
        // The bold run covers "Attention": characters 0 to 9, end exclusive.
        assertEquals(0 to 9, bold.start to bold.end)
        val italic = text.spanStyles.single { it.item.fontStyle == FontStyle.Italic }
        assertEquals("non", text.text.substring(italic.start, italic.end))
    }

    @Test
    fun linksKeepTheirAddressOverTheirText() {
        val text = parse("Voir <a href=\"https://example.org/aide\">l'aide</a>").toAnnotatedString()

        // single() fails unless exactly one URL annotation lies within the text.
        val link = text.getStringAnnotations("URL", 0, text.length).single()
        assertEquals("https://example.org/aide", link.item)
        assertEquals("l'aide", text.text.substring(link.start, link.end))
    }
}
