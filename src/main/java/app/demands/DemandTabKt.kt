package app.demands

import app.resources3.ResourceIds2

/**
 * The when is exhaustive, so adding a DemandTab value requires a branch in each of these mappings.
 */
fun DemandTab.tabTitleRes(): Int =
    when (this) {
        DemandTab.ONGOING -> ResourceIds2.ongoingTabTitle
        DemandTab.PAST -> ResourceIds2.pastTabTitle
    }

fun DemandTab.tabIconRes(): Int =
    when (this) {
        DemandTab.ONGOING -> ResourceIds2.ongoingTabIcon
        DemandTab.PAST -> ResourceIds2.pastTabIcon
    }

fun DemandTab.tabContentDescRes(): Int =
    when (this) {
        DemandTab.ONGOING -> ResourceIds2.ongoingTabContentDescription
        DemandTab.PAST -> ResourceIds2.pastTabContentDescription
    }
