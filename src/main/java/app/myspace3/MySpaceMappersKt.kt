package app.myspace3

import com.app.idfm.myspace.elements.myservices.domain.model.ServiceType

import androidx.core.os.bundleOf
import app.feature.modules.FeatureNavigation
import app.model2.TargetAction
import app.navigation.MenuTarget.FragmentNavigation
import app.navigation.MenuTarget.TargetActionType
import app.vehicle.ServicesModel

/**
 * Output order is external, then internal, then enterprise, each keeping its source order;
 * duplicate ids across lists are kept.
 */
fun ServicesModel.toMySpaceItems(): List<MySpaceServiceItem> = buildList {
    // logoUrl falls back to defaultLogoUrl when the service has none of its own.
    this@toMySpaceItems.externalServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.EXTERNAL,
            logoUrl = it.logoUrl ?: it.defaultLogoUrl
        )
    }
    this@toMySpaceItems.internalServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.INTERNAL,
            logoUrl = it.logoUrl ?: it.defaultLogoUrl
        )
    }
    this@toMySpaceItems.enterpriseServices.mapTo(destination = this) {
        MySpaceServiceItem(
            id = it.id,
            name = it.name,
            type = ServiceType.ENTERPRISE,
            logoUrl = it.logoUrl ?: it.defaultLogoUrl
        )
    }
}

/**
 * The id test runs before the type test and ignores case, so a matching id opens this screen
 * whatever its type.
 */
fun MySpaceServiceItem.toNavigation() = TargetAction(
    targetActionType = TargetActionType.NAVIGATE,
    target = if (id.uppercase() == "OBBEZA") {
        // No bundle is passed here, so this screen receives neither id nor name.
        val fragmentClass =
            FeatureNavigation.loadFragmentClass("com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment")
        FragmentNavigation(fragment = fragmentClass.kotlin)
    } else {
        // Enterprise services get their own detail screen; every other type shares the generic
        // one, with the same bundle keys.
        when (type) {
            ServiceType.ENTERPRISE -> {
                val fragmentClass =
                    FeatureNavigation.loadFragmentClass("com.app.idfm.maas.ui.services.ProServiceDetailsFragment")
                FragmentNavigation(
                    fragment = fragmentClass.kotlin,
                    bundle = bundleOf(
                        "intent-msp-id" to id,
                        "intent-msp-name" to name
                    )
                )
            }

            else -> {
                val fragmentClass =
                    FeatureNavigation.loadFragmentClass("com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment")
                FragmentNavigation(
                    fragment = fragmentClass.kotlin,
                    bundle = bundleOf(
                        "intent-msp-id" to id,
                        "intent-msp-name" to name
                    )
                )
            }
        }
    },
)
