/*
 * Checks three after-sales helpers directly: isSavCategory over category ids, toCategory from a
 * category to its ContactUsSource, and toMultipartPart on a File. The tests share no state. The
 * last one writes a temporary file, then reads the built part's headers and body back through an
 * okio Buffer.
 */
package app.sav.confirmation

import app.sav2.ContactUsSource
import app.sav2.toCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The after-sales request rules: which categories are sent as SAV requests, where their
 * "contact us" link leads, and how an attached file is sent.
 */
@RunWith(RobolectricTestRunner::class)
class SavCategoriesTest {

    @Test
    fun refundAndLossRequestsAreSavRequests() {
        assertTrue(isSavCategory(SavApiCategory.RMB_OK.id))
        assertTrue(isSavCategory(SavApiCategory.LOST.id))
        assertTrue(isSavCategory(SavApiCategory.DISPUTE_BILL.id))
        // A null id passes the same check as the refund and loss ids.
        assertTrue(isSavCategory(null))
    }

    @Test
    fun accountAndTravelQuestionsAndSecondRequestsAreNot() {
        assertFalse(isSavCategory(SavApiCategory.SUSPRESSION_COMPTE.id))
        assertFalse(isSavCategory(SavApiCategory.TRAJET_HORARIES.id))
        assertFalse(isSavCategory(SavApiCategory.RECLAMATION.id))
        assertFalse(isSavCategory(SavApiCategory.SECOND_REQUEST.id))
        // SECOND_REQUEST is listed in refundCategories, yet isSavCategory rejects it, so that list
        // alone does not decide the answer.
        assertTrue(refundCategories.contains(SavApiCategory.SECOND_REQUEST.id))
    }

    @Test
    fun refundCategoriesLeadToTheirContactPage() {
        assertEquals(ContactUsSource.USER_REQUEST, SavApiCategory.RMB_KO.toCategory())
        assertEquals(ContactUsSource.USER_REQUEST, SavApiCategory.RMB_REFUNDABLE.toCategory())
        assertEquals(ContactUsSource.DYSFUNCTION_VALIDATION, SavApiCategory.DYSVAL_RMB_OK.toCategory())
        // LOST has no contact page of its own and maps to UNKNOWN.
        assertEquals(ContactUsSource.UNKNOWN, SavApiCategory.LOST.toCategory())
    }

    @Test
    fun attachedFileIsSentUnderItsOwnName() {
        val file = File.createTempFile("receipt", ".txt").apply { writeText("order 42") }
        val part = file.toMultipartPart()

        // orEmpty turns missing headers into an empty string, so a part without
        // Content-Disposition fails the contains checks instead of throwing.
        val disposition = part.headers?.get("Content-Disposition").orEmpty()
        assertTrue(disposition.contains("name=\"file\""))
        assertTrue(disposition.contains("filename=\"${file.name}\""))
        // writeTo streams the part's body into the buffer, and reading it as UTF-8 gives back the
        // file's text unchanged.
        val body = Buffer().also { part.body.writeTo(it) }.readUtf8()
        assertEquals("order 42", body)
    }
}
