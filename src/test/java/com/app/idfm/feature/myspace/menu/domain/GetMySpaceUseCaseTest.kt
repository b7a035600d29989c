/*
 * Runs GetMySpaceUseCase over the menu read by MySpaceLocalRepository, a sign-in flag source
 * emitting a fixed list of states, and a route provider, and collects every menu it emits. menus
 * builds a new use case on each call and gathers one list per emission, so the count of lists
 * shows how many menus the states produced. Each menu is compared as groupId mapped to its items'
 * menu identifiers, so the tests check membership and order. Titles, icons and events are checked
 * only where a test asserts them.
 */
package com.app.idfm.feature.myspace.menu.domain

import androidx.fragment.app.Fragment
import app.menu.ConfigProvider
import app.menu.MenuTitle
import app.menu.nav.MenuItemRouteMapper
import app.repository.contract.FlagSource
import app.text.TextValue
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceIdentifier
import com.app.idfm.feature.myspace.menu.domain.model.MySpaceTarget
import com.app.idfm.feature.myspace.menu.repository.MySpaceLocalRepository
import com.calberio.model.menu.MenuIdentifier
import com.calberio.model.menu.MenuTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.menu.MenuIdentifier as RouteIdentifier
import app.menu.MenuTarget as RouteTarget

@RunWith(RobolectricTestRunner::class)
class GetMySpaceUseCaseTest {

    /**
     * The Robolectric application, whose resources the local repository reads the menu from.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A bare Fragment that a route names as its target; the tests compare its class and never
     * create it.
     */
    class LicensesScreen : Fragment()

    /** Routes every entry to a screen, except those in [unknown]. */
    private fun routes(vararg unknown: RouteIdentifier) = object : ConfigProvider {
        // Returns null for the identifiers in unknown, so the use case finds no route for them.
        // Every other identifier gets the same title icon and tracking title, plus a tap_ event
        // named after it. Only FEEDBACK is marked as an external navigation. For example, LICENSES
        // yields NAVIGATE with the event "tap_LICENSES".
        override fun resolve(menuItem: RouteIdentifier): RouteTarget? =
            if (menuItem in unknown) null
            else RouteTarget(
                title = MenuTitle.Resource(android.R.drawable.ic_menu_info_details),
                trackingTitle = TextValue(android.R.string.ok),
                targetActionType = if (menuItem == RouteIdentifier.FEEDBACK) RouteTarget.TargetActionType.NAVIGATE_EXTERNAL
                else RouteTarget.TargetActionType.NAVIGATE,
                valueEvent = "tap_${menuItem.name}",
                routeInformation = RouteTarget.FragmentNavigation(LicensesScreen::class),
            )
    }

    /**
     * flowOf emits the given states in order and then completes, so the use case's flow can end
     * and toList returns.
     */
    private fun signedIn(vararg states: Boolean) = object : FlagSource {
        override fun invoke(): Flow<Boolean> = flowOf(*states.toTypedArray())
    }

    private fun menus(provider: ConfigProvider, vararg states: Boolean): List<List<MySpaceTarget>> = runBlocking {
        GetMySpaceUseCase(MySpaceLocalRepository(context.resources), signedIn(*states), provider)
            .invoke(context).toList()
    }

    /**
     * Groups whose items are null map to an empty list, as WELCOME_HEADER and AUTHENTICATION show.
     * associate keeps the last group if a groupId repeats.
     */
    private fun List<MySpaceTarget>.ids() =
        associate { group -> group.groupId to group.items?.map { it.menuIdentifier }.orEmpty() }

    @Test
    fun theMySpaceMenuComesFromItsAssetAndHidesTheAccountEntriesWhileSignedOut() {
        // A single false state gives exactly one menu. single() fails if the use case emitted none
        // or more than one.
        val menu = menus(routes(), false).single()

        assertEquals(
            mapOf(
                MySpaceIdentifier.WELCOME_HEADER to emptyList(),
                MySpaceIdentifier.AUTHENTICATION to emptyList(),
                MySpaceIdentifier.MY_SERVICES to listOf(MenuIdentifier.LINKED_SERVICES_18),
                MySpaceIdentifier.MY_TRIPS to listOf(MenuIdentifier.FAVORITES),
                MySpaceIdentifier.SETTINGS to listOf(
                    MenuIdentifier.LANGUAGE_ACCESSIBILITY_18, MenuIdentifier.NOTIFICATIONS_18, MenuIdentifier.PRIVACY_POLICY_MANAGE,
                    MenuIdentifier.BETA_18, MenuIdentifier.IA,
                ),
                MySpaceIdentifier.HELP to listOf(
                    MenuIdentifier.FEEDBACK, MenuIdentifier.LOCATE_SAV_POINT, MenuIdentifier.CONTACT_18, MenuIdentifier.LICENSES,
                    MenuIdentifier.CGU,
                ),
            ),
            menu.ids(),
        )
        // The HELP group's header title is the one carried by its identifier.
        assertEquals(MySpaceIdentifier.HELP.headerTitle, menu.single { it.groupId == MySpaceIdentifier.HELP }.headerTitle)
    }

