/*
 * Converts a services model into a flat list of service items and maps each item to a navigation
 * action. The list keeps the model's groups in order, external then internal then enterprise, and
 * tags each item with its group's type. Navigation opens a fragment loaded by class name for one
 * special id. Any other id gets a redirector chosen by type that passes the item's id and name as
 * arguments.
 */
package app.myspace3

import com.app.idfm.myspace.elements.myservices.domain.model.ServiceType

import android.content.Context
import androidx.core.os.bundleOf
import app.feature.modules.FeatureNavigation
import app.menu.FragmentRedirector
import app.menu.MenuTarget.FragmentNavigation
import app.menu.MenuTarget.TargetActionType
import app.model2.TargetAction
import app.vehicle.ServicesModel

fun ServicesModel.toMySpaceItems(): List<MySpaceServiceItem> = buildList {
    // mapTo appends into the list being built, so the three groups end up concatenated rather than
    // replacing each other.
    this@toMySpaceItems.externalServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.EXTERNAL,
            logoUrl = it.logoUrl
        )
    }
    this@toMySpaceItems.internalServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.INTERNAL,
            logoUrl = it.logoUrl
        )
    }
    this@toMySpaceItems.enterpriseServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.ENTERPRISE,
            logoUrl = it.logoUrl
        )
    }
}

fun MySpaceServiceItem.toNavigation() = TargetAction(
    action = TargetActionType.NAVIGATE,
    tagEvent = null,
    fragmentNavigation = if (id.uppercase() == "OBBEZA") {
        // The id comparison ignores case because both sides are uppercase, and the same test below
        // makes exactly one of the fragment navigation and the redirector non-null.
        val fragmentClass =
            FeatureNavigation.loadFragmentClass("com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment")
        FragmentNavigation(fragmentClass = fragmentClass.kotlin)
    } else {
        null
    },
    fragmentRedirector = if (id.uppercase() == "OBBEZA") {
        null
    } else {
        when (type) {
            ServiceType.ENTERPRISE -> serviceScreen("com.app.idfm.maas.ui.services.ProServiceDetailsFragment")
            else -> serviceScreen("com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment")
        }
    },
)

/**
 * Opens the screen named [path] with this service's id and name as its arguments.
 */
private fun MySpaceServiceItem.serviceScreen(path: String) = object : FragmentRedirector() {
    override fun resolve(appContext: Context) = Result(
        path = path,
        extras = bundleOf(
            "intent-msp-id" to id,
            "intent-msp-name" to name
        )
    )
}
