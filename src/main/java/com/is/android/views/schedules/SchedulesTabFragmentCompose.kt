/*
 * Hosts the schedules tabs in a Compose pager, and each page embeds a fragment chosen by its tab
 * type. The view model owns the tab list and the selected tab. SelectionCollector turns selections
 * from tabsFlow into pager scrolls, and every page the pager settles on goes back through
 * selectTab, so both directions meet at the pager's current page. The toolbar, the status bar
 * style, screen tracking and the stop area search action with its click tracking are also set up
 * here.
 */
package com.`is`.android.views.schedules

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.fragment.compose.AndroidFragment
import app.bottombar.ToolbarConfig
import app.feature.modules.navigateToFragment
import app.resources6.StringIds2
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.TrackingEvent
import app.util.getStringResource
import app.util.bundleOf
import com.calberio.design.compose.ui.ComposeFragment
import kotlinx.coroutines.flow.FlowCollector
import schedules.lines.LinesFragmentCompose
import org.koin.androidx.viewmodel.ext.android.viewModel
import selderen.FavoritePellaBexFragment as SchedulesHomeFragment
import ui.error.GenericErrorFragment

@Keep
class SchedulesTabFragmentCompose : ComposeFragment() {
    companion object {
        const val TAB_CONTEXT = "tab_context"

        fun newInstance() = SchedulesTabFragmentCompose()
    }

    private val viewModel by viewModel<SchedulesTabViewModel>()

    @Composable
    override fun SetContent() {
        // state marks which tab the content shows as selected; the cable badge flag reads false
        // until its flow emits.
        val state by viewModel.getTabsState().collectAsState()
        val shouldDisplayCableBadge by viewModel.getShouldDisplayCableBadge().collectAsState(initial = false)

        // The pager opens on the selected tab's position; a tab missing from the list gives -1,
        // raised to 0. For example, tabs [Favorite, Modes] with Modes selected give page 1.
        val initialPage = viewModel.tabs.indexOf(viewModel.getTabsState().value).coerceAtLeast(0)

        val pagerState =
            rememberPagerState(
                initialPage = initialPage,
                pageCount = { viewModel.tabs.size },
            )
        val coroutineScope = rememberCoroutineScope()

        // Keyed on Unit, so collection starts once when SetContent enters composition and lasts
        // while it stays there.
        LaunchedEffect(Unit) {
            viewModel.tabsFlow.collect(
                SelectionCollector(
                    pagerState,
                    this@SchedulesTabFragmentCompose,
                ),
            )
        }

        // This runs again on every page change, including swipes, and reports the visible tab to
        // the view model. A scroll started by SelectionCollector is therefore reported here.
        LaunchedEffect(pagerState.currentPage) {
            val currentTab = viewModel.tabs[pagerState.currentPage]
            viewModel.selectTab(currentTab)
        }

        SchedulesTabContent(
            selectedTab = state,
            tabs = viewModel.tabs,
            shouldDisplayCableBadge = shouldDisplayCableBadge,
            pagerState = pagerState,
            scope = coroutineScope,
            onSearchClick = {
                onStopAreaSearchClicked(viewModel.getTabsState().value)
            },
        ) { page ->
            // each page hosts the fragment matching its tab
            val (fragmentClass, arguments) =
                when (val tab = viewModel.tabs.getOrNull(page)) {
                    // getOrNull returns null for a page past the end, and that case and any other
                    // tab type get the error fragment.
                    ScheduleTab.FavoriteTab -> SchedulesHomeFragment::class.java to bundleOf()
                    is ScheduleTab.ModesTab ->
                        LinesFragmentCompose::class.java to
                            bundleOf(
                                TAB_CONTEXT to "PT_SCHEDULES_LINES_V1",
                                "intent_line_modes" to tab.modes.map { it.name },
                            )
                    else ->
                        GenericErrorFragment::class.java to
                            bundleOf(
                                "intent-message" to context?.let { getStringResource(it, StringIds2.schedules_error_message) },
                                "intent-is-child-fragment" to true,
                            )
                }
            AndroidFragment(clazz = fragmentClass, arguments = arguments)
        }
    }

    /**
     * Tracks the click first, then opens the stop area search screen by its class name; value is
     * the tab selected at click time.
     */
    private fun onStopAreaSearchClicked(value: ScheduleTab) {
        viewModel.sdkTagManager.track {
            // The click name is the mode event value joined to the first mode, if any, with no
            // separator (the Lines tab has no mode).
            if (value is ScheduleTab.ModesTab) {
                configureMatomo {
                    setClickName(
                        listOfNotNull(
                            ContactUsAltetroRefillEvent.SCHEDULES_MODE.value,
                            value.modes.firstOrNull(),
                        ).joinToString(""),
                    )
                }
            } else {
                configureMatomo {
                    setClickName(
                        ContactUsAltetroRefillEvent.SCHEDULES_MODE.value,
                    )
                }
            }
        }
        findNavController().navigateToFragment(
            fragmentName = "com.app.idfm.feature.schedules.ui.StopAreaSearchFragment",
        )
    }

    /**
     * The title comes from the schedules title string, and zero elevation gives the toolbar no
     * shadow.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig.ToolbarConfigBuilder()
            .withTitle(getString(StringIds2.schedules_title))
            .withElevation(0.0F)
            .build()
    }

    /**
     * Undoes the light status bar set in onResume, so that style holds only while this fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        activity?.restoreStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        activity?.setLightStatusBar()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )
        // Sends the schedules screen event each time the view is created.
        viewModel.sdkTagManager.track {
            setRenleraEvent(TrackingEvent.SCHEDULES)
        }
    }

    /**
     * Turns each tab emitted by tabsFlow into an animated scroll to that tab's page, and reads the
     * tab list through the fragment it is given.
     */
    private class SelectionCollector(
        private val pagerState: PagerState,
        private val fragment: SchedulesTabFragmentCompose,
    ) : FlowCollector<ScheduleTab> {
        override suspend fun emit(value: ScheduleTab) {
            selectAndScroll(value)
        }

        /**
         * Suspends until the animated scroll ends, so collect handles the next emitted tab only
         * after this one.
         */
        private suspend fun selectAndScroll(selectedTab: ScheduleTab) {
            val index = fragment.viewModel.tabs.indexOf(selectedTab)
            // The tab is recorded by the pager effect, which reports every page shown, the first
            // one included.
            pagerState.animateScrollToPage(index)
        }
    }
}
