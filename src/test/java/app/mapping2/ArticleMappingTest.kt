/*
 * Parses product JSON with Gson into RemoteOffers and maps it through toArticles. The tests check
 * which offer type each product becomes from the prices it carries, and how titles and pass kinds
 * are chosen. The locale that the second test changes is reset after each test.
 */
package app.mapping2

import app.offer.DateZoneOffer
import app.offer.MultiZoneOffer
import app.offer.TalveLix
import app.offer.UnitPriceOffer
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.util.Locale

/** The offers the card SDK (or the watch) lists, as the ticketing screens get them (toArticles). */
@RunWith(RobolectricTestRunner::class)
class ArticleMappingTest {

    /**
     * Captured at construction so the default locale can be restored, because Locale.setDefault
     * changes it for the whole JVM.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreTheLocale() = Locale.setDefault(defaultLocale)

    private fun offers(products: String) = Gson().fromJson("""{"products":[$products]}""", RemoteOffers::class.java).toArticles()

    /**
     * Builds one zone price object: zone("1", 250) gives zone 1 at unit price 250 with a VAT rate
     * of 10.
     */
    private val zone = { id: String, price: Int -> """{"zoneId":"$id","zoneLabel":"Zone $id","unitPrice":$price,"vatRate":10}""" }

    @Test
    fun zonePricesWithCountersComeFirstThenDatedPricesThenTheUnitPrice() {
        // Product 1 carries a unit price of 999, a counter and dated prices, yet becomes a unit
        // price offer at its zone's 250, so counters come first.
        val (oneZone, twoZones, dated, plain) = offers(
            """{"productId":1,"unitPrice":999,"zonesPricesCounters":[{"counters":[{"minBuyValue":1,"maxBuyValue":5,"stepBuyValue":1}],"zonesPrices":[${zone("1", 250)}]}],
                "datesZonesPrices":[{"dates":[],"zonesPrices":[]}]},
               {"productId":2,"zonesPricesCounters":[{"zonesPrices":[${zone("1", 250)},${zone("2", 400)}]}]},
               {"productId":3,"datesZonesPrices":[{"dates":[{"minStartDate":"2026-01-01","maxStartDate":"2026-01-31","unit":"d","duration":1,"step":1}],"zonesPrices":[${zone("3", 500)}]}]},
               {"productId":4,"unitPrice":180}"""
        )

        // Each as cast fails the test if the offer has another type, and smart-casts it for the
        // asserts that follow.
        oneZone as UnitPriceOffer
        assertEquals(BigDecimal(250), oneZone.unitPrice)
        assertEquals(5, oneZone.counter!!.max)
        assertEquals("1", oneZone.zone!!.id)
        twoZones as MultiZoneOffer
        assertEquals(listOf("1", "2"), twoZones.zonesPricesCounters.zonesPrices.map { it.id })
        dated as DateZoneOffer
        assertEquals("2026-01-31", dated.datesZonesPrice().dates.single().maxStartDate)
        plain as UnitPriceOffer
        assertEquals(BigDecimal(180), plain.unitPrice)
        assertEquals(null, plain.zone)
    }

    private fun DateZoneOffer.datesZonesPrice() = datesZonesPrices.single()

    @Test
    fun titlesTakeTheDeviceLanguageThenFrenchAndMonthlyOffersTheirMonthAndSomeProductsArePassesOfTheirKind() {
        Locale.setDefault(Locale.FRENCH)
        val (monthly, english, unnamed, visit) = offers(
            """{"productId":10,"talveLix":"3","labels":{"fr":{"longLabelName":"Forfait mois"}},
                "datesZonesPrices":[{"dates":[{"minStartDate":"2026-03-01","unit":"m"}]}]},
               {"productId":11,"talveLix":"2","labels":{"en":{"longLabelName":"Ticket"}}},
               {"productId":12,"talveLix":"9"},
               {"productId":21,"talveLix":"2","labels":{"fr":{"longLabelName":"Visite"}}}"""
        )

        // The month name of the monthly offer's start date is appended in the device language.
        assertEquals("Forfait mois Mars", monthly.titleOffer)
        assertEquals(TalveLix.PASS, monthly.talveLix)
        // Only French and the device language are looked up.
        assertEquals("Langue non reconnue", english.titleOffer)
        assertEquals(TalveLix.UNITARY, english.talveLix)
        assertEquals(TalveLix.UNKNOWN, unnamed.talveLix)
        // Products 11 and 21 share talveLix 2, yet 21 is a Paris visit pass, so the product id
        // decides that kind.
        assertEquals(TalveLix.PARIS_VISIT, visit.talveLix)
        assertTrue(offers("").isEmpty())
    }
}
