/*
 * Checks that a public transport step's duration text carries accessibility pictograms as image
 * spans. It also calls `StringHelpers.buildAccessibilityText` directly with each value of its
 * boolean argument. The `icons` helper reads the spans back as drawable resource ids, in text
 * order, so tests compare plain lists of ids. Robolectric supplies the Android context and records
 * which resource each bitmap was loaded from.
 */
package app.trip.steps

import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.test.core.app.ApplicationProvider
import app.accessibility.AccessibilityIcons
import app.line2.MobilityFacilities
import app.map.StringHelpers
import app.resources4.DrawableIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric gives the test real `Spanned` text and drawables without a device.
 */
@RunWith(RobolectricTestRunner::class)
class PublicTransportStepTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** The drawables of the text's pictograms, in order. */
    private fun icons(text: CharSequence?): List<Int> {
        // A null text counts as having no pictograms.
        if (text == null) return emptyList()
        // The text must be a `Spanned`, or the cast throws and the test fails.
        val spanned = text as Spanned
        // `getSpans` isn't relied on for position order, so the spans are sorted by where they
        // start.
        return spanned.getSpans(0, spanned.length, ImageSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
            .map { shadowOf(it.drawable as BitmapDrawable).createdFromResId }
    }

    @Test
    fun durationTextShowsTheLinesAccessibilityPictograms() {
        val step = PublicTransportStep()
        // A step with no service status set has no duration text.
        assertNull(step.getDurationText(context))

        // Four statuses give four icons: the general accessibility icon first, then ramp, audio
        // and visual, in that order.
        step.setServiceStatus(MobilityFacilities("AVAILABLE_W_RAMP", "AVAILABLE", "AVAILABLE", "AVAILABLE"))
        assertEquals(
            listOf(AccessibilityIcons.accessibilityIcon, DrawableIds.accessibilityRamp, DrawableIds.audioInfo, DrawableIds.visualInfo),
            icons(step.getDurationText(context)),
        )
    }

    @Test
    fun noInfoRampIsHiddenOnlyWhenAskedAndUnknownStatusesShowNothing() {
        val noInfo = MobilityFacilities("NO_INFO", "NO_INFO", "NO_INFO", "NO_INFO")
        // The step hides a NO_INFO ramp: nothing is left to show.
        assertNull(PublicTransportStep().apply { setServiceStatus(noInfo) }.getDurationText(context))
        // With the flag false, a NO_INFO ramp still yields its no-info icon. The other three
        // NO_INFO statuses add nothing.
        assertEquals(listOf(DrawableIds.accessibilityNoInfo), icons(StringHelpers.buildAccessibilityText(noInfo, false, context)))

        val unknown = MobilityFacilities("SOMETIMES", null, "AVAILABLE", null)
        // An unrecognised ramp value ("SOMETIMES") and null statuses add no icon. Only the
        // AVAILABLE visual status shows.
        assertEquals(listOf(DrawableIds.visualInfo), icons(StringHelpers.buildAccessibilityText(unknown, false, context)))
        // With the flag true, an AVAILABLE ramp shows the available icon.
        assertEquals(listOf(DrawableIds.accessibilityAvailable), icons(StringHelpers.buildAccessibilityText(MobilityFacilities("AVAILABLE", null, null, null), true, context)))
    }
}
