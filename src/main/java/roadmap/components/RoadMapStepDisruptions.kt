/*
 * Draws, for one trip step, a single outlined button that sums up the step's disruptions.
 * showStepDisruptions picks the alert with the highest priority and derives a tint, an accessible
 * label and an optional count of the remaining alerts. It passes them to DisruptionButtonContent,
 * which lays out the icon, the title, the secondary text and a trailing icon. Taps reach the
 * TripStepListener through onTransferStep. Nothing is drawn when the step's disruption list is
 * null or empty.
 */
package roadmap.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.billetique.alert.AlertTexts
import app.disruption2.Alert
import app.disruption2.DisruptionIcons
import app.resources4.DrawableIds
import app.trip.state.TripStepListener
import app.resources6.StringIds2
import app.resources6.StyleIds
import steps.LineResponse2
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import theme.getTypography
import theme.resolveColor
import app.design.theme.resolveSpacing

@Composable
fun showStepDisruptions(
    step: LineResponse2,
    listener: TripStepListener,
    modifier: Modifier = Modifier
) {
    // Only the disruption with the highest priority is shown
    val disruption = step.disruptions?.maxByOrNull { DisruptionIcons.priority(it) }
    // maxByOrNull yields null for a null or empty list, so this branch is skipped; on a priority
    // tie the first alert in list order wins.
    if (disruption != null) {
        // When DisruptionIcons gives no color, Color.Unspecified is used for both the border and
        // the translucent background below.
        val tint = DisruptionIcons.color(disruption)?.let { colorResource(it) } ?: Color.Unspecified
        val context = LocalContext.current
        val category = disruption.category
        val criticity = disruption.criticity
        // The label is cached and rebuilt only when category or criticity changes; context is
        // captured but is not a key.
        val label = remember(category, criticity) {
            AlertTexts.label(context, criticity, category)
        }
        // Number of disruptions beyond the one shown
        val extra = (step.disruptions?.size ?: 0) - 1
        // A list of 3 gives extra = 2 and a plural line for two others; a list of 1 gives 0, so
        // secondary is null and no second text row is drawn.
        val secondary = if (extra > 0) {
            // extra is passed twice, once to pick the plural form and once as the format argument.
            pluralStringResource(StyleIds.otherDisruptions, extra, extra)
        } else {
            null
        }
        val clickLabel = stringResource(StringIds2.disruptionClickLabel)
        OutlinedButton(
            border = BorderStroke(1.dp, tint),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = tint.copy(alpha = 0.1f),
                contentColor = MaterialTheme.colors.primary
            ),
            modifier = modifier
                .padding(vertical = resolveSpacing(SpacingTokens.spacingSm))
                .clickable(onClickLabel = clickLabel, role = Role.Button) {
                    // This extra clickable exists to give the button an accessibility click label
                    // and the Button role.
                    notifyStepInfoClicked(listener, step)
                },
            onClick = { notifyStepSelected(listener, step) }
        ) {
            DisruptionButtonContent(disruption, label, secondary)
        }
    }
}

/**
 * Forwards the whole step to the listener's onTransferStep; unlike the info handler below, it is
 * not private.
 */
fun notifyStepSelected(listener: TripStepListener, step: LineResponse2) {
    listener.onTransferStep(step)
}

private fun notifyStepInfoClicked(listener: TripStepListener, step: LineResponse2) {
    listener.onTransferStep(step)
}

@Composable
private fun DisruptionButtonContent(
    disruption: Alert,
    label: String,
    secondary: String?
) {
    Row(
        modifier = Modifier.clearAndSetSemantics {
            contentDescription = listOfNotNull(disruption.title, label, secondary)
                .joinToString(separator = ", ")
        },
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon resource is looked up once per disruption instance.
        val iconRes = remember(disruption) { DisruptionIcons.getIconRes(disruption) }
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(20.dp)
        )
        // The fallback title resource depends on category and criticity and may be null.
        val titleRes = remember(disruption.category, disruption.criticity, disruption.title) {
            AlertTexts.defaultTitleRes(disruption.category, disruption.criticity)
        }
        val defaultTitle = if (titleRes == null) {
            null
        } else {
            stringResource(titleRes)
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(resolveSpacing(SpacingTokens.spacingSm)),
            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs))
        ) {
            // The alert's own title wins, then the default title, then an empty string, so Text
            // always gets a non-null value.
            val primary = disruption.title ?: defaultTitle ?: ""
            Text(
                text = primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getTypography(TextStyles.mdRegular)
            )
            secondary?.let {
                Text(
                    text = it,
                    color = resolveColor(ContentColors.contentSecondary),
                    style = getTypography(TextStyles.smRegular)
                )
            }
        }
        // The trailing icon has no description because the Row's semantics already speak for the
        // whole button.
        Icon(
            painter = painterResource(DrawableIds.trailingIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.primaryVariant
        )
    }
}
