/*
 * Calls the parseSipsError extension on a bank-style string, a backend-style string and null, and
 * checks the type and code each one maps to.
 */
package app.ticketing.error

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A plain Application: the mapper needs nothing that the app's start sets up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SipsErrorMapperTest {

    @Test
    fun paymentErrorsAreSortedByTheirPrefix() {
        val bank = "Sips 05".parseSipsError()
        assertEquals(PaymentErrorType.BankPaymentError, bank.errorType)
        // The bank code drops the prefix and the space: "Sips 05" gives "05".
        assertEquals("05", bank.errorCode)

        val backend = "ATL-12".parseSipsError()
        assertEquals(PaymentErrorType.BackendPaymentError, backend.errorType)
        // The backend code keeps its prefix, so the whole string is the code.
        assertEquals("ATL-12", backend.errorCode)

        // A null input is accepted and gives the other type with a null code.
        val other = (null as String?).parseSipsError()
        assertEquals(PaymentErrorType.OtherPaymentError, other.errorType)
        assertEquals(null, other.errorCode)
    }
}
