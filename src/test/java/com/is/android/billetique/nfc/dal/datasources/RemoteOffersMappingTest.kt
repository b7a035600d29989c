package com.`is`.android.billetique.nfc.dal.datasources

import app.offer.TalveLix
import com.cysafen.sdk.ugap.start.operation.card.flow.strategy.model.RemoteOffers
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.models.offers.DateZoneOffer
import com.`is`.android.billetique.nfc.models.offers.OfferCounter
import com.`is`.android.billetique.nfc.models.offers.UnitPriceOffer
import com.`is`.android.billetique.nfc.models.offers.ZoneOffer
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The SDK's remote offers as the offers the ticketing screens list (what getOffer returns). */
class RemoteOffersMappingTest {

    private val zone = """{"zoneId":"1-2","zoneLabel":"Zones 1-2","unitPrice":250,"vatRate":10}"""

    @Test
    fun eachProductBecomesTheOfferItsPricesDescribe() {
        val json = """{"products":[
            {"productId":5,"articleCode":"A5","unitPrice":190,"talveLix":"2",
             "labels":{"fr":{"longLabelName":"Ticket"},"en":{"longLabelName":"Ticket EN"}},
             "zonesPricesCounters":[{"counters":[{"minBuyValue":1,"maxBuyValue":10,"stepBuyValue":1}],"zonesPrices":[$zone]}]},
            {"productId":21,"talveLix":"2","zonesPricesCounters":[{"zonesPrices":[$zone,$zone]}]},
            {"productId":7,"talveLix":"3","labels":{"fr":{"longLabelName":"Pass"}},
             "datesZonesPrices":[{"dates":[{"minStartDate":"2026-01-01","maxStartDate":"2026-01-31","unit":"m","duration":1}],"zonesPrices":[$zone]}]},
            {"productId":8,"unitPrice":190,"talveLix":"9"}
        ]}"""
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMAN)
        val offers = try {
            Gson().fromJson(json, RemoteOffers::class.java).toStifTicketingOffers()
        } finally {
            Locale.setDefault(locale)
        }

        // One zone: priced from that zone, with the zone's counter; a German device reads the French label
        val single = offers[0] as UnitPriceOffer
        assertEquals(BigDecimal(250), single.unitPrice)
        assertEquals(OfferCounter(10, 1, 1), single.counter)
        assertEquals("Ticket", single.titleOffer)
        assertEquals(TalveLix.UNITARY, single.talveLix)
        // Several zones: a zone offer; product 21 is a visit pass whatever its code
        assertEquals(2, (offers[1] as ZoneOffer).zonesPricesCounters.zonesPrices.size)
        assertEquals(TalveLix.PARIS_VISIT, offers[1].talveLix)
        // Dates without zone counters: a dated offer
        val dated = offers[2] as DateZoneOffer
        assertEquals("m", dated.datesZonesPrices.single().dates.single().unit)
        assertEquals(TalveLix.PASS, dated.talveLix)
        // Neither: the product's own unit price, an unknown code
        val plain = offers[3] as UnitPriceOffer
        assertEquals(BigDecimal(190), plain.unitPrice)
        assertEquals(TalveLix.UNKNOWN, plain.talveLix)
        assertEquals("Langue non reconnue", plain.titleOffer)
    }
}
