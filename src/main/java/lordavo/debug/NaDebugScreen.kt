/*
 * Builds a vertically scrolling debug screen from an NaDebugInfo value. The screen shows a support
 * summary card first, then one foldable card per contract, or a single empty-state card when the
 * contract list is empty. Every label/value line goes through DebugRow, so all sections share the
 * same two-column layout and the same "-" placeholder for missing values. The composables read the
 * passed-in data only and keep no state of their own, apart from the scroll position.
 */
package lordavo.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import app.calypso.Contract2
import app.util.formatFullDate
import app.util.isNotNullOrBlank
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.resolveSpacing
import app.design.theme.resolveTextStyle
import design.compose.common.AppCard
import design.compose.common.CardTitle
import design.compose.common.FoldableCardWithBadge

@Composable
fun NaDebugScreen(debugInfo: NaDebugInfo) {
    // Vertical scrolling is needed because the number of contract cards has no limit, so the
    // content can be taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        SupportInfoCard(debugInfo = debugInfo)

        if (debugInfo.contracts.isEmpty()) {
            EmptyContractsCard()
        } else {
            // Each card receives its zero-based index and the list size. With three contracts, the
            // cards are titled "Contrat 1/3" through "Contrat 3/3", and only index 0 starts
            // expanded.
            debugInfo.contracts.forEachIndexed { idx, contract ->
                ContractDebugCard(
                    index = idx,
                    total = debugInfo.contracts.size,
                    contract = contract,
                )
            }
        }
    }
}

/**
 * Affiche les données du support dans une carte.
 */
@Composable
fun SupportInfoCard(debugInfo: NaDebugInfo) {
    AppCard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Column {
            CardTitle(title = "Support", style = TextStyles.mdSemibold.resolveTextStyle())

            Column(
                modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            ) {
                DebugRow(label = "Type", value = debugInfo.supportType)
                DebugRow(label = "Code statut", value = debugInfo.supportStatusCode)
                DebugRow(label = "Calypso ID", value = debugInfo.calypsoId)
                DebugRow(
                    label = "Fin de validité du support",
                    value = debugInfo.supportEndDate?.formatFullDate(),
                )

                // The count row appears only when there is at least one contract. With zero
                // contracts, the empty-state card below this one reports that instead.
                if (debugInfo.contracts.isNotEmpty()) {
                    DebugRow(
                        label = "Nombre de contrats",
                        value = debugInfo.contracts.size.toString(),
                    )
                }
            }
        }
    }
}

/**
 * Affiche les détails de chaque contrat dans une carte repliable.
 * Réutilise le `FoldableCardWithBadge` du design system (design.compose.common).
 */
@Composable
fun ContractDebugCard(
    index: Int,
    total: Int,
    contract: Contract2,
) {
    // A blank description counts as absent, so the title never ends with a dangling separator. For
    // index 1, total 2 and description "Mensuel", the title is "Contrat 2/2 — Mensuel". With a
    // null or whitespace-only description, it is just "Contrat 2/2".
    val descriptionText = contract.descriptionText?.takeIf { it.isNotBlank() }
    val title = buildString {
        append("Contrat ${index + 1}/$total")
        descriptionText?.let {
            append(" — ")
            append(it)
        }
    }

    FoldableCardWithBadge(
        title = title,
        modifier = Modifier.fillMaxWidth(),
        expandedByDefault = index == 0, // Premier contrat déplié par défaut
    ) {
        Column(
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
        ) {
            // Description localisée (locDescription)
            contract.descriptions?.let { descriptions ->
                Text(
                    text = descriptions.localizedTitle,
                    style = TextStyles.smRegular.resolveTextStyle(),
                )
            }
            // The row combines the enum constant name with the raw status value in parentheses, so
            // both can be compared on one line.
            DebugRow(label = "Status (code)", value = "${contract.status.name} (${contract.statusValue})")

            DebugRow(label = "Tarif", value = contract.tarif.toString())

            // The dates go through formatFullDate only when present. A null date passes null to
            // DebugRow, which then shows "-".
            DebugRow(label = "Date de début", value = contract.validityInfo.startDate?.formatFullDate())
            DebugRow(label = "Date de fin", value = contract.validityInfo.endDate?.formatFullDate())

            DebugRow(label = "Zones", value = contract.validityInfo.zones)
            DebugRow(label = "Durée (jours)", value = contract.validityInfo.durationDays.toString())
        }
    }
}

/**
 * Ligne de donnée label/valeur réutilisée dans toutes les sections debug.
 */
@Composable
fun DebugRow(
    label: String,
    value: String?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
    ) {
        // The weights 0.45 and 0.55 split the row width between label and value, after the fixed
        // spacing between them.
        Text(
            text = label,
            modifier = Modifier.weight(0.45f),
            style = TextStyles.smRegular.resolveTextStyle(),
        )

        // A null, empty or blank value is replaced by "-", so no row is ever visually empty.
        // Values are drawn in monospace, unlike the labels.
        Text(
            text = value.takeIf { it.isNotNullOrBlank() } ?: "-",
            modifier = Modifier.weight(0.55f),
            style = TextStyles.smSemibold.resolveTextStyle(),
            fontFamily = FontFamily.Monospace,
        )
    }
}

/**
 * Carte affichée quand aucun contrat n'est associé au support.
 */
@Composable
fun EmptyContractsCard() {
    // This card appears only from NaDebugScreen's empty-list branch, in place of any contract
    // cards.
    AppCard(modifier = Modifier.fillMaxWidth()) {
        SupportCardContent(
            title = "Aucun contrat",
            subtitle = "Aucun contrat n'est associé à ce support.",
        )
    }
}
