/*
 * Two errors go through ErrorStateViewModel.handleError, and the test reads both errorEvents and
 * errorState after running the main looper each time. A UgapException keeps its failure and cause
 * codes, and BACKEND_PENDING_OPERATION becomes an ON_HOLD failure. Any other exception gives
 * PaymentFailure.default on both channels.
 */
package app.nfc.support

import android.os.Looper
import app.ticketing.error.PaymentFailure
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.events.FailureType
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK error channel that the ticketing screens observe (SdkErrorHandler's shared state). */
@RunWith(RobolectricTestRunner::class)
class ErrorStateViewModelTest {

    @Test
    fun aFailedSdkCallReachesObserversOnceWithItsCodesAndOtherExceptionsPostTheDefault() {
        val errors = ErrorStateViewModel()
        // Registers an active observer, as a screen would, before any error is handled. The empty
        // lambda ignores what it receives.
        errors.errorEvents.observeForever { }

        errors.handleError(Result.Error(UgapException(FailureCode.BACKEND_PENDING_OPERATION, CauseCode.ILLEGAL_STATE)))
        // Runs whatever handleError queued on the main looper, so the values read next are the
        // ones it set.
        shadowOf(Looper.getMainLooper()).idle()
        val event = errors.errorEvents.value!!
        val failure = event.getContentIfNotHandled()!!
        assertEquals(FailureCode.BACKEND_PENDING_OPERATION, failure.failure)
        assertEquals(CauseCode.ILLEGAL_STATE, failure.cause)
        assertEquals(FailureType.ON_HOLD, failure.dieAction)
        assertSame(failure, errors.errorState.value)
        // The first read marked the event handled, so a second read gets null.
        assertNull(event.getContentIfNotHandled())

        errors.handleError(Result.Error(IllegalStateException("no card")))
        shadowOf(Looper.getMainLooper()).idle()
        // peekContent reads the content without marking it handled.
        assertSame(PaymentFailure.default, errors.errorEvents.value!!.peekContent())
        assertSame(PaymentFailure.default, errors.errorState.value)
    }
}
