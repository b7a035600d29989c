/*
 * Checks that toStatusReports turns a map from SDK source type to status report into a list of
 * support statuses. Each test builds a small map, converts it, and checks the converted entries
 * field by field. A well-formed entry keeps its source, status, cause and eligibility. An entry
 * whose key is not a SourceType, or whose value is not a StatusReport, is expected to disappear.
 * SDK values with no app counterpart are expected to become NOT_INITIALIZED or UNKNOWN.
 */
package status

import com.cysafen.sdk.ugap.common.entrypoint.EligibilityStatus
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.common.entrypoint.StatusReport
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The SDK's status map (source type -> status report) as the NFC session reads it.
 */
class StatusReportsTest {

    @Test
    fun eachSourceReportBecomesASupportStatus() {
        // The StatusReport arguments are eligibility, then status, then cause, as the assertions
        // below pair them: ELIGIBLE lands in eligibility and INITIALIZED_HCE in status.
        val statuses = mapOf(
            SourceType.HCE to StatusReport(EligibilityStatus.ELIGIBLE, EligibilityStatus.INITIALIZED_HCE, EntryPointCallback.NO_CAUSE),
        ).toStatusReports()

        assertEquals(1, statuses.size)
        with(statuses.single()) {
            assertEquals(TicketingSupportType.HCE, supportType)
            assertEquals(StatusCode.INITIALIZED_HCE, status)
            assertEquals(CauseCode.NO_CAUSE, cause)
            assertEquals(StatusCode.ELIGIBLE, eligibility)
        }
    }

    @Test
    fun entriesThatAreNotSourceReportsAreDropped() {
        // The map is typed Any? to Any? so a String key and a String value can sit beside real
        // entries; only the SIM entry has both a SourceType key and a StatusReport value, so it
        // alone is expected to survive.
        val statuses = mapOf<Any?, Any?>(
            "SIM" to StatusReport(EligibilityStatus.ELIGIBLE, EligibilityStatus.ELIGIBLE, EntryPointCallback.NO_CAUSE),
            SourceType.ESE to "not a report",
            SourceType.SIM to StatusReport(EligibilityStatus.NOT_ELIGIBLE, EligibilityStatus.NOT_INITIALIZED, EntryPointCallback.NO_CAUSE),
        ).toStatusReports()

        assertEquals(listOf(TicketingSupportType.SIM), statuses.map { it.supportType })
    }

    @Test
    fun namesTheAppDoesNotKnowFallBack() {
        // The test expects STATUS_OK and GATEWAY_TIMEOUT to have no counterpart in the app's
        // StatusCode and CauseCode: both status fields fall back to NOT_INITIALIZED and the cause
        // falls back to UNKNOWN.
        val status = mapOf(
            SourceType.ESE to StatusReport(EligibilityStatus.STATUS_OK, EligibilityStatus.STATUS_OK, EntryPointCallback.GATEWAY_TIMEOUT),
        ).toStatusReports().single()

        assertEquals(StatusCode.NOT_INITIALIZED, status.status)
        assertEquals(StatusCode.NOT_INITIALIZED, status.eligibility)
        assertEquals(CauseCode.UNKNOWN, status.cause)
    }
}
