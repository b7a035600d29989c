/*
 * Renders subscription alerts as a vertical stack of spaced cards, one per alert.
 * AltetroLiberteAlerts picks what to draw from the AlertState and hands each alert to
 * AltetroLiberteAlertRow. The row lays out an optional icon beside a label and an optional
 * call-to-action button. A click reaches the caller only through that button, which passes its own
 * alert to onClick.
 */
package app.myspace.altetro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.myspace.altetro.AlertState
import app.resources4.DrawableIds
import design.compose.common.AppCard
import ticketing.components.InfoButton
import alerts.AlertItem

@Composable
fun AltetroLiberteAlerts(
    state: AlertState,
    onClick: (AlertItem.SubscriptionAlert) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        horizontalAlignment = Alignment.Start,
    ) {
        when (state) {
            // Empty draws nothing, so the column has no children.
            AlertState.Empty -> Unit
            is AlertState.Data -> {
                // Cards appear in list order. A Data state with an empty list also draws nothing,
                // because the divider below is skipped too.
                state.alerts.forEach { alert ->
                    AppCard(
                        modifier = Modifier,
                        content = {
                            AltetroLiberteAlertRow(
                                item = alert,
                                onClick = onClick,
                            )
                        },
                    )
                }
                // The divider closes the list below the last card, drawn in primaryVariant at 0.12
                // alpha.
                if (state.alerts.isNotEmpty()) {
                    Divider(
                        color = MaterialTheme.colors.primaryVariant.copy(alpha = 0.12f),
                    )
                }
            }
        }
    }
}

@Composable
private fun AltetroLiberteAlertRow(
    item: AlertItem.SubscriptionAlert,
    onClick: (AlertItem.SubscriptionAlert) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With no icon, the text column starts at the row's leading edge. The image has a null
        // content description.
        item.content.icon?.let { icon ->
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val context = LocalContext.current
            // Resolved when the row enters composition. Keyed on the label and context, so
            // recompositions re-resolve it when either changes.
            val label = remember(item.content.label, context) {
                item.content.label.resolve(context).toString()
            }
            Text(
                modifier = Modifier.padding(top = SpacingTokens.spacingXs.resolveSpacing()),
                text = label,
                style = MaterialTheme.typography.caption.copy(
                    fontSize = 15.sp,
                    lineHeight = 22.sp,
                ),
            )
            // An alert without a CTA label is display-only. This button is the only place where
            // onClick is invoked for the row.
            item.content.ctaLabel?.let { ctaLabel ->
                InfoButton(
                    onClick = { onClick.invoke(item) },
                    label = ctaLabel,
                    iconId = DrawableIds.ctaIcon,
                    modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                )
            }
        }
    }
}
