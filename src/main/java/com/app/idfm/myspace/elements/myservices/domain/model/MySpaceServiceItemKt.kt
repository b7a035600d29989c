/*
 * Converts a Providers payload into one flat list of service items, and turns each item into a
 * navigation action. toMySpaceServiceItem tags every entry with a ServiceType according to the
 * source collection it came from. toTargetAction then reads that tag to choose the destination
 * screen, so ServiceType is the contract between the two functions.
 */
package com.app.idfm.myspace.elements.myservices.domain.model

import com.app.idfm.myspace.menu.domain.model.TargetAction
import app.feature.modules.loadFragmentClass
import com.calberio.model.maas.data.Providers
import com.calberio.model.menu.MenuTarget
import app.util.bundleOf

/********************
 * Mappers
 ********************/

fun Providers.toMySpaceServiceItem(): List<MySpaceServiceItem> {
    // The order is fixed: external services first, then providers, then professional services. An
    // empty source simply contributes nothing.
    val result = mutableListOf<MySpaceServiceItem>()

    // External entries are tagged EXTERNAL, and a non-null highlight picture takes priority over
    // the plain logo.
    externalServices.forEach { external ->
        result += MySpaceServiceItem(
            id = external.id,
            name = external.name,
            type = ServiceType.EXTERNAL,
            logoUrl = external.highlightPicture ?: external.logo
        )
    }

    // Services internes
    providers.forEach { provider ->
        result += MySpaceServiceItem(
            id = provider.id,
            name = provider.name,
            type = ServiceType.INTERNAL,
            logoUrl = provider.highlightPicture ?: provider.logoUrl
        )
    }

    // Services professionnels
    proServices.forEach { pro ->
        result += MySpaceServiceItem(
            id = pro.id,
            name = pro.name,
            type = ServiceType.ENTERPRISE,
            logoUrl = pro.highlightPicture ?: pro.logoUrl
        )
    }

    // Items with the same id in different sources are kept as separate entries, with no
    // deduplication.
    return result
}

/**
 * Any id equal to OBBEZA, ignoring case, opens the Obbeza purchase screen whatever its type. Other
 * ids are routed by type.
 */
fun MySpaceServiceItem.toTargetAction(): TargetAction = TargetAction(
    MenuTarget.Action.NAVIGATE,
    when (id.uppercase()) {
        "OBBEZA" -> {
            // The fragment class is looked up by name at run time, and unlike the other branches
            // no argument bundle is passed.
            MenuTarget.FragmentNavigation(loadFragmentClass("com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment").kotlin)
        }
        else -> when (type) {
            // Internal and external items open the same screen, which receives the id and name in
            // the bundle.
            ServiceType.INTERNAL, ServiceType.EXTERNAL ->
                MenuTarget.FragmentNavigation(
                    loadFragmentClass("com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment").kotlin,
                    bundleOf(
                        "intent-msp-id" to id,
                        "intent-msp-name" to name
                    )
                )

            // Professional services open their own details screen, with the same bundle keys as
            // the other types.
            ServiceType.ENTERPRISE ->
                MenuTarget.FragmentNavigation(
                    loadFragmentClass("com.app.idfm.maas.ui.services.ProServiceDetailsFragment").kotlin,
                    bundleOf(
                        "intent-msp-id" to id,
                        "intent-msp-name" to name
                    )
                )
        }
    }
)
