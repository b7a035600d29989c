/*
 * Builds TransferEligibilityErrorResponse values from lists of blocking-reason codes and checks
 * which exception toErrorState picks. Only the first code decides. Several codes lead to one
 * exception type. A null list, a null code or an unlisted code falls back to
 * DefaultBlockingReasonException.
 */
package dramevio.api

import errors2.AuthorizationException
import errors2.BlockingReason1545Exception
import errors2.BlockingReason1559Exception
import errors2.BlockingReason1Exception
import errors2.DefaultBlockingReasonException
import errors2.RateLimitException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The card transfer back end's refusal: its first blocking reason decides the error the transfer screen shows. */
class TransferErrorMapperTest {

    /**
     * Each code becomes a BlockingReasonResponse whose message is "reason " followed by the code,
     * so the asserted message shows which reason was used. A null code yields "reason null".
     */
    private fun refusal(vararg codes: Int?) =
        TransferEligibilityErrorResponse(codes.map { BlockingReasonResponse(it, "reason $it") })

    @Test
    fun theFirstReasonDecidesAndSharedCodesGiveOneError() {
        // 94 alone gives the rate-limit type, but here it follows 1576, so the result is the 1545
        // type carrying 1576's message.
        val error = refusal(1576, 94).toErrorState()
        assertTrue(error is BlockingReason1545Exception)
        assertEquals("reason 1576", error.errorMessage)
        assertTrue(refusal(132).toErrorState() is BlockingReason1Exception)
        assertTrue(refusal(1563).toErrorState() is BlockingReason1559Exception)
        assertTrue(refusal(1546).toErrorState() is AuthorizationException)
        assertTrue(refusal(94).toErrorState() is RateLimitException)
    }

    @Test
    fun noReasonOrAnUnknownCodeGivesTheDefaultError() {
        // A null reason list is passed directly, which differs from a list holding one null code.
        assertTrue(TransferEligibilityErrorResponse(null).toErrorState() is DefaultBlockingReasonException)
        assertTrue(refusal(null).toErrorState() is DefaultBlockingReasonException)
        assertTrue(refusal(4242).toErrorState() is DefaultBlockingReasonException)
    }
}
