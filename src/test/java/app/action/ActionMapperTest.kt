/*
 * Checks how createActions turns Gson-parsed ActionResponse lists into Action objects. It covers
 * which subclass each actionType gives and which slot each elementType maps to. It also covers
 * which fields come from the response or from createActions' arguments, and which responses are
 * dropped without error. Each test parses a JSON array with parse, then reads the result by index
 * or with single(). The last test calls findSecondaryAction on the same kind of parsed list.
 */
package app.action

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Server-driven actions: the action lists the server sends with places, vehicles and bookings,
 * read with Gson and turned into the app's actions by createActions.
 */
@RunWith(RobolectricTestRunner::class)
class ActionMapperTest {

    /**
     * The anonymous TypeToken keeps the List's element type at runtime, so Gson builds
     * ActionResponse objects instead of generic maps.
     */
    private fun parse(json: String): List<ActionResponse> =
        Gson().fromJson(json, object : TypeToken<List<ActionResponse>>() {}.type)

    @Test
    fun serverActionsBecomeActionsInTheirSlots() {
        val actions = parse(
            """[
              {"actionType":"WebViewDisplayAction","elementType":"PRIMARY_ACTION","enabled":true,
               "labelKey":"OPEN_WEBSITE","uri":"https://example.org/page",
               "mobileLink":{"android":"app://page"}},
              {"actionType":"Call","elementType":"INFO_ACTION","labelKey":"CALL","phoneNumber":"0102030405"}
            ]"""
        ).createActions(brandId = "operator-1")

        // Both responses survive in input order, so index 0 is the web action and index 1 the
        // call.
        assertEquals(2, actions.size)
        val web = actions[0] as Action.SheetOptions.WebView
        // PRIMARY_ACTION maps to the PRIMARY slot; below, INFO_ACTION maps to TERTIARY.
        assertEquals(Action.ActionType.PRIMARY, web.type)
        assertTrue(web.enabled)
        // The app link wins over the web address.
        assertEquals("app://page", web.url)
        // The brandId given to createActions ends up in the web action's idType.
        assertEquals("operator-1", web.idType)
        val call = actions[1] as Action.SheetOptions.Call
        assertEquals(Action.ActionType.TERTIARY, call.type)
        // A missing enabled flag shows the action disabled.
        assertEquals(false, call.enabled)
        assertEquals("0102030405", call.phoneNumber)
        // The expected value is a freshly built ActionLabel, so the assertion needs ActionLabel to
        // compare by value.
        assertEquals(Action.ActionLabel("CALL"), call.labelKey)
    }

    @Test
    fun unusableResponsesAreDroppedAndTheOthersKeepTheirOrder() {
        // Of these six responses only the fifth and sixth are usable. createActions gets no
        // brandId here, which is why the third, a form, is dropped.
        val actions = parse(
            """[
              {"actionType":"SelectSchedulesAction","elementType":"SECONDARY_ACTION","labelKey":"NOT_A_KNOWN_LABEL"},
              {"actionType":"SelectSchedulesAction","elementType":"OTHER_ELEMENT","labelKey":"OPEN_TIME_SHEETS"},
              {"actionType":"DetailsFormAction","elementType":"PRIMARY_ACTION","labelKey":"MODIFY_FORM"},
              {"actionType":"NoSuchAction","elementType":"PRIMARY_ACTION","labelKey":"SEARCH"},
              {"actionType":"DisplayBookingsAction","elementType":"SECONDARY_ACTION","labelKey":"BOOKINGS"},
              {"actionType":"SelectSchedulesAction","elementType":"PRIMARY_ACTION","labelKey":"OPEN_TIME_SHEETS"}
            ]"""
        ).createActions()

        // Unknown label, unknown element type, a missing brand for the form and an unknown action
        // type are each left out.
        assertEquals(2, actions.size)
        // The survivors keep their input order: the bookings action from the fifth entry comes
        // before the schedules action from the sixth.
        assertTrue(actions[0] is Action.Feature.DisplayBookings)
        assertEquals(Action.ActionType.SECONDARY, actions[0].type)
        assertTrue(actions[1] is Action.SheetOptions.SelectSchedules)
    }

