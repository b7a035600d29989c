/*
 * Checks the mapping of RefundableProductsResponse to the refund items the user picks from. It
 * covers Gson parsing of the server's JSON, numeric ids read from strings, the automatic-refund
 * flag, and the validity range picked from the span between the contract's start and end dates.
 * item builds a RefundableItem with fixed ids, title and amount, so a test varies only the dates
 * and the order type.
 */
package app.refund.model2

import com.google.gson.Gson
import commerce.refund.ValidityRange
import commerce.refund.formatTransportContractId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger

/**
 * The refund screen's list: the products the server says can be refunded become the products the
 * user picks from, each with how long it was valid.
 */
@RunWith(RobolectricTestRunner::class)
class RefundableProductsMappingTest {

    /**
     * Every date and the order type default to null, the case that gives a COUNT range and no
     * automatic refund.
     */
    private fun item(
        start: String? = null,
        end: String? = null,
        orderType: String? = null,
    ) = RefundableItem(
        contractAfterSaleOperationId = "op-1",
        articleId = 12,
        titleOffer = "Navigo Semaine",
        amount = 3080,
        extOrderId = "77",
        transportContractId = "123456789012345678901",
        contractValidityStartDate = start,
        contractValidityEndDate = end,
        refundOrderType = orderType,
    )

    @Test
    fun serverAnswerBecomesTheProductsToRefund() {
        val json = """
            {"refundableItems":[{"contractAfterSaleOperationId":"op-9","articleId":5,
             "titleOffer":"Navigo Mois","amount":8640,"saleAmount":9000,"extOrderId":"314",
             "transportContractId":"98765432109876543210","zonePriceId":"1-5",
             "contractValidityStartDate":"2024-01-01","contractValidityEndDate":"2024-01-31",
             "refundOrderType":"automatic"}]}
        """.trimIndent()

        // The JSON's zonePriceId and saleAmount fields are parsed but not asserted.
        val products = Gson().fromJson(json, RefundableProductsResponse::class.java).toRefundItems()

        assertEquals(1, products.size)
        val product = products.single()
        assertEquals("Navigo Mois", product.title)
        // The string "314" becomes the number 314.
        assertEquals(314, product.extOrderId)
        assertEquals("op-9", product.contractAfterSaleOperationId)
        // saleAmount takes the item's amount, 8640, not the JSON's saleAmount of 9000.
        assertEquals(8640, product.saleAmount)
        // Twenty digits do not fit in a Long, so the id is a BigInteger, and
        // formatTransportContractId gives back the same digits.
        assertEquals(BigInteger("98765432109876543210"), product.transportContractId)
        assertEquals("98765432109876543210", product.formatTransportContractId())
        // The order key joins extOrderId and title with a semicolon.
        assertEquals("314;Navigo Mois", product.orderKey)
        // Lower-case "automatic" counts as automatic, as upper-case "AUTOMATIC" does below.
        assertTrue(product.refundAutomatic!!)
        // A span of 30 days gives RANGE_MONTH.
        assertEquals(ValidityRange.RANGE_MONTH, product.validityRange)
    }

    @Test
    fun noListMeansNothingToRefund() {
        // A null list maps to an empty list rather than throwing.
        assertTrue(RefundableProductsResponse(refundableItems = null).toRefundItems().isEmpty())
    }

    @Test
    fun onlyAnAutomaticOrderIsRefundedAutomatically() {
        val products = RefundableProductsResponse(
            listOf(item(orderType = "AUTOMATIC"), item(orderType = "MANUAL"), item(orderType = null)),
        ).toRefundItems()

        // Only the AUTOMATIC order gives true; MANUAL and a missing type both give false, not
        // null.
        assertEquals(listOf(true, false, false), products.map { it.refundAutomatic })
    }

    @Test
    fun validityDaysPickTheRange() {
        fun rangeOf(start: String?, end: String?) =
            RefundableProductsResponse(listOf(item(start, end))).toRefundItems().single().validityRange

        // A span of 0 days gives SINGLE_DATE.
        assertEquals(ValidityRange.SINGLE_DATE, rangeOf("2024-01-04", "2024-01-04"))
        // Spans of 1 and 7 days give RANGE_WEEK, and 8 days is already RANGE_MONTH.
        assertEquals(ValidityRange.RANGE_WEEK, rangeOf("2024-01-04", "2024-01-05"))
        assertEquals(ValidityRange.RANGE_WEEK, rangeOf("2024-01-04", "2024-01-11"))
        assertEquals(ValidityRange.RANGE_MONTH, rangeOf("2024-01-04", "2024-01-12"))
        // 31 days still gives RANGE_MONTH; at 32 days the product becomes a COUNT.
        assertEquals(ValidityRange.RANGE_MONTH, rangeOf("2024-01-01", "2024-02-01"))
        assertEquals(ValidityRange.COUNT, rangeOf("2024-01-01", "2024-02-02"))
        // Swapped dates count the same span.
        assertEquals(ValidityRange.RANGE_WEEK, rangeOf("2024-01-11", "2024-01-04"))
        // Without both dates the product is a count of trips.
        assertEquals(ValidityRange.COUNT, rangeOf(null, "2024-01-04"))
        // A missing start date also gives COUNT.
        assertEquals(ValidityRange.COUNT, rangeOf("2024-01-04", null))
    }
}