    @Test
    fun signingInRebuildsTheMenuWithTheAccountEntriesAndTheLogOutGroup() {
        // The states false then true yield two menus, destructured in the order they were emitted.
        val (signedOut, signedIn) = menus(routes(), false, true)

        assertEquals(listOf(MenuIdentifier.FAVORITES), signedOut.ids()[MySpaceIdentifier.MY_TRIPS])
        assertEquals(listOf(MenuIdentifier.FAVORITES, MenuIdentifier.BOOKINGS), signedIn.ids()[MySpaceIdentifier.MY_TRIPS])
        assertEquals(listOf(MenuIdentifier.PERSONAL_INFO_18), signedIn.ids()[MySpaceIdentifier.MANAGE_MY_ACCOUNT])
        assertEquals(
            listOf(
                MenuIdentifier.MY_DEMANDS_18, MenuIdentifier.LAST_VALIDATION_18, MenuIdentifier.LAST_PURCHASE_18,
                MenuIdentifier.MEANS_OF_PAYMENT_18, MenuIdentifier.SUPPORT_18,
            ),
            signedIn.ids()[MySpaceIdentifier.MY_ALTETRO],
        )
        // The log-out group appears only when signed in, and it is the last group.
        assertEquals(MySpaceIdentifier.LOGOUT, signedIn.last().groupId)
    }

    @Test
    fun anUnchangedSignInStateGivesNoNewMenu() {
        // Two equal states yield only one menu: the repeated state produces no second emission.
        assertEquals(1, menus(routes(), false, false).size)
    }

    @Test
    fun anEntryTheRouteMapperDoesNotOfferIsLeftOut() {
        // With no route for LICENSES, it drops out of HELP, and the remaining entries keep their
        // order.
        val menu = menus(routes(RouteIdentifier.LICENSES), false).single()

        assertEquals(
            listOf(MenuIdentifier.FEEDBACK, MenuIdentifier.LOCATE_SAV_POINT, MenuIdentifier.CONTACT_18, MenuIdentifier.CGU),
            menu.ids()[MySpaceIdentifier.HELP],
        )
    }

    @Test
    fun eachEntryOpensTheScreenOfItsRouteWithItsTitleIconAndEvent() {
        val help = menus(routes(), false).single().single { it.groupId == MySpaceIdentifier.HELP }.items!!

        // The route's title, icon, fragment class and tap_ event are carried onto the menu target,
        // NAVIGATE becomes Action.NAVIGATE, and no redirector is set.
        val licenses = help.single { it.menuIdentifier == MenuIdentifier.LICENSES }.target
        assertEquals(MenuTarget.Action.NAVIGATE, licenses.action)
        assertEquals(android.R.string.ok, licenses.title)
        assertEquals(android.R.drawable.ic_menu_info_details, licenses.imageResId?.active)
        assertEquals(LicensesScreen::class, licenses.fragmentNavigation?.className)
        assertEquals("tap_LICENSES", licenses.tag)
        assertNull(licenses.fragmentRedirector)

        val feedback = help.single { it.menuIdentifier == MenuIdentifier.FEEDBACK }.target
        assertEquals(MenuTarget.Action.NAVIGATE_EXTERNAL, feedback.action)
    }

    @Test
    fun theProgramsRoutesLeaveOutTheHelpEntriesThatOpenNoScreen() {
        // The app's own route mapper gives FEEDBACK (RATING) and CGU (TERMS_OF_USE) no screen, and nothing handles them.
        val help = menus(MenuItemRouteMapper(), false).single().ids()[MySpaceIdentifier.HELP]

        // The remaining entries keep their order from the menu file, which leaves LICENSES last.
        assertEquals(listOf(MenuIdentifier.LOCATE_SAV_POINT, MenuIdentifier.CONTACT_18, MenuIdentifier.LICENSES), help)
    }
}