    @Test
    fun ticketActionsFollowTheNetworksOfTheirProducts() {
        // Wraps a products array in one BuyTicket response and expects exactly one action back;
        // single() throws if zero or several come out.
        fun buy(products: String) = parse(
            """[{"actionType":"BuyTicket","elementType":"PRIMARY_ACTION","labelKey":"BUY_TICKET",
                 "products":$products}]"""
        ).createActions().single()

        // An empty products array gives the generic purchase.
        assertTrue(buy("[]") is Action.BuyTicket.Generic)

        // One product with a network, both ids and both names gives a single-network purchase that
        // carries that route.
        val single = buy(
            """[{"subNetworkId":"N1","departureId":"A","departureName":"Alpha",
                 "arrivalId":"B","arrivalName":"Beta"}]"""
        ) as Action.BuyTicket.SingleNetwork
        assertEquals("N1", single.subNetworkId)
        assertEquals("Beta", single.arrivalName)

        // One network without a full route gives the list of networks.
        val list = buy("""[{"subNetworkId":"N1","departureId":"A"}, {}]""") as Action.BuyTicket.NetworkList
        // The empty object adds no network, so only N1 is listed.
        assertEquals(listOf("N1"), list.subNetworkList)

        // A full route, a product with only a network, and a product with no network. The route
        // becomes a path, N2 is listed as a bare network, and the third appears in neither list.
        val mixed = buy(
            """[{"subNetworkId":"N1","departureId":"A","departureName":"Alpha","arrivalId":"B","arrivalName":"Beta"},
                {"subNetworkId":"N2"}, {"departureId":"C"}]"""
        ) as Action.BuyTicket.MixedNetwork
        assertEquals(listOf("N1"), mixed.paths.map { it.subNetworkId })
        assertEquals(listOf("N2"), mixed.subNetworks)
    }

    @Test
    fun providerLinkCarriesTheAuthenticationParameters() {
        // The LinkParameters given to createActions are copied into the LinkProvider action, and
        // brandId becomes its bookingType.
        val link = parse(
            """[{"actionType":"LinkProvider","elementType":"PRIMARY_ACTION","enabled":true,"labelKey":"LINK"}]"""
        ).createActions(
            brandId = "provider-1",
            linkParameters = LinkParameters(
                authUrl = "https://auth.example.org/authorize",
                redirectUrl = "app://linked",
                signupEndUrl = null,
                authFlow = "CUSTOM_TAB",
                authScheme = "app",
                verifierCode = "verifier",
                isExternal = false,
                interruptionUrl = null,
            ),
        ).single() as Action.Feature.LinkProvider

        assertEquals("provider-1", link.bookingType)
        // authUrl is exposed as partnerLink and redirectUrl as callbackUrl.
        assertEquals("https://auth.example.org/authorize", link.partnerLink)
        assertEquals("app://linked", link.callbackUrl)
        assertEquals("verifier", link.verifierCode)
    }

    @Test
    fun secondaryActionLookupTakesTheFirstSecondaryElementAndThrowsOnAnUnknownLabel() {
        // The first element is PRIMARY, so the lookup passes over it and returns the SECONDARY
        // one.
        val found = parse(
            """[{"actionType":"DisplayBookingsAction","elementType":"PRIMARY_ACTION","labelKey":"BOOKINGS"},
                {"actionType":"SelectSchedulesAction","elementType":"SECONDARY_ACTION","labelKey":"OPEN_TIME_SHEETS"}]"""
        ).findSecondaryAction()
        assertTrue(found is Action.SheetOptions.SelectSchedules)

        // When the secondary element's label is unknown, findSecondaryAction throws
        // IllegalStateException rather than returning null.
        assertThrows(IllegalStateException::class.java) {
            parse("""[{"actionType":"SelectSchedulesAction","elementType":"SECONDARY_ACTION","labelKey":"??"}]""")
                .findSecondaryAction()
        }
    }
}
