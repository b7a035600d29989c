/*
 * Renders the content of a dialog that shows a fixed departure and lets the user pick an arrival,
 * then confirm or cancel. The two row labels are measured with measureTextWidth, and each label
 * takes the larger width. The departure row is read-only. The arrival row is a click target that
 * only calls onChooseArrival, so a chosen name reaches this composable only through the
 * arrivalName parameter on a later recomposition. Confirming goes through onValidate, which stays
 * disabled until an arrival exists, and onDismiss leaves without validating.
 */
package app.schedules.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.colors.R as ColorsR
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolve
import app.labels.R as LabelsR
import app.schedules.R as SchedulesR
import app.strings.R as StringsR
import theme.extendedColors
import androidx.compose.foundation.layout.fillMaxWidth as fillWidth

@Composable
fun FavoriteArrivalSelectionDialogContent(
    departureName: String?,
    arrivalName: String?,
    onValidate: () -> Unit,
    onChooseArrival: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val departureLabel = stringResource(StringsR.string.departure)
    val arrivalLabel = stringResource(StringsR.string.arrival)
    // Labels are measured in the same body2 style they are drawn with; measuring in another style
    // would give widths that no longer fit the rendered text.
    val departureLabelWidth = measureTextWidth(departureLabel, MaterialTheme.typography.body2)
    val arrivalLabelWidth = measureTextWidth(arrivalLabel, MaterialTheme.typography.body2)
    // Both labels take the width of the wider one so that the values line up
    val labelWidth = remember(departureLabelWidth, arrivalLabelWidth) {
        maxOf(departureLabelWidth, arrivalLabelWidth)
    }

    // The caller's modifier is padded outside the Surface, while the Column pads inside it, so the
    // two contentPadding insets add up.
    Surface(modifier = modifier.padding(resolve(Spacing.contentPadding))) {
        Column(
            modifier = Modifier.padding(resolve(Spacing.contentPadding)),
            verticalArrangement = Arrangement.spacedBy(resolve(Spacing.itemSpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(SchedulesR.string.favorite_arrival_selection_title),
                style = MaterialTheme.typography.h6
            )

            // Departure row: onSurface at 12% alpha is composited over surface, which gives an
            // opaque tint, and the row has no click handler.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillWidth()
                    .border(1.dp, MaterialTheme.extendedColors.border, MaterialTheme.shapes.small)
                    .background(
                        MaterialTheme.colors.onSurface.copy(alpha = 0.12f).compositeOver(MaterialTheme.colors.surface),
                        MaterialTheme.shapes.small
                    ),
                horizontalArrangement = Arrangement.spacedBy(resolve(Spacing.itemSpacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This spacer plus the row's spacedBy gap puts each label twice itemSpacing from
                // the left border; with an itemSpacing of 8 dp, the label starts 16 dp in.
                Spacer(Modifier.width(resolve(Spacing.itemSpacing)))
                Text(
                    text = departureLabel,
                    modifier = Modifier.width(labelWidth),
                    color = colorResource(ColorsR.color.label_text),
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
                // A null departureName leaves only the label in this row, with no placeholder,
                // unlike the arrival row.
                if (departureName != null) {
                    Text(
                        text = departureName,
                        color = colorResource(ColorsR.color.value_text),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.body2
                    )
                }
            }

            // The whole arrival row is the click target and is exposed to accessibility services
            // with the Button role.
            Row(
                modifier = Modifier
                    .padding(top = 2.dp)
                    .fillWidth()
                    .border(1.dp, MaterialTheme.colors.primary, MaterialTheme.shapes.small)
                    .clickable(role = Role.Button) { onChooseArrival() },
                horizontalArrangement = Arrangement.spacedBy(resolve(Spacing.itemSpacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(resolve(Spacing.itemSpacing)))
                Text(
                    text = arrivalLabel,
                    modifier = Modifier.width(labelWidth),
                    color = colorResource(ColorsR.color.label_text),
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
                // A null arrivalName shows this placeholder, and the same null also disables the
                // validate button below.
                val arrivalPlaceholder = stringResource(LabelsR.string.arrival_placeholder)
                Text(
                    text = arrivalName ?: arrivalPlaceholder,
                    color = colorResource(ColorsR.color.value_text),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body2
                )
            }

            // This spacer sits between two spacedBy gaps, so the space above the buttons is
            // sectionSpacing plus twice itemSpacing.
            Spacer(Modifier.height(resolve(Spacing.sectionSpacing)))

            // The button is enabled only when arrivalName is non-null, and onValidate takes no
            // argument, so the caller must already hold the chosen arrival.
            Button(
                onClick = onValidate,
                modifier = Modifier.fillWidth(),
                enabled = arrivalName != null
            ) {
                Text(text = stringResource(SchedulesR.string.validate))
            }
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier.fillWidth(),
                border = BorderStroke(1.dp, MaterialTheme.colors.primary)
            ) {
                Text(text = stringResource(SchedulesR.string.cancel))
            }
        }
    }
}

/**
 * Measures the text with default constraints, so the result is its natural width. Only the
 * measurer is remembered, so the measuring itself runs again on every recomposition.
 */
@Composable
fun measureTextWidth(text: String, style: TextStyle): Dp {
    val textMeasurer = rememberTextMeasurer()
    val widthPx = textMeasurer.measure(text, style).size.width
    // Converts pixels to Dp with the current density; for example, 90 px at density 2.0 becomes 45
    // dp.
    return with(LocalDensity.current) { widthPx.toDp() }
}
