/*
 * Renders bike availability as text blocks. BikeInfoBlock shows a title over up to two counts,
 * each paired with a plural unit label. BikeStandInfoBlock shows one stand count with its own
 * title. Both hand the value and unit text to InfoBlockValue, and both draw nothing when a count
 * is -1.
 */
package dalvezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import commonresources.SharedPlurals
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import resources.Plurals
import resources.Strings
import theme.extendedColors

@Composable
public fun BikeInfoBlock(
  topValue: Int?,
  bottomValue: Int?,
  modifier: Modifier = Modifier,
) {
  // -1 marks a count that must not be shown; the block is then left out
  if (topValue == -1 || bottomValue == -1) return
  // Merging descendants lets accessibility services read the title and the counts as one item; the
  // empty lambda adds no properties of its own.
  val resolvedModifier = modifier.semantics(mergeDescendants = true) { }
  Column(
    modifier = resolvedModifier,
    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.contentGap)),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      stringResource(Strings.bikeInfoTitle),
      color = MaterialTheme.extendedColors.textSecondary,
      style = MaterialTheme.typography.bodySmall,
    )
    Row {
      // The placeholder text appears only when both counts are null; one known count is enough to
      // show values instead.
      if (topValue == null && bottomValue == null) {
        Text(
          stringResource(Strings.bikeInfoUnavailable),
          fontWeight = FontWeight.Normal,
          style = MaterialTheme.typography.bodyMedium,
        )
      } else {
        if (topValue != null) {
          // Each value gets weight 1f, so two values split the row width equally while a lone
          // value takes the whole row; the count also picks the plural form of its unit, such as 1
          // versus 3.
          InfoBlockValue(
            topValue.toString(),
            pluralStringResource(SharedPlurals.topValueUnit, topValue),
            Modifier.weight(1f),
            bold = true,
          )
        }
        if (bottomValue != null) {
          InfoBlockValue(
            bottomValue.toString(),
            pluralStringResource(SharedPlurals.bottomValueUnit, bottomValue),
            Modifier.weight(1f),
            bold = true,
          )
        }
      }
    }
  }
}

@Composable
public fun BikeStandInfoBlock(
  value: Int,
  modifier: Modifier = Modifier,
) {
  // -1 marks a count that must not be shown
  if (value == -1) return
  val title = stringResource(Strings.bikeStandInfoTitle)
  // Unlike BikeInfoBlock, this passes the caller's modifier through without merged semantics, has
  // no null case and gives the title to InfoBlockValue rather than drawing it separately.
  InfoBlockValue(value.toString(), pluralStringResource(Plurals.bikeStands, value), modifier, title, true)
}
