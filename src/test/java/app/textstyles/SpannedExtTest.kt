/*
 * Parses a one-item HTML list with HtmlCompat inside setContent, converts it with
 * toAnnotatedString using a dash bullet, and checks the plain text and the url annotations. The
 * conversion happens inside the composition, so the main looper is idled before the captured value
 * is read.
 */
package app.textstyles

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The HTML bodies shown through toAnnotatedString (HtmlText, the card info): their list items and links. */
@RunWith(RobolectricTestRunner::class)
class SpannedExtTest {

    @Test
    fun aLinkInsideAListItemIsWrittenOnceAfterTheItemsBullet() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Set from within the composition; it stays null if the content never composes, and the !!
        // below then fails.
        var shown: AnnotatedString? = null
        activity.setContent {
            shown = HtmlCompat.fromHtml("<ul><li>See <a href=\"https://example.org/help\">the help</a> now</li></ul>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                .toAnnotatedString(bulletIcon = TextStyles.createIconBullet("-"))
        }
        shadowOf(Looper.getMainLooper()).idle()

        val text = shown!!.text
        // indexOf gives 0 only if the bullet comes first and is joined directly to the item's
        // text; the text is the message, so a failure shows it.
        assertEquals(text, 0, text.indexOf("-See the help"))
        // Each piece is counted once: the link's text must not be written a second time.
        assertEquals(text, 1, Regex("the help").findAll(text).count())
        assertEquals(text, 1, Regex("now").findAll(text).count())
        // single requires exactly one url_link annotation across the whole text.
        val link = shown!!.getStringAnnotations("url_link", 0, text.length).single()
        assertEquals("https://example.org/help", link.item)
        assertEquals("the help", text.substring(link.start, link.start + "the help".length))
    }
}
