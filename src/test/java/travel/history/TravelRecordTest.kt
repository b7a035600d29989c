/*
 * Checks travel records under Robolectric: Parcel round trips of both record kinds with their
 * linked trips, equality versus the content and item checks, and isBusTram for each pricing mode.
 * complete builds a CompleteRecord with few varying fields. roundTrip writes, rewinds and reads
 * through the creator passed in.
 */
package travel.history

import android.os.Parcel
import app.journey6.TransportMode
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TravelRecordTest {

    /**
     * Every record built here has recordId 1 and ends 60 000 ms after it begins. firstStation is
     * true exactly when no previous trip is given. Records differ only in begin, pricingMode and
     * previous.
     */
    private fun complete(begin: Long, pricingMode: PricingMode?, previous: TravelRecord? = null) =
        TravelRecord.CompleteRecord(
            recordId = 1,
            beginDate = Date(begin),
            endDate = Date(begin + 60_000),
            pricingMode = pricingMode,
            journeyType = CompletedMode.COMPLETED,
            beginStationLabel = "Gare du Nord",
            endStationLabel = "Chatelet",
            firstStation = previous == null,
            isLastStation = false,
            itemCount = 2,
            previousTrip = previous,
            nextTrip = null
        )

    /**
     * The creator is passed in because each record subtype has its own CREATOR, and the result
     * keeps the caller's type T.
     */
    private fun <T : TravelRecord> roundTrip(record: T, creator: android.os.Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            record.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun incompleteRecordWithItsKnownValidationAndLinkedTripSurvivesAParcel() {
        // A complete record nested as the previous trip. The round trip has to carry it inside the
        // incomplete record.
        val previous = complete(1_000, PricingMode.METRO)
        val record = TravelRecord.IncompleteRecord(
            recordId = null,
            beginDate = Date(5_000_000),
            endDate = null,
            pricingMode = null,
            journeyType = CompletedMode.INCOMPLETE,
            beginStationLabel = "Nation",
            endStationLabel = null,
            firstStation = false,
            isLastStation = true,
            itemCount = 2,
            previousTrip = previous,
            nextTrip = null,
            knownValidationType = ValidationType.SORTIE,
            validationLocalisationLabel = "Nation",
            knownTransportMode = TransportMode.RER,
            validationLocalisationId = "42",
            travelId = "t-1",
            completionLimitDate = Date(9_000_000),
            validationDate = Date(5_000_000)
        )

        val read = roundTrip(record, TravelRecord.IncompleteRecord.CREATOR)

        // Equality covers the nested previous trip as well, as the check on previousTrip below
        // confirms.
        assertEquals(record, read)
        assertEquals(TransportMode.RER, read.knownTransportMode)
        assertEquals(ValidationType.SORTIE, read.knownValidationType)
        assertEquals(previous, read.previousTrip)
    }

    @Test
    fun completeRecordKeepsNullPricingModeAndComparesLinkedTripsDeeply() {
        // The outer record has a null pricing mode, and its previous trip is priced BUS_TRAM.
        val record = complete(2_000, null, previous = complete(1_000, PricingMode.BUS_TRAM))
        val read = roundTrip(record, TravelRecord.CompleteRecord.CREATOR)

        assertEquals(record, read)
        assertTrue(record.isContentSame(read))
        // Another linked trip is other content, though the item check looks at beginDate only.
        val other = complete(2_000, null, previous = complete(1_000, PricingMode.METRO))
        // other has the same begin, 2 000, and the same null pricing. Only its previous trip's
        // mode differs, METRO instead of BUS_TRAM.
        assertNotEquals(record, other)
        assertFalse(record.isContentSame(other))
        assertTrue(record.isSameItem(other))
    }

    @Test
    fun onlyBusAndTramPricingModesCountAsBusTram() {
        // Both BUS_TRAM modes count as bus/tram. METRO and a missing pricing mode do not.
        assertTrue(complete(0, PricingMode.BUS_TRAM).isBusTram)
        assertTrue(complete(0, PricingMode.BUS_TRAM_LONGUE_DISTANCE).isBusTram)
        assertFalse(complete(0, PricingMode.METRO).isBusTram)
        assertFalse(complete(0, null).isBusTram)
    }
}
