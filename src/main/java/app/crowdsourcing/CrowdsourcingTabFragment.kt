/*
 * Builds a bottom-sheet screen of swipeable tabs, one page per schedule tab from the view model,
 * with a TabLayout kept in step with the ViewPager2 through TabLayoutMediator. ScheduleTabsAdapter
 * turns each tab into a page: Lines tabs open a GalteToBottomSheetFragment filtered by the tab's
 * transport mode names, and every other tab opens a LineStopsFragment. Selecting a metro, bus or
 * tram page sends a tracking event. At inflation the container height is set from the real screen
 * height minus 100dp. ScheduleTab is a sealed hierarchy that maps configuration names to title and
 * icon resources.
 */
package app.crowdsourcing

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import bottomsheet.BottomSheetContent
import crowdsourcing.stops.LineStopsFragment
import app.binding.ScreenTabsBinding
import app.icons.ModeIconIds
import app.line3.TransportMode
import app.galteto.GalteToBottomSheetFragment
import app.main.AppStringIds
import app.marker.getModeColorRes
import app.marker.getModeDrawable
import app.config3.DrawableIds
import app.resources.StringIds
import app.tracking2.AnalyticsEvent
import app.tracking2.ContactUsAltetroRefillEvent
import app.util.applyNavBarPadding
import app.util.dpToPx
import app.util.getDrawableFromFragment
import app.util.toBitmapDrawable
import app.util.windowRealScreenSize
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calberio.core.util.BaseBindingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrowdsourcingTabFragment :
    BaseBindingFragment<ScreenTabsBinding, CrowdsourcingViewModel>(), BottomSheetContent {

    /**
     * Koin's viewModel delegate supplies the view model scoped to this fragment; it is resolved on
     * first access.
     */
    override val viewModel: CrowdsourcingViewModel by viewModel()

    override val bottomSheetBack: Boolean
        get() = true
    override val isBottomSheetDraggable: Boolean
        get() = true

    /**
     * Declared var, so the bottom-sheet host or other code may reassign the title; it starts as
     * the crowdsourcing title string.
     */
    override var bottomSheetTitle: Int? = AppStringIds.crowdsourcingTitle

    override fun CrowdsourcingViewModel.registerUI() {
        // The list is fetched once and shared by the adapter, the page callback and the mediator,
        // so a position means the same tab in all three.
        val scheduleTabs = viewModel.getScheduleTabs()
        binding.run {
            pager.adapter = ScheduleTabsAdapter(
                scheduleTabs,
                this@CrowdsourcingTabFragment,
            )
            pager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val tab = scheduleTabs[position]

                    // Only metro, bus and tram line tabs produce an event value; RER, the generic
                    // Lines tab, stops, train, multisearch and flight tabs map to null and are not
                    // tracked.
                    val eventMetadata: String? = when (tab) {
                        is ScheduleTab.Lines.MetroLinesTab -> {
                            ContactUsAltetroRefillEvent.CROWDSOURCING_METRO.value
                        }

                        is ScheduleTab.Lines.BusLinesTab -> {
                            ContactUsAltetroRefillEvent.CROWDSOURCING_BUS.value
                        }

                        is ScheduleTab.Lines.TramLinesTab -> {
                            ContactUsAltetroRefillEvent.CROWDSOURCING_TRAM.value
                        }

                        else -> null
                    }

                    eventMetadata?.let {
                        // The event is sent under the metadata string with both nested builder
                        // blocks left empty.
                        viewModel.sdkTagManager.track(eventMetadata) {
                            matomo {
                            }
                            solraren {
                            }
                        }
                    }
                }
            })
            // attach() needs the pager to already have an adapter, which is why the mediator is
            // created after pager.adapter is set.
            TabLayoutMediator(tabs, pager) { tab, position ->
                configureTab(scheduleTabs, tab, position)
            }.attach()
        }
    }

    /**
     * The tab icon comes from the first transport mode of the Lines tab, e.g. MetroLinesTab uses
     * METRO. The drawable layers from getModeDrawable are converted to a bitmap drawable.
     */
    private fun configureTab(scheduleTabs: List<ScheduleTab>, tab: TabLayout.Tab, position: Int) {
        val lineTab: ScheduleTab.Lines = scheduleTabs[position] as ScheduleTab.Lines
        val transportMode = lineTab.modes.first()
        val iconLayers = getModeDrawable(
            transportMode,
            binding.root.context
        )
        // When getModeDrawable returns null, the icon falls back to the tab's own icon resource
        // id.
        tab.icon = iconLayers?.toBitmapDrawable(resources)
            ?: getDrawableFromFragment(scheduleTabs[position].icon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A screen-view event is logged every time the view is created, so a recreated view logs
        // again.
        viewModel.sdkTagManager.track { screen(AnalyticsEvent.DISPLAY_CONGESTION_LINES.eventName) }
        binding.container.applyNavBarPadding()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // binding is assigned here, and registerUI and configureTab read it, so they rely on this
        // inflation having run first.
        binding = ScreenTabsBinding.inflate(inflater, container, false)
        // The height is fixed right after inflation, before the view is returned to the fragment.
        adjustContainerHeight(binding.container)
        return binding.root
    }

    companion object {
        // Sizes the container to the screen height minus a 100dp margin.
        @SuppressLint("UseRequireInsteadOfGet")
        fun adjustContainerHeight(container: ViewGroup) {
            // The null check on context lets the height change be skipped when no context is
            // available. For example, if dpToPx(100) yields 300 on a 2400px-tall screen, the
            // container gets 2100px.
            container.context?.let { context ->
                val height =
                    (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                        .windowRealScreenSize().y - context.dpToPx(100)
                // This replaces the height from the inflated layout; requestLayout makes the new
                // size take effect.
                container.layoutParams.height = height
                container.requestLayout()
            }
        }
    }

    /**
     * Gives one page per entry in tabs; FragmentStateAdapter ties the page fragments to the host
     * fragment and recreates them by position.
     */
    class ScheduleTabsAdapter(
        val tabs: List<ScheduleTab>,
        fragment: Fragment
    ) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabs.size

        @Suppress("USELESS_CAST")
        override fun createFragment(position: Int): Fragment {
            val tab = tabs[position]
            // The type check on Lines catches every line subclass, so only line tabs get a
            // GalteToBottomSheetFragment, with searchModes set to the enum names; for example,
            // MetroLinesTab gives METRO, RAILSHUTTLE and FUNICULAR. StopsTab, TrainTab and all
            // remaining tabs get a LineStopsFragment.
            return when {
                tab == ScheduleTab.StopsTab -> LineStopsFragment()

                tab is ScheduleTab.Lines -> {
                    GalteToBottomSheetFragment.newInstance(
                        searchModes = tab.modes.map { it.name }
                    )
                }

                tab == ScheduleTab.TrainTab -> LineStopsFragment()
                else -> LineStopsFragment()
            }
        }
    }

    /**
     * Each tab carries a string resource title and an optional icon; icon is open so Lines can
     * supply its own value.
     */
    sealed class ScheduleTab(
        @param:StringRes val title: Int,
        private val defaultIcon: Int?
    ) {

        open val icon: Int?
            @DrawableRes
            get() = defaultIcon

        companion object {
            /**
             * Maps a configuration name to a tab. "LINES" builds a new Lines instance on each
             * call, while the other names return singletons. An unknown name throws
             * IllegalArgumentException, which getScheduleTabs catches and logs.
             */
            fun ofName(name: String) = when (name) {
                "MULTISEARCH_STOPAREA_LINE_CITY" -> MultisearchTab
                "LINES" -> Lines()
                "RER" -> Lines.RerLinesTab
                "TRAIN" -> TrainTab
                "METRO" -> Lines.MetroLinesTab
                "TRAM" -> Lines.TramLinesTab
                "BUS" -> Lines.BusLinesTab
                "STOPS" -> StopsTab
                "FLIGHT" -> FlightTab
                else -> throw IllegalArgumentException("Schedule tab Fragment type [$name] unknown")
            }
        }

        object MultisearchTab : ScheduleTab(
            title = StringIds.multisearchTabTitle,
            defaultIcon = ModeIconIds.multisearchIcon
        )

        object StopsTab : ScheduleTab(
            StringIds.stopsTabTitle,
            ModeIconIds.stopsIcon
        )

        object TrainTab : ScheduleTab(
            title = StringIds.trainTabTitle,
            defaultIcon = DrawableIds.trainIcon
        )

        object FlightTab : ScheduleTab(
            title = StringIds.flightTabTitle,
            defaultIcon = DrawableIds.flightIcon
        )

        /**
         * Open so the mode-specific singletons can subclass it; the default instance has an empty
         * mode list and the generic lines title and icon.
         */
        open class Lines(
            val modes: List<TransportMode> = listOf(),
            @StringRes title: Int = StringIds.linesTabTitle,
            @DrawableRes icon: Int? = ModeIconIds.linesIcon
        ) : ScheduleTab(
            title = title,
            defaultIcon = icon
        ) {

            /**
             * The same constructor icon is also passed up as defaultIcon, so both getters yield
             * the value given to the constructor.
             */
            override val icon: Int? = icon

            /**
             * RER covers two train modes; RAPIDTRANSIT comes first, so it drives the tab icon.
             */
            object RerLinesTab : Lines(
                modes = listOf(
                    TransportMode.TRAIN_RAPIDTRANSIT,
                    TransportMode.LOCALTRAIN
                ),
                title = StringIds.rerTabTitle,
                icon = ModeIconIds.rerIcon
            )

            /**
             * The icon ids of the tram, bus and metro tabs are computed with getModeColorRes when
             * each object is first initialised.
             */
            object TramLinesTab : Lines(
                modes = listOf(TransportMode.TRAMWAY),
                title = StringIds.tramTabTitle,
                icon = getModeColorRes(TransportMode.TRAMWAY)
            )

            object BusLinesTab : Lines(
                modes = listOf(TransportMode.BUS),
                title = StringIds.busTabTitle,
                icon = getModeColorRes(TransportMode.BUS)
            )

            object MetroLinesTab : Lines(
                modes = listOf(TransportMode.METRO, TransportMode.RAILSHUTTLE, TransportMode.FUNICULAR),
                title = StringIds.metroTabTitle,
                icon = getModeColorRes(TransportMode.METRO)
            )
        }
    }
}
