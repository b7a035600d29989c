/*
 * Checks the mapping of purchase history to the receipts request. Each PurchaseHistory becomes one
 * invoice whose dates are ISO 8601 strings carrying the offset that holds in the default time zone
 * on that date. Missing validity dates stay null. The default zone is pinned to Europe/Paris
 * around each test so the expected offsets are fixed.
 */
package com.app.idfm.maas.data.enterprise.support.request

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class ReceiptsRequestKtTest {

    /**
     * The JVM's zone before the test, put back in tearDown because TimeZone.setDefault changes
     * global state.
     */
    private val defaultTimeZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Paris is +02:00 in summer and +01:00 in winter, which lets one request show both
        // offsets.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(defaultTimeZone)
    }

    /**
     * clear() zeroes the seconds and milliseconds before the fields are set; months are
     * zero-based, hence the Calendar constants.
     */
    private fun date(year: Int, month: Int, day: Int, hour: Int, minute: Int): Date =
        Calendar.getInstance().apply {
            clear()
            set(year, month, day, hour, minute)
        }.time

    private fun purchase(startDate: Date?, endDate: Date?) = PurchaseHistory(
        purchaseDate = date(2023, Calendar.JUNE, 1, 12, 30),
        orderId = "order-1",
        status = OperationStatus.DELIVERED,
        calypsoId = "calypso",
        qty = 2,
        productId = 7,
        productName = "Navigo Mois",
        startDate = startDate,
        endDate = endDate,
        hasQuantity = false,
        price = 8640,
        support = null,
        zoneMin = 1,
        zoneMax = 5,
        icon = "icon",
    )

    @Test
    fun purchaseBecomesInvoiceWithIsoDatesAndItsOffset() {
        val request = listOf(
            purchase(date(2023, Calendar.JUNE, 1, 0, 0), date(2023, Calendar.DECEMBER, 31, 23, 59))
        ).toReceiptRequest()

        val invoice = request.invoices.single()
        assertEquals("order-1", invoice.transaction.orderId)
        // 12:30 local time on 1 June falls in Paris summer time, so it is written with +02:00.
        assertEquals("2023-06-01T12:30:00+02:00", invoice.transaction.purchaseDate)
        assertEquals(8640, invoice.transaction.amountInclTaxes)
        val details = invoice.products.single().details
        assertEquals("2023-06-01T00:00:00+02:00", details.validityStart)
        // 31 December falls in winter time, so its offset is +01:00: the offset is taken for each
        // date, not once for the request.
        assertEquals("2023-12-31T23:59:00+01:00", details.validityEnd)
    }

    @Test
    fun purchaseWithoutValidityLeavesItsDatesOut() {
        // toInvoice maps a single purchase directly, with no request around it.
        val details = purchase(null, null).toInvoice().products.single().details

        assertNull(details.validityStart)
        assertNull(details.validityEnd)
    }
}
