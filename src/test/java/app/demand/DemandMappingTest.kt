/*
 * Checks how one entry of the server's demand list (MyDemandsItemResponse) becomes a demand
 * through toDemand, and the helpers parseStatus, parseDemandType and isActive, under Robolectric.
 * Each test builds its input inline and asserts on the returned values, so no state is shared
 * between tests and they can run in any order. The inputs cover a full entry, statuses given by
 * name or by code, the active subset of DemandStatus, type codes with and without a prefix, and
 * entries whose status or date cannot be read.
 */
package app.demand

import app.demands.DemandStatus
import app.demands.DemandType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The user's demands list: each entry the server sends becomes a demand with its kind and status.
 */
@RunWith(RobolectricTestRunner::class)
class DemandMappingTest {

    @Test
    fun listEntryBecomesADemand() {
        // The test expects type code "c401" to map to DISPUTE_BILL and the status name
        // AWAITING_INFORMATION to map to WAITING_CUSTOMER.
        val demand = MyDemandsItemResponse(
            caseNumber = 42,
            creationDate = "2024-03-01T10:15:00",
            status = "AWAITING_INFORMATION",
            type = "c401",
        ).toDemand()

        assertEquals(42, demand.id)
        assertEquals(DemandType.DISPUTE_BILL, demand.type)
        assertEquals(DemandStatus.WAITING_CUSTOMER, demand.status)
        assertTrue(demand.isActive)
        // The date string carries no zone, and Calendar.getInstance reads fields in the default
        // zone, so the hour check of 10 passes only if the parse also used that default zone.
        val created = Calendar.getInstance().apply { time = demand.creationDate }
        assertEquals(2024, created.get(Calendar.YEAR))
        assertEquals(Calendar.MARCH, created.get(Calendar.MONTH))
        assertEquals(10, created.get(Calendar.HOUR_OF_DAY))
    }

    @Test
    fun statusIsReadFromItsNameOrItsCode() {
        // A status is accepted by its exact enum-style name or by its numeric code. Matching is
        // case-sensitive, so "closed_done" gives null, and an unlisted code such as "8" also gives
        // null rather than throwing.
        assertEquals(DemandStatus.CLOSED_TREATED, "CLOSED_DONE".parseStatus())
        assertEquals(DemandStatus.CLOSED_TREATED, "4".parseStatus())
        assertEquals(DemandStatus.REDIRECTED, "7".parseStatus())
        assertNull("closed_done".parseStatus())
        assertNull("8".parseStatus())
    }

    @Test
    fun onlyOpenStatusesAreActive() {
        // The filter keeps the order of values(), so this assertion also fixes the declaration
        // order NEW, IN_PROGRESS, WAITING_CUSTOMER.
        val active = DemandStatus.values().filter { isActive(it) }
        assertEquals(
            listOf(DemandStatus.NEW, DemandStatus.IN_PROGRESS, DemandStatus.WAITING_CUSTOMER),
            active
        )
    }

    @Test
    fun knownCodesWinOverTheFirstDigitFallback() {
        // By the test's name, listed codes are tried before a first-digit fallback. The "c" prefix
        // changes the outcome: "250" gives PB_PERSONAL_SPACE, while "c250" gives OTHER_DEMAND.
        assertEquals(DemandType.REQUEST_RECEIPE, "11".parseDemandType())
        assertEquals(DemandType.UPDATE_PERSONAL_INFO, "300".parseDemandType())
        assertEquals(DemandType.UPDATE_PERSONAL_INFO, "c112".parseDemandType())
        assertEquals(DemandType.PB_PERSONAL_SPACE, "250".parseDemandType())
        assertEquals(DemandType.REQUEST_ABOUT_APP, "150".parseDemandType())
        assertEquals(DemandType.OTHER_DEMAND, "c250".parseDemandType())
    }

    @Test
    fun entryWithoutAKnownStatusIsRefused() {
        val unknown = MyDemandsItemResponse(
            caseNumber = 1,
            creationDate = "2024-03-01T10:15:00",
            status = "ARCHIVED",
            type = "1",
        )
        // An unreadable status is not returned as a null demand; toDemand throws
        // NullPointerException instead.
        assertThrows(NullPointerException::class.java) { unknown.toDemand() }
        // copy keeps the case number and type and changes only status and date, so here only the
        // date format ("01/03/2024") makes toDemand fail.
        val undated = unknown.copy(status = "NEW", creationDate = "01/03/2024")
        assertThrows(NullPointerException::class.java) { undated.toDemand() }
        assertFalse(isActive(DemandStatus.CLOSED_ABANDONED))
    }
}
