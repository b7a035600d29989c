/*
 * Maps a BookingResponse, parsed with the app's GsonFactory Gson, to a Booking with toBooking. The
 * operator brand is passed in and must come through as the same instance. The tests cover field
 * carry-over, the summing of payment sources, and how an unknown status is treated compared with
 * an unknown trip status.
 */
package app.booking.response

import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.maas.data.booking.Booking
import network.json.GsonFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** A booking as the MaaS server sends it, turned into the booking the bookings screens show. */
class BookingMapperTest {

    /**
     * The same brand object is given to every mapping, so assertSame can check it is kept rather
     * than rebuilt.
     */
    private val brand = AppNetwork.Operator("CAR", "Cars", null, emptyList(), "#000000", null)

    private fun response(json: String) =
        GsonFactory.createGson().fromJson(json, BookingResponse::class.java)

    @Test
    fun aServerBookingKeepsItsIdStatusPlacesAndPaymentTotal() {
        val booking = response(
            """{"id":"B1","mode":"CAR","provider":"CAR","status":"ONGOING","paymentProfile":"PRO",
               "driver":{"id":"D7"},
               "startLocation":{"label":"Station","latitude":48.85,"longitude":2.35,"stationName":"ST1"},
               "endLocation":{"label":"End"},
               "paymentSources":[{"type":"CARD","amount":250,"currency":"EUR"},{"type":"PASS","amount":100}]}"""
        ).toBooking(brand)

        assertEquals("B1", booking.id)
        assertEquals(Booking.Status.ONGOING, booking.status)
        assertSame(brand, booking.brand)
        assertEquals("PRO", booking.paymentProfile)
        // The driver's id becomes the booking's bookingRequestID.
        assertEquals("D7", booking.bookingRequestID)
        assertEquals("ST1", booking.startStationId)
        assertEquals(48.85, booking.from!!.latitude, 0.0)
        // The end has a label but no coordinates, so there is no destination point.
        assertNull(booking.destination)
        // Source types keep their order and their amounts add up: 250 + 100 = 350. Only the card
        // source names a currency, and the summary carries EUR.
        assertEquals(Booking.PaymentSummary(listOf("CARD", "PASS"), 350, "EUR"), booking.paymentSummary)
    }

    @Test
    fun theStatusMustBeKnownWhileAnUnknownTripStatusIsDropped() {
        val unknownTrip = response("""{"id":"B2","mode":"TAXI","status":"CONFIRMED","tripStatus":"SOMEWHERE"}""")
        assertNull(unknownTrip.toBooking(brand).tripStatus)

        val unknownStatus = response("""{"id":"B3","mode":"TAXI","status":"LOST"}""")
        // runCatching catches what toBooking throws, so the test can check the failure's type
        // rather than let it end the test.
        assertTrue(runCatching { unknownStatus.toBooking(brand) }.exceptionOrNull() is IllegalArgumentException)
    }
}
