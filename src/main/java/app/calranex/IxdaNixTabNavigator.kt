/*
 * Opens the tab fragment for one network-map tab, identified by its fully qualified class name,
 * and passes the tab's name as the only argument.
 */
package app.calranex

import app.bottombar.NavFragment
import app.feature.modules.FeatureNavigation
import app.networkmaps.NetworkMapTabs.NetworkMapTab
import app.util.bundleOf

fun NetworkMapTab.navigateToIxdaNixTab(fragment: NavFragment) {
    val navController = fragment.findNavController()
    // NETWORK and UNKNOWN return before any navigation happens, so nothing opens for them. Each of
    // the other three tabs passes its own constant name as the tab argument.
    val tabName = when (this) {
        NetworkMapTab.NETWORK -> return
        NetworkMapTab.REGIONAL -> "REGIONAL"
        NetworkMapTab.LOCAL -> "LOCAL"
        NetworkMapTab.SCHEMATIC -> "SCHEMATIC"
        NetworkMapTab.UNKNOWN -> return
    }
    // The fragment is named by a class-name string, not a class reference, so the string must
    // match the real class for this call to reach it.
    FeatureNavigation.navigateToFragment(
        navController,
        fragmentClassName = "com.calberio.feature.transport.ixdanix.ui.tabs.IxdaNixTabFragment",
        args = bundleOf(
            "com.calberio.feature.transport.ixdanix.ui.INTENT-TAB-CONTEXT" to tabName
        ),
    )
}
