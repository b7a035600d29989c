/*
 * Checks how toProduct turns a UnitPriceOffer parsed from server JSON into an Offer subtype: the
 * counter's min and max decide between a unit offer with a quantity and a default offer. Prices
 * are in cents. A pass built without zones has no formatted price.
 */
package app.checkout

import app.offer.UnitPriceOffer
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal
import java.util.Date

class ProductMapperTest {

    private fun offer(min: Int, max: Int): UnitPriceOffer {
        // In the raw string, \\n reaches Gson as a JSON escape and is decoded to a newline, which
        // is why the description reads "First\nSecond".
        val text = """{"longDesc":"First\\nSecond","shortDesc":"","title":"Ticket",
            "resources":[{"localePreambule":"info","url":"https://example.org/info"}]}"""
        // The counter's min, max and step are what toProduct reads to choose the offer kind.
        val json = """{"articleId":7,"productId":20491,"titleOffer":"Ticket","unitPrice":250,
            "counter":{"max":$max,"min":$min,"step":1},
            "description":{"fr":$text,"en":$text,"de":$text,"es":$text}}"""
        return Gson().fromJson(json, UnitPriceOffer::class.java)
    }

    @Test
    fun aCountedOfferBecomesAUnitOfferPricedForItsQuantityAndASingleOneADefaultOffer() {
        val unit = offer(min = 1, max = 10).toProduct() as Offer.OfferUnit
        assertEquals(1, unit.selectedQuantity)
        assertEquals("First\nSecond", unit.description)
        assertEquals("https://example.org/info", unit.infoUrl)
        // Prices are in cents: 4 tickets of 250 cost 10,00.
        assertEquals("1000", unit.copy(selectedQuantity = 4).formatedPrice()!!.filter { it.isDigit() })

        // With min and max both 1 there is no quantity to choose, and the result is a default
        // offer priced at the unit price.
        val single = offer(min = 1, max = 1).toProduct()
        assertTrue(single is Offer.OfferDefault)
        assertEquals(BigDecimal(250), (single as Offer.OfferDefault).price)
    }

    @Test
    fun aPassWithoutZonesHasNoPrice() {
        // The last argument, the zone list, is empty.
        val pass = Offer.OfferPass(1, 2, "Pass", "", null, Date(), Date(), emptyList())
        assertNull(pass.formatedPrice())
    }
}
