package sav.home

import app.config3.MainApplication
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.sav2.Token
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The after-sales home (menu entry CONTACT_US): the started app's view model lists the entries that
 * the home's category names give, in their order, as one card; the lost-items entry leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class GalriTiaJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theHomeListsItsEntriesInTheOrderOfItsCategoryNames() {
        val viewModel = KoinJavaComponent.getKoin().get<GalriTiaViewModel>()

        val groups = viewModel.getGroupItems()
        assertEquals(listOf(ResourceIds2.galriTiaCoreDemandTitle), groups.map { it.titlesRes })
        val items = groups.single().items
        assertEquals(
            listOf(Token.ContactForm, Token.ContactMsp, Token.UserAccount, Token.Ticketing, Token.LostItems),
            items.map { it.category },
        )
        assertEquals(DrawableIds.tokenOExtraIcon, items.last().rightIcon)
        assertEquals(DrawableIds.defaultRightIcon, items.first().rightIcon)
    }
}
