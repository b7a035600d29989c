/*
 * Checks that NetworkResponseMapper turns a layout response's rocket screen into sections of
 * MspCard, given a map from operator id to operator. Cards of operators missing from the map are
 * dropped, and a card with no actions takes its fallbackAction. A section ends up with nothing to
 * show, or with its own action not a map action, is left out. A response with no rocket gives an
 * empty screen. One case is checked against DefaultLayoutMapper too, so both mappers agree there.
 */
package com.app.idfm.maas.ui

import app.layout.LayoutItemsResponse
import app.layout2.Rocket
import app.layouts.DefaultLayoutMapper
import app.mapping.MspCard
import com.calberio.model.core.data.network.AppNetwork
import network.json.GsonFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The MaaS layout mapper di15 binds as the app's LayoutMapper: the services screen (rocket) of a
 * layout response becomes MSP cards of the known operators.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkResponseMapperTest {

    /**
     * The only known operator; its id OP1 is the key the map helper passes.
     */
    private val operator = AppNetwork.Operator("OP1", "Operator one", "https://logo", emptyList(), null, null)

    /**
     * Parses the JSON with the app's Gson and maps it with OP1 as the only known operator.
     */
    private fun map(json: String) = NetworkResponseMapper(RuntimeEnvironment.getApplication()).toLayout(
        GsonFactory.createGson().fromJson(json, LayoutItemsResponse::class.java),
        mapOf("OP1" to operator),
    )

    @Test
    fun cardsOfKnownOperatorsBecomeMspCardsWithTheirFormActions() {
        val layout = map(
            """{"rocket": {"title": "services", "sections": [
                {"title": "s1", "cards": [
                  {"title": "c1", "description": "d1", "icon": "ic", "operatorId": "OP1",
                   "actions": [{"type": "TelveToFormAction", "isEnabled": false,
                                "partners": [{"id": "P1", "name": "Partner", "type": "BUS"}]}]},
                  {"title": "c2", "operatorId": "UNKNOWN", "actions": [{"type": "ObbezaFormAction"}]},
                  {"title": "c3", "operatorId": "OP1", "fallbackAction": {"type": "ObbezaFormAction"}}
                ]},
                {"title": "s2", "card": {"title": "c4", "operatorId": "OP1", "actions": []}}
            ]}}"""
        )

        // The second section's only card has no action: the section is left out.
        val sections = layout.rocket.sections
        // Of s1 and s2, only s1 remains.
        assertEquals(1, sections.size)
        val cards = (sections[0] as Rocket.Section.ComposedSection).cards.map { it as MspCard }
        // The card of an unknown operator is dropped; the one with no actions takes its fallback action.
        assertEquals(listOf("c1", "c3"), cards.map { it.titleResName })
        assertEquals(operator, cards[0].operator)
        assertEquals("ic", cards[0].iconResName)
        val telveTo = cards[0].actions.single() as MspCard.MspCardAction.TelveTo
        // isEnabled false in the JSON becomes available false.
        assertEquals(false, telveTo.available)
        assertEquals(listOf("P1"), telveTo.providers.map { it.id })
        // c3 had no actions, so its single action is its fallback ObbezaFormAction.
        assertTrue(cards[1].actions.single() is MspCard.MspCardAction.ObbezaForm)
    }

    @Test
    fun aSectionWhoseOwnActionIsNotAMapActionIsLeftOutAndTheOthersKept() {
        val json = """{"rocket": {"title": "services", "sections": [
                {"title": "s1", "cards": [], "actions": [{"type": "WebView", "url": "https://x"}]},
                {"title": "s2", "cards": []}
            ]}}"""

        // s1's own WebView action removes it even though its card list is empty like s2's.
        assertEquals(listOf("s2"), map(json).rocket.sections.map { it.title })
        // The same through the default mapper (ScreenDto.toScreen).
        val response = GsonFactory.createGson().fromJson(json, LayoutItemsResponse::class.java)
        // DefaultLayoutMapper gets no operators at all, and these sections have no cards, so the
        // result depends only on the sections' own actions.
        assertEquals(listOf("s2"), DefaultLayoutMapper(RuntimeEnvironment.getApplication()).toLayout(response, emptyMap()).rocket.sections.map { it.title })
    }

    @Test
    fun aLayoutWithoutServicesGivesAnEmptyServicesScreen() {
        // A response with only lastUpdate still has a rocket, with no sections.
        assertTrue(map("""{"lastUpdate": "1"}""").rocket.sections.isEmpty())
    }
}
