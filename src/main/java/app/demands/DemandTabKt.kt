package app.demands

import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import app.resources3.ResourceIds2

/**
 * The when is exhaustive, so adding a MyDemandsTab value requires a branch in each of these mappings.
 */
fun MyDemandsTab.tabTitleRes(): Int =
    when (this) {
        MyDemandsTab.ONGOING -> ResourceIds2.ongoingTabTitle
        MyDemandsTab.PAST -> ResourceIds2.pastTabTitle
    }

fun MyDemandsTab.tabIconRes(): Int =
    when (this) {
        MyDemandsTab.ONGOING -> ResourceIds2.ongoingTabIcon
        MyDemandsTab.PAST -> ResourceIds2.pastTabIcon
    }

fun MyDemandsTab.tabContentDescRes(): Int =
    when (this) {
        MyDemandsTab.ONGOING -> ResourceIds2.ongoingTabContentDescription
        MyDemandsTab.PAST -> ResourceIds2.pastTabContentDescription
    }
