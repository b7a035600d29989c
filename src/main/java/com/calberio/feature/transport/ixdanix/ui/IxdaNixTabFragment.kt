/*
 * Hosts the network plan tabs in a view pager, with the pages built from the tab names in the app
 * network layout. buildAdapter turns those names into IxdaNixTab values and builds a
 * TabPagerAdapter. The adapter creates a schematic page or a local or regional plan page for each
 * tab, and records each fragment it creates by position. Once the view exists, setupPager attaches
 * the analytics listener, fires it for the opening page and jumps to the tab named by the launch
 * argument. Back presses reach the current page through the fragments the adapter recorded.
 */
package com.calberio.feature.transport.ixdanix.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.calberio.core.ui.generic.GenericErrorFragment
import com.calberio.core.utilities.fragment.ViewPagerTabFragment
import com.calberio.feature.transport.R
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.plans.PlanInfo
import com.calberio.sdk.tools.fragment.argument
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import app.util.capitalizeFirst as capitalized
import com.`is`.android.sharedextensions.getSafeString
import com.ncapdevi.fragnav.NavigationFragment
import com.ncapdevi.fragnav.TabLayoutOptions
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * Parent Fragment for Plans tabs.
 * Manage [ViewPagerTabFragment] tabs to change plans type.
 */
class IxdaNixTabFragment : ViewPagerTabFragment() {

    companion object {
        const val NAME_INTENT = "NAME_INTENT"
        /**
         * No arguments are set here, so tabContext stays null and the pager keeps its default
         * page.
         */
        fun newInstance() = IxdaNixTabFragment()
    }

    /**
     * Holds the tab name to open at launch, compared against the same three strings that
     * fromString accepts.
     */
    private val tabContext by argument<String>("com.calberio.feature.transport.ixdanix.ui.INTENT-TAB-CONTEXT")

    /**
     * Assigned only in buildAdapter. onBackPressed reads this field directly, while setupPager and
     * the listener reach the adapter through pager.adapter.
     */
    private lateinit var adapter: TabPagerAdapter

    private val viewModel: IxdaNixTabViewModel by viewModel()
    private val tagManager: SDKTagManager by inject()

    override fun hasToolbar(): ToolbarOptions {
        return ToolbarOptions.Builder()
            .setTitle(getString(R.string.network_plans_title))
            .setNavigationClickListener {
                // Does nothing when the fragment is detached, because activity is then null.
                activity?.onBackPressed()
            }.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupPager()
    }

    private fun setupPager() {
        pager.addOnPageChangeListener(pageChangedListener)

        // Posted so that it runs after the rest of setupPager. It therefore reports whichever page
        // is current at that time, including a page chosen from tabContext.
        view?.post {
            //Trigger first page view event
            pageChangedListener.onPageSelected(pager.currentItem)
        }

        // Only the three known names move the pager; a missing or unknown context, or one
        // without a configured tab, keeps the current page.
        tabContext?.let { tabContext ->
            val tabAdapter = pager.adapter as? TabPagerAdapter
            // Example: with tabs [Schematic, Local] and tabContext "REGIONAL", indexOfTab returns
            // -1, takeIf turns it into null, and the current item is assigned back unchanged.
            pager.currentItem = when (tabContext) {
                "SCHEMATIC" -> tabAdapter?.indexOfTab(IxdaNixTab.Schematic)
                "REGIONAL" -> tabAdapter?.indexOfTab(IxdaNixTab.Regional)
                "LOCAL" -> tabAdapter?.indexOfTab(IxdaNixTab.Local)
                else -> null
            }?.takeIf { it >= 0 } ?: pager.currentItem
        }
    }

    /**
     * If sub Fragment is [IxdaNixFragment], let it handle the back event first.
     */
    override fun onBackPressed(): Boolean {
        // When the current page is a IxdaNixFragment, its result decides: true falls through
        // to the parent handling, false returns false without it. Any other page, or a page not
        // created yet, goes straight to the parent. Needs buildAdapter to have run first, or the
        // lateinit adapter throws.
        return adapter.getFragment(pager.currentItem)
            ?.let { fragment ->
                (fragment as? IxdaNixFragment)?.let { plansFragment ->
                    if (plansFragment.onBackPressed()) super.onBackPressed()
                    else false
                } ?: super.onBackPressed()
            } ?: super.onBackPressed()
    }

    override fun provideTabLayoutOptions(): TabLayoutOptions.Builder {
        return TabLayoutOptions.Builder()
            .setAllCaps(true)
            .setViewPager(pager)
    }

