/*
 * Feeds Compose previews of the enterprise support screen with three states in turn: loading,
 * error, and a loaded list holding a header, two basic sections and two links.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.calberio.model.core.data.type.StringResource

internal class EnterpriseSupportScreenPreviewProvider : PreviewParameterProvider<EnterpriseSupportState> {
    override val values = sequenceOf(
        EnterpriseSupportState(loading = true),
        EnterpriseSupportState(error = true),
        EnterpriseSupportState(
            items = buildList {
                add(element = EnterpriseSupportItem.Header(logoUrl = "https://cdn.example/logo.png", name = "Mon compte Mobilité"))
                add(element = EnterpriseSupportItem.Section.Basic("1", title = "Forfait mobilité durable :", description = "Prise en charge de vos déplacements jusqu'à 500€ par an."))
                add(element = EnterpriseSupportItem.Section.Basic("2", title = "Versement mobilité :", description = "Remboursement à 50% de vos forfaits."))
                // Labels are given as raw text through StringResource, the same path toUrlItem
                // takes for an unknown label key, so these previews need no string resources.
                add(element = EnterpriseSupportItem.Url(StringResource("Suivre mes demandes"), "...", Incentives.UrlType.SECONDARY))
                add(element = EnterpriseSupportItem.Url(StringResource("En savoir plus sur le service"), "...", Incentives.UrlType.INFO))
            }
        )
    )
}
