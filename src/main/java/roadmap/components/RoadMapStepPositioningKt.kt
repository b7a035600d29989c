/*
 * Draws where a step sits along a train: a row of car pictograms with matching cars highlighted,
 * then a caption listing the positions. The input strings are parsed into VehiclePosition values,
 * ordered by enum declaration order and turned into localized labels. Those labels feed both the
 * visible dash-joined text and a differently joined spoken description. Derived values are
 * remembered with the input list as the key, so they are recomputed only when that list changes.
 */
package roadmap.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.R as ColorsR
import icons.R as IconsR
import spacing.Spacing
import spacing.resolve
import translations.R as TranslationsR
import vehicle.VehiclePosition

@Composable
fun RoadMapStepPositionning(positions: List<String>, modifier: Modifier = Modifier) {
    // An empty list emits nothing, not even the caption.
    if (positions.isNotEmpty()) {
        val context = LocalContext.current
        val sortedAndLabeledPositions = remember(positions) {
            // Strings that fromString cannot map are dropped. Sorting by ordinal makes the label
            // order independent of the input order, so a value declared earlier in the enum is
            // always listed first.
            positions
                .mapNotNull { VehiclePosition.fromString(it) }
                .sortedBy { it.ordinal }
                .map { VehiclePosition.getLabel(it, context) }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(Spacing.small.resolve()),
            modifier = modifier
                .padding(top = Spacing.small.resolve())
                .semantics(mergeDescendants = true) {},
        ) {
            // The pieces are drawn left to right as rear, back car, middle car, front car and
            // head, and each car's image is chosen independently.
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Image(painter = painterResource(IconsR.drawable.ic_train_rear), contentDescription = null)
                // Highlighting tests the raw input strings rather than the parsed values, so a car
                // lights up only on an exact match of its name.
                val backCar = remember(positions) {
                    if (positions.contains("BACK")) IconsR.drawable.ic_train_car_highlighted else IconsR.drawable.ic_train_car
                }
                Image(painter = painterResource(backCar), contentDescription = null)
                val middleCar = remember(positions) {
                    if (positions.contains("MIDDLE")) IconsR.drawable.ic_train_car_highlighted else IconsR.drawable.ic_train_car
                }
                Image(painter = painterResource(middleCar), contentDescription = null)
                val frontCar = remember(positions) {
                    if (positions.contains("FRONT")) IconsR.drawable.ic_train_car_highlighted else IconsR.drawable.ic_train_car
                }
                Image(painter = painterResource(frontCar), contentDescription = null)
                Image(painter = painterResource(IconsR.drawable.ic_train_head), contentDescription = null)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.small.resolve())) {
                Text(
                    text = stringResource(TranslationsR.string.roadmap_vehicle_position),
                    color = colorResource(ColorsR.color.text_secondary),
                    style = MaterialTheme.typography.body2,
                )
                // The separator is read outside remember because stringResource is composable and
                // cannot be called inside a remember calculation.
                val separator = stringResource(TranslationsR.string.roadmap_vehicle_position_separator)
                val displayedPositions = remember(sortedAndLabeledPositions) {
                    sortedAndLabeledPositions.joinToString(" - ")
                }
                // Read out by accessibility services instead of the dash-separated text
                val spokenPositions = remember(sortedAndLabeledPositions) {
                    sortedAndLabeledPositions.joinToString(separator)
                }
                Text(
                    text = displayedPositions,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body2,
                    modifier = Modifier.semantics { contentDescription = spokenPositions },
                )
            }
        }
    }
}
