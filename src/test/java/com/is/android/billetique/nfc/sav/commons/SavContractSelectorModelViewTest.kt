/*
 * Builds refundable products that differ only in start, end and zone, then checks the title the
 * selector model view derives from them. The default locale is set to English for each test and
 * restored afterwards, because the expected day and month names depend on it.
 */
package com.`is`.android.billetique.nfc.sav.commons

import com.`is`.android.billetique.nfc.models.customdatas.Contracti18n
import com.`is`.android.billetique.nfc.models.customdatas.CustomDatas
import com.`is`.android.billetique.nfc.models.customdatas.Descriptions
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import java.math.BigInteger
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The title a refundable contract shows in the after-sales refund picker. */
class SavContractSelectorModelViewTest {

    /**
     * The locale in force before the test, put back in restore.
     */
    private lateinit var saved: Locale

    @Before
    fun english() {
        saved = Locale.getDefault()
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun restore() = Locale.setDefault(saved)

    /**
     * Every other field is fixed, so only the dates and the zone vary; the zone is "XX" unless a
     * test passes one.
     */
    private fun product(start: String?, end: String?, zone: String = "XX"): RefundableProduct {
        val i18n = Contracti18n("", emptyList(), "", "")
        return RefundableProduct(
            networkCode = 1, productCode = 2, description = Descriptions(i18n, i18n, i18n, i18n),
            title = "Pass", amount = 100, vatRate = "10", currency = "EUR", start = start, end = end,
            zonePriceId = zone, orderId = 42, contractId = BigInteger.ONE, customData = CustomDatas(),
            operationId = "op", holderDataCommercialId = 0, holderDataCommercialValue = "",
            holderDataCardStatus = 0, holderDataCardStatusValue = "",
        )
    }

    /**
     * The click callback is empty; only getRefundTitle is exercised.
     */
    private fun title(p: RefundableProduct) = SavContractSelectorModelView(p) {}.getRefundTitle()

    @Test
    fun `a one-day ticket shows its day and a month pass its month`() {
        // Start and end on the same day show that day ("03 Mar 2025"). A range from the 1st to the
        // 31st of March shows the month instead ("March 2025").
        assertEquals("Pass - 03 Mar 2025", title(product("2025-03-03T08:00:00", "2025-03-03T20:00:00")))
        assertEquals("Pass - March 2025", title(product("2025-03-01T00:00:00", "2025-03-31T00:00:00")))
    }

    @Test
    fun `a known zone code adds its zone range and a count product shows the bare title`() {
        // Zone "07" appends "(Zone 1-3)" after the date. With neither start nor end, the title
        // stays the bare "Pass".
        assertEquals("Pass - 03 Mar 2025 (Zone 1-3)", title(product("2025-03-03T08:00:00", "2025-03-03T09:00:00", zone = "07")))
        assertEquals("Pass", title(product(null, null)))
    }
}
