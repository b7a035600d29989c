/*
 * Builds an overview section showing two stat cards, a card that turns the kgF figure into a
 * count, and a feedback prompt with a button. MyLorviLinOverview lays out the title and a row
 * holding two OverviewCard instances, one fed with kmSinceCreation and one with kgF formatted to a
 * comma decimal. It then shows DidYouKnowCard with the raw kgF, followed by the feedback text and
 * button. OverviewCard and DidYouKnowCard hold no state, and every value they display comes from
 * their parameters. Accessibility text comes from replacing the semantics of each value-plus-label
 * row with one joined description.
 */
package lorvilin.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.textstyles.instantColors
import app.design.theme.resolveSpacing
import app.resources.ids.DrawableIds
import app.resources.ids.TextIds
import app.ui.button.TertiaryButton
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Renders the whole section. openFeedbackUrl is not called here but is handed to the button below
 * as its click handler, and modifier applies only to the outer Column.
 */
@Composable
fun MyLorviLinOverview(
    kmSinceCreation: Int,
    kgF: Float,
    modifier: Modifier = Modifier,
    openFeedbackUrl: () -> Unit
) {
    Column(modifier = modifier) {
        Text(
            stringResource(TextIds.overviewTitle),
            style = MaterialTheme.typography.h6,
            modifier = Modifier.padding(bottom = SpacingTokens.spacingMd.resolveSpacing())
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = SpacingTokens.spacingSm.resolveSpacing()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing())
        ) {
            // Both cards get weight(1f), so they split the row's width evenly after the spacedBy
            // gap. kmSinceCreation is shown as a plain integer with no grouping or formatting.
            OverviewCard(
                color = Color(0xFFF4F8FC),
                icon = DrawableIds.iconDistance,
                value = kmSinceCreation.toString(),
                label = stringResource(TextIds.labelKm),
                unit = stringResource(TextIds.unitKm),
                modifier = Modifier.weight(1f)
            )
            // Because remember is keyed on kgF, the text is reformatted only when kgF changes.
            // Pattern "0.#" keeps at most one decimal and drops a trailing zero, and French
            // symbols make the separator a comma whatever the device locale, with no grouping:
            // 12.34f gives "12,3", 3.0f gives "3", and 1234.5f gives "1234,5".
            val rounded = remember(kgF) {
                val dec = DecimalFormat("0.#", DecimalFormatSymbols(Locale.FRANCE))
                dec.format(kgF)
            }
            OverviewCard(
                color = Color(0xFFEFF9F1),
                icon = DrawableIds.iconCo2,
                value = rounded,
                label = stringResource(TextIds.labelKg),
                unit = stringResource(TextIds.unitKg),
                modifier = Modifier.weight(1f)
            )
        }
        // Receives the unformatted kgF, so the count it derives does not depend on the one-decimal
        // rounding above.
        DidYouKnowCard(kgF)
        Text(
            stringResource(TextIds.feedbackText),
            style = MaterialTheme.typography.body2
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes the icon decorative for accessibility, and
            // Color.Unspecified draws the drawable in its own colors without tint. Every icon in
            // this file follows this pattern.
            Icon(
                painter = painterResource(DrawableIds.iconFeedback),
                contentDescription = null,
                tint = Color.Unspecified
            )
            TertiaryButton(
                stringResource(TextIds.feedbackButton),
                underlined = true,
                onClick = openFeedbackUrl
            )
        }
    }
}

/**
 * One stat tile: an icon, a large value and its label sharing a baseline, and the unit text
 * underneath. color is the tile background, and icon is a drawable resource id passed to
 * painterResource.
 */
@Composable
fun OverviewCard(
    color: Color,
    icon: Int,
    value: String,
    label: String,
    unit: String,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(SpacingTokens.spacingMd.resolveSpacing()),
        color = color,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.padding(
                vertical = SpacingTokens.spacingMd.resolveSpacing(),
                horizontal = SpacingTokens.spacingSm.resolveSpacing()
            ),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified
            )
            // mergeDescendants lets the column be read as one node, combining the row's replaced
            // description with the unit text below it.
            Column(modifier = Modifier.semantics(mergeDescendants = true) {}) {
                // Value and label are read out together as one description
                Row(
                    modifier = Modifier.clearAndSetSemantics {
                        // The description is value and label joined with no separator, for example
                        // "12,3" followed directly by the label string. The inner Texts' own
                        // semantics are cleared so they are not read a second time.
                        contentDescription = "$value$label"
                    },
                    horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing())
                ) {
                    // alignByBaseline on both Texts lines up the larger h4 value and the smaller
                    // label on their text baselines rather than their tops.
                    Text(
                        value,
                        modifier = Modifier.alignByBaseline(),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h4
                    )
                    Text(
                        label,
                        modifier = Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                    )
                }
                Text(
                    unit,
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Medium)
                )
            }
        }
    }
}

/**
 * Shows a bordered card with a small header tab and a body that turns kgF into a whole-number
 * count of car trips.
 */
@Composable
fun DidYouKnowCard(kgF: Float, modifier: Modifier = Modifier) {
    val howManyCarTripToEmitInKgF = 0.218f
    // Dividing and then calling toInt truncates toward zero. kgF 1.0 gives 1.0 / 0.218 ≈ 4.59,
    // shown as 4. Any kgF below the constant gives 0, a negative kgF gives a negative count, and
    // NaN becomes 0.
    val carTrip = (kgF / howManyCarTripToEmitInKgF).toInt()
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SpacingTokens.spacingSm.resolveSpacing()),
        shape = RoundedCornerShape(SpacingTokens.spacingMd.resolveSpacing()),
        border = BorderStroke(1.dp, Color(0xFFFDB557)),
        elevation = 0.dp
    ) {
        Column {
            // The header row is not full width, so its background wraps only its content, and only
            // its bottom-end corner is rounded. Its top and start edges sit against the Surface,
            // which clips it to the card's rounded shape.
            Row(
                modifier = Modifier
                    .background(
                        MaterialTheme.instantColors.material.background,
                        RoundedCornerShape(bottomEnd = SpacingTokens.spacingMd.resolveSpacing())
                    )
                    .padding(
                        horizontal = SpacingTokens.spacingMd.resolveSpacing(),
                        vertical = SpacingTokens.spacingXs.resolveSpacing()
                    ),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableIds.iconDidYouKnow),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
                Text(
                    text = stringResource(TextIds.didYouKnowTitle),
                    color = MaterialTheme.instantColors.material.onBackground,
                    style = MaterialTheme.typography.subtitle1
                )
            }
            Row(
                modifier = Modifier.padding(SpacingTokens.spacingMd.resolveSpacing()),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableIds.iconCar),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.Unspecified
                )
                Column {
                    Text(
                        stringResource(TextIds.didYouKnowDescription),
                        style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Medium)
                    )
                    // The labelKm string is read once and reused for both the visible unit and the
                    // accessibility description.
                    val kmUnit = stringResource(TextIds.labelKm)
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
                        modifier = Modifier.clearAndSetSemantics {
                            // As in OverviewCard, the count and unit are joined with no separator
                            // and replace the children's semantics. For example, kgF 1.0 is read
                            // as "4" followed directly by the labelKm text.
                            contentDescription = "$carTrip$kmUnit"
                        }
                    ) {
                        Text(
                            carTrip.toString(),
                            modifier = Modifier.alignByBaseline(),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h4
                        )
                        Text(
                            kmUnit,
                            modifier = Modifier.alignByBaseline(),
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        }
    }
}
