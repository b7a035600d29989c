/*
 * Supplies sample support states to Compose previews, so a preview that uses this provider renders
 * once per value: error, loading, then a loaded list.
 */
package com.app.idfm.maas.ui.enterprise.support.detail

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportState

class EnterpriseSupportDetailsScreenPreviewProvider : PreviewParameterProvider<EnterpriseSupportState> {

    override val values =
        sequenceOf(
            EnterpriseSupportState(error = true),
            EnterpriseSupportState(loading = true),
            EnterpriseSupportState(
                items = listOf(
                    EnterpriseSupportItem.Header(
                        logoUrl = "https://assets.example/maas/professional/mob/mob-logo.png",
                        name = "Mon compte Mobilité"
                    ),
                    EnterpriseSupportItem.Section.Details(
                        id = "1",
                        title = "Forfait mobilité durable :",
                        description = "Prise en charge de vos déplacements jusqu'à 500€ par an.",
                        conditions = "Forfait cumulable avec la participation de l’employeur à l’abonnement de transport public.",
                        false,
                        null
                    )
                )
            )
        )
}
