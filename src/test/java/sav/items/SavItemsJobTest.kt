package sav.items

import app.config3.MainApplication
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
 * The after-sales menus of the supports (the pass, watch and phone screens' view models load them
 * through the started app's GetSavItemsUseCase): each support lists its own items, in sections, and
 * a key the screen's mapper does not know is left out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavItemsJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun eachSupportListsItsOwnItemsInSections() {
        val useCase = KoinJavaComponent.getKoin().get<GetSavItemsUseCase>()

        val pass = useCase.loadItemsByCategory(Token.Pass) { SavCategoryMappers.mapCategory(it) }
        assertEquals(
            listOf(listOf(Token.Invoice, Token.Refill, Token.Refund), listOf(Token.Other)),
            pass.map { section -> section.map { it.category } }
        )

        val watch = useCase.loadItemsByCategory(Token.Watch) { SavCategoryMappers.mapTicketCategory(it) }
        assertEquals(3, watch.size)
        assertEquals(Token.DysvalChoice, watch[0][2].category)

        // The phone mapper knows no watch-only key: the pass's refill shows, the watch's help does not.
        val phone = useCase.loadItemsByCategory(Token.Phone) { mapSubCategory(it) }.flatten().map { it.category }
        assertEquals(true, Token.Refill in phone && Token.RechargeFaq !in phone)
    }
}