    override fun buildAdapter(): NavigationAdapter {
        // Tab order follows networkMapsTabNames, so the first name becomes the first page.
        val tabs = createTabs((viewModel.appNetworkManager.network.layouts))

        adapter = TabPagerAdapter(
            childFragmentManager,
            tabs,
            context
        )
        return adapter
    }

    /**
     * Create Tabs depending on values of [AppNetwork.Layouts.networkMapsTabNames]
     */
    private fun createTabs(layouts: AppNetwork.Layouts): List<IxdaNixTab> {
        val tabs: MutableList<IxdaNixTab> = mutableListOf()
        // A null list of names yields no tabs at all.
        layouts.networkMapsTabNames?.forEach { tabName ->
            try {
                tabs.add(IxdaNixTab.fromString(tabName))
            } catch (e: IllegalArgumentException) {
                // Unknown names are logged and skipped. For example, ["LOCAL", "FOO", "SCHEMATIC"]
                // gives [Local, Schematic]. Duplicate names are kept as separate tabs.
                Timber.w(e)
            }
        }
        return tabs.toList()
    }

    private class TabPagerAdapter(
        fm: FragmentManager,
        private val tabs: List<IxdaNixTab>,
        private val context: Context?
    ) : NavigationAdapter(fm) {

        override fun getMode() = 1

        override fun getCount() = tabs.size

        override fun getPageTitle(position: Int): CharSequence {
            // The title resource is lowercased in the default locale and then passed through
            // capitalized. A missing context, or a null anywhere in the chain, gives an empty
            // title.
            return context?.let {
                it.getSafeString(tabs.getOrNull(position)?.title)?.lowercase(Locale.getDefault())?.capitalized()
            } ?: ""
        }

        /**
         * Filled by getItem and keyed by position. Creating a fragment again for a position
         * overwrites the old entry, and nothing here removes entries.
         */
        val fragments = HashMap<Int, NavigationFragment>()

        override fun getItem(position: Int): Fragment {
            val fragment = when (tabs.getOrNull(position)) {
                IxdaNixTab.Schematic -> NetworkSchematicPlanFragment.newInstance()
                IxdaNixTab.Local -> IxdaNixFragment.newInstance(
                    PlanInfo.Source.LOCAL,
                    showFooter = true
                )
                IxdaNixTab.Regional -> IxdaNixFragment.newInstance(
                    PlanInfo.Source.REGIONAL,
                    showFooter = true
                )
                // A position with no tab gets an error page instead of an exception.
                null -> GenericErrorFragment.newInstance(context?.getSafeString(R.string.no_plans_fragments_found))
            }
            fragments[position] = fragment
            return fragment
        }

        fun getFragment(position: Int): Fragment? {
            // Returns null for any position whose fragment getItem has not created yet.
            return fragments[position]
        }

        fun getTab(position: Int): IxdaNixTab? = tabs.getOrNull(position)

        /**
         * Returns -1 when the tab is absent, and the first index when the tab appears more than
         * once.
         */
        fun indexOfTab(tab: IxdaNixTab): Int = tabs.indexOf(tab)
    }

    /**
     * Sealed type for the different types of plans
     */
    sealed class IxdaNixTab(val title: Int) {
        object Schematic : IxdaNixTab(R.string.network_plans_schematic_tab)
        object Regional : IxdaNixTab(R.string.network_plans_regional_tab)
        object Local : IxdaNixTab(R.string.network_plans_local_tab)

        companion object {
            /**
             * Matching is exact and case-sensitive, so "local" throws just as an unknown name
             * does.
             */
            fun fromString(name: String) = when (name) {
                "SCHEMATIC" -> Schematic
                "LOCAL" -> Local
                "REGIONAL" -> Regional
                else -> throw IllegalArgumentException("Schedule tab Fragment type [$name] unknown")
            }
        }
    }

    /** page change listener, used to send analytics event */
    private val pageChangedListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Events follow the tab type shown at the position; a position without a tab tracks
            // nothing.
            val solraRenEvent = when ((pager.adapter as? TabPagerAdapter)?.getTab(position)) {
                IxdaNixTab.Schematic -> SolrarenEvents.NETWORK_MAP
                IxdaNixTab.Regional -> SolrarenEvents.NETWORK_MAP_REGIONAL
                IxdaNixTab.Local -> SolrarenEvents.NETWORK_MAP_LOCAL
                null -> null
            }
            solraRenEvent?.let {
                // The callback is empty, so the outcome of tracking is ignored.
                tagManager.track(it.value) { }
            }
        }
    }


}
