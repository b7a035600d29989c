/*
 * Checks CardErrorMapper, which is built from an error code, a cause and the application context.
 * It pins the retry policy and blocking state chosen for each error and cause pair. It also pins
 * how TAG_NOT_FOUND with an unknown cause is rewritten, and which string resources are used when
 * an error has no text of its own.
 */
package nfc.ticketing.errors

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ticketing.error.TicketingError
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How the ticketing error screen sorts an error: its exit/retry policy, whether it blocks, and the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class CardErrorMapperTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Both strings go straight into a TicketingError; the mapper may rewrite it, as its
     * ticketingError property shows.
     */
    private fun mapper(error: String, cause: String) = CardErrorMapper(TicketingError(error, cause), context)

    @Test
    fun theDisplayedCauseDecidesThePolicy() {
        // A rooted device gives a blocking screen with no exit.
        val rooted = mapper("SE_ERROR", "ROOTED_DEVICE_DETECTED")
        assertEquals(ErrorScreenType.NO_EXIT, rooted.getRetryPolicy())
        assertTrue(rooted.isBlocking())
        assertEquals(ErrorScreenType.NO_RETRY, mapper("BINDING_ERROR", "NO_CAUSE").getRetryPolicy())
        assertEquals(ErrorScreenType.INCOMPATIBLE_CARD, mapper("READ_ERROR", "CARD_COMMUNICATION_ERROR").getRetryPolicy())
        // An error code the mapper does not know falls back to a non-blocking retry screen.
        val unknown = mapper("SOMETHING_NEW", "NO_CAUSE")
        assertEquals(ErrorScreenType.RETRY, unknown.getRetryPolicy())
        assertFalse(unknown.isBlocking())
    }

    @Test
    fun aTagNotFoundOfUnknownCauseReadsAsAnInvalidCardType() {
        val mapper = mapper("TAG_NOT_FOUND", "UNKNOWN")

        // The UNKNOWN cause is replaced by CARD_INVALID_TYPE_ERROR, and the policy then follows
        // the replaced cause.
        assertEquals(TicketingError("TAG_NOT_FOUND", "CARD_INVALID_TYPE_ERROR"), mapper.ticketingError)
        assertEquals(ErrorScreenType.INCOMPATIBLE_CARD, mapper.getRetryPolicy())
        // no text of its own: the generic ticketing texts, by length
        assertEquals(R.string.ticketing_generic_error_title, mapper.getShortMessageRes())
        assertEquals(R.string.ticketing_generic_error_description, mapper.getLongMessageRes())
        assertEquals(R.string.common_button_retry, mapper.getRetryMessageRes())
        assertEquals(R.string.common_button_cancel, mapper.getCancelMessageRes())
    }
}
