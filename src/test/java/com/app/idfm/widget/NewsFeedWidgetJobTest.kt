/*
 * Runs the started app against the stub's news feed, with network 1 and empty layouts set before
 * each test, and reads the screens through their Compose semantics. shown reads every node in the
 * activity, while shownBy walks only the Compose roots inside one fragment's view, so assertions
 * on the details and the list ignore the home behind them. The widget tests launch the main
 * activity, scroll the home's list to its end, and click an article title or the last slide. The
 * deep-link tests resolve newsDetails links through the DeepLinkRouter registered for NEWS_DETAILS
 * and navigate to the fragment it returns.
 */
package com.app.idfm.widget

import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.config3.AppScreen
import app.config3.MainApplication
import app.milevex.widget.IdfmNewsDetailsViewModel
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import deeplink.DeepLinkRouter
import deeplink.DeepLinkTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer
import server.idleUntil

/**
 * The home's news widget and an article's details, on the started app against the stub server's news feed: the
 * widget pages through the network's articles newest first, an article without a link opens its details and the last
 * slide opens the list of every article (the list scrolled to the widget, after the favourite places); the newsDetails deep link opens an article's details, or the home without an id; an article the server lacks shows none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NewsFeedWidgetJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()

    @Before
    fun setUp() {
        // Set before each test launches its activity, with an empty layouts object.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {}}""", AppNetwork::class.java)
        )
    }

    /** The texts of the screen's Compose nodes, depth first. */
    private fun shown(activity: MainCalbeRio) = AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText)

    /** Scrolls the home's widget list to its end, where the news widget comes after the favourite places. */
    private fun scrollToNews(activity: MainCalbeRio) {
        // Takes the first node offering ScrollBy and scrolls by a large y offset, so the list goes
        // as far down as it can. It does nothing while no scrollable node exists, which is why
        // callers repeat it inside idleUntil.
        AppScreen.semanticsNodes(activity).firstOrNull { it.config.getOrNull(SemanticsActions.ScrollBy) != null }
            ?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 10_000f) }
    }

    /** The texts of one screen's own Compose nodes, depth first. */
    private fun shownBy(fragment: Fragment): List<String> {
        val nodes = mutableListOf<SemanticsNode>()
        // Adds each node before its children, giving depth-first pre-order.
        fun walk(node: SemanticsNode) {
            nodes += node
            node.children.forEach(::walk)
        }
        // A fragment without a view yields an empty list, so callers polling for text keep
        // waiting. Each Compose root is measured and laid out first so its semantics tree is
        // current, and the unmerged tree keeps each text separate.
        AppScreen.views(fragment.view ?: return emptyList()).filterIsInstance<ViewRootForTest>().forEach {
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }
        return nodes.mapNotNull(AppScreen::nodeText)
    }

    private fun openDetails(activity: MainCalbeRio, link: String): NewsDetailsFragment {
        // single fails if no router, or more than one, handles NEWS_DETAILS.
        val router = KoinJavaComponent.getKoin().getAll<DeepLinkRouter>().single { it.handler == DeepLinkTarget.NEWS_DETAILS }
        // The first element of resolveUri's result is the fragment to show; a null result or
        // another fragment type fails here.
        val details = router.resolveUri(Uri.parse(link))!!.first as NewsDetailsFragment
        activity.navigationController.navigateTo(details)
        // Waits until the fragment is resumed before the caller reads its view model and view.
        idleUntil { details.isResumed }
        return details
    }

    @Test
    fun theHomesNewsWidgetListsTheArticlesNewestFirstAndOneWithoutALinkOpensItsDetails() {
        val activity = AppScreen.launch() as MainCalbeRio
        val titles = listOf("Tram extension opens", "Night buses on weekends", "Tell us about your trips")
        // Scrolls on every round, since the news widget can only be reached once the home's list
        // has loaded.
        idleUntil { scrollToNews(activity); shown(activity).containsAll(titles) }
        // Filtering the shown texts down to the titles and comparing them with the list checks
        // their order, newest first.
        assertEquals(AppScreen.describe(activity), titles, shown(activity).filter { it in titles })

        assertTrue(AppScreen.click(activity, "Night buses on weekends"))
        idleUntil { activity.navigationController.currentFragment() is NewsDetailsFragment }
        // as? followed by a thrown AssertionError prints the screen when another fragment is on
        // top.
        val details = activity.navigationController.currentFragment() as? NewsDetailsFragment
            ?: throw AssertionError(AppScreen.describe(activity))
        // Waits for "Timetables", text from the article's details, before reading them.
        idleUntil { "Timetables" in shownBy(details) }
        assertTrue(shownBy(details).toString(), shownBy(details).containsAll(listOf("Night buses on weekends", "Timetables")))
    }

    @Test
    fun theWidgetsLastSlideOpensTheListOfEveryArticle() {
        val activity = AppScreen.launch() as MainCalbeRio
        idleUntil { scrollToNews(activity); AppScreen.findNode(activity, "News last slide title") != null }
        // The slide is the title node's parent. It must have exactly one clickable child, whose
        // OnClick is invoked directly.
        val slide = AppScreen.findNode(activity, "News last slide title")?.parent
            ?: throw AssertionError(AppScreen.describe(activity))
        slide.children.single { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navigationController.currentFragment() is NewsFeedFragment }
        val list = activity.navigationController.currentFragment() as? NewsFeedFragment
            ?: throw AssertionError(AppScreen.describe(activity))
        // The list's view model is taken from the fragment, and its state is read as it loads.
        val state = list.getViewModel<IdfmNewsFeedViewModel>().state
        idleUntil { !state.value.loading && "Tram extension opens" in shownBy(list) }
        assertEquals(listOf("Tram extension opens", "Night buses on weekends", "Tell us about your trips"), state.value.items.map { it.title })
        // The three articles fit on a single page: page 1 of 1.
        assertEquals(1 to 1, state.value.currentPage to state.value.totalPages)
        assertTrue(shownBy(list).toString(), "Tram extension opens" in shownBy(list))
    }

    @Test
    fun theNewsDetailsLinkOpensTheArticleWithItsFullContentOrTheHomeWithoutAnId() {
        val activity = AppScreen.launch() as MainCalbeRio
        // The text after id= is the article that the details ask the server for.
        val details = openDetails(activity, "https://app/newsDetails?id=A:tram-extension")
        val viewModel = details.getViewModelForTest()
        idleUntil { viewModel.getUiState().value.item != null }
        val item = viewModel.getUiState().value.item!!
        assertEquals("Tram extension opens", item.title)
        assertEquals("Network", item.subtitle)
        assertEquals("<p>Tram T1 now runs two stops further, to the new district.</p>", item.content)
        assertEquals(3, item.readTime)
        idleUntil { "Tram extension opens" in shownBy(details) }
        assertTrue(shownBy(details).toString(), shownBy(details).containsAll(listOf("Tram extension opens", "Network")))

        val router = KoinJavaComponent.getKoin().getAll<DeepLinkRouter>().single { it.handler == DeepLinkTarget.NEWS_DETAILS }
        // Without an id, the same router resolves to the home fragment instead of the details.
        assertTrue(router.resolveUri(Uri.parse("https://app/newsDetails"))!!.first is HomeFragment)
    }

    @Test
    fun anArticleTheServerDoesNotHaveEndsLoadingWithNoDetails() {
        val activity = AppScreen.launch() as MainCalbeRio
        // An id the stub's feed does not have.
        val viewModel = openDetails(activity, "https://app/newsDetails?id=A:gone").getViewModelForTest()
        // The assertion after the wait repeats the check, so a wait that timed out shows up as a
        // failure there.
        idleUntil { !viewModel.getUiState().value.loading }
        assertEquals(false, viewModel.getUiState().value.loading)
        assertNull(viewModel.getUiState().value.item)
    }

    /**
     * Fixes the generic type so getViewModel returns the details view model.
     */
    private fun NewsDetailsFragment.getViewModelForTest(): IdfmNewsDetailsViewModel = getViewModel()
}
