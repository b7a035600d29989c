/*
 * Parses a JSON card with Gson into the SDK's CardContent, maps it with toCardData and wraps it in
 * SupportContent with the id "42". It checks how the counter structure sets each contract's
 * validity type and dates, how statuses and availability are derived, which description texts are
 * kept, and which contracts count as selected.
 */
package app.cardmap

import app.calypso.ContractStatus
import app.calypso.SupportContent
import app.calypso.isActiveContract
import app.util.parseDateFormat
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** A card read by the SDK becomes the app's SupportContent: contracts, counters, statuses and texts. */
@RunWith(RobolectricTestRunner::class)
class CardMappingTest {

    /**
     * Three contracts: a ticket count of 3 (structure 12), a duration (structure 3) whose counter
     * carries an end date, and structure 12 again with a count of 0.
     */
    private val card = """{"contracts":[
        {"recordNumber":1,"priority":0,"contractTarif":2,"contractStatus":"01",
         "counter":{"counterStructureNumber":12,"counterContractCount":3},
         "contractValidityInfo":{"contractZones":"1-5"},
         "contractSaleData":{"contractSaleDate":"2026-01-01","contractSaleAgent":1,"contractSaleDevice":2},
         "contractDescriptionsMap":{"fr":{"title":"Carnet","shortDesc":"s","longDesc":"l",
           "resources":[{"tag":"fr","value":"u"},{"value":"no-tag"}]}}},
        {"recordNumber":2,"priority":0,"contractTarif":5,"contractStatus":"3F",
         "counter":{"counterStructureNumber":3,"counterContractCount":0,"counterValidityEndDate":"2020-01-31"},
         "contractValidityInfo":{"contractStartDate":"2019-12-01","contractEndDate":"2099-01-01"}},
        {"recordNumber":3,"priority":0,"contractTarif":2,"contractStatus":"ok",
         "counter":{"counterStructureNumber":12,"counterContractCount":0}}]}"""

    @Test
    fun cardContentBecomesSupportContent() {
        // The default locale is French so that the "fr" descriptions are used.
        Locale.setDefault(Locale.FRANCE)
        val support = SupportContent("42", Gson().fromJson(card, CardContent::class.java).toCardData())
        // Destructuring takes the first three contracts, in the JSON's record order.
        val (tickets, pass, empty) = support.contracts

        // Structure 12 is a ticket count; it is available while the count is positive.
        assertEquals(ContractType.QUANTITY, tickets.validityType)
        assertEquals(3, tickets.counter?.count)
        assertTrue(tickets.isActiveContract())
        assertEquals("2026-01-01", tickets.saleData.saleDate)
        assertEquals("Carnet", tickets.descriptionText)
        // The resource without a tag is dropped, leaving only "u".
        assertEquals(listOf("u"), tickets.descriptionItems.map { it.url })
        // The missing English entry gives an empty title rather than null.
        assertEquals("", tickets.descriptions?.en?.title)

        // Structure 3 is a duration: its end date comes from the counter, not from the contract.
        assertEquals(ContractType.UNTIL_DATE, pass.validityType)
        // The contract's own start date, 2019-12-01, is not kept.
        assertNull(pass.validityInfo.startDate)
        assertEquals("2020-01-31".parseDateFormat("yyyy-MM-dd"), pass.validityInfo.endDate)
        // Status "3F" maps to INVALIDATE, and the contract is then unavailable.
        assertEquals(ContractStatus.INVALIDATE, pass.status)
        assertFalse(pass.isAvailable())

        // The status text "ok" maps to ACTIVE, yet a count of 0 leaves the contract unavailable.
        assertEquals(ContractStatus.ACTIVE, empty.status)
        assertFalse(empty.isAvailable())
        // Only the contract with tickets left is selected.
        assertEquals(listOf(tickets), support.selectedContracts)
    }
}
