/*
 * Draws a bordered card with one row per transit line, plus a shimmer placeholder card with the
 * same border and divider layout. For each line, the card finds the matching grouped schedule and
 * derives its departures, its most severe disruption, two icons and an accessibility label. These
 * are passed to PellaBexLine, which receives LineHeader as a slot. A tap calls onClick with the
 * line and its matched schedule, which is null when none matched.
 */
package app.schedules.components

import app.billetique.alert.AlertTexts
import app.disruption2.DisruptionIcons
import alerts.CategoryIcon
import alerts.CriticityIcon
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import colors.parseColorOrDefault
import ui.pellabex.PellaBexLine
import departures.NextDeparturesLineShimmer
import header.LineHeader
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import transit.schedule.GroupedTimeSchedule
import transit.Line

@Composable
fun GroupedDeparturesCard(
  lines: ImmutableList<Line>, schedules: ImmutableList<GroupedTimeSchedule>, modifier: Modifier = Modifier.Companion, onClick: (Line, GroupedTimeSchedule?) -> Unit
) {
  // The application context is only used by AlertTexts.titleOf to build the disruption title.
  val context = LocalContext.current.applicationContext
  Surface(
    modifier = modifier,
    border = BorderStroke(
      width = 1.dp,
      color = colorResource(designsystem.R.color.card_border)
    ),
    elevation = 0.dp
  ) {
    Column {
      lines.forEachIndexed { index, line ->
        // A schedule matches the line code and, when the line has one, its first direction
        val timeSchedule = remember(schedules, line) {
          // When the line has no directions, let yields null and null != false is true, so the
          // first schedule with the same line code matches. For example, a line with code 12 and
          // no directions takes the first schedule whose lineCode is 12.
          schedules.find { ts ->
            ts.lineCode == line.code && line.directions.firstOrNull()?.id?.let { ts.direction == it } != false
          }
        }
        // A null schedule gives an empty list, so the row can still render without departures.
        val departuresList = remember(timeSchedule?.departures) {
          (timeSchedule?.departures ?: emptyList()).toImmutableList()
        }
        val highestPriorityDisruption = remember(timeSchedule?.disruptions) {
          // maxBy throws on an empty disruption list, and runCatching turns that, or any failure
          // in severityOf, into null, so the row then shows no alert title.
          runCatching {
            // maxBy keeps the first disruption with the highest severityOf value, so ties go to
            // the earlier entry in the list.
            timeSchedule?.disruptions?.maxBy { DisruptionIcons.severityOf(it.criticity) }
          }.getOrNull()
        }

        // A category on the chosen disruption wins over the line's disruptionRecap, and an id that
        // fromId rejects gives no icon.
        val lineSeverityIcon: CategoryIcon? = remember(highestPriorityDisruption, line.disruptionRecap) {
          runCatching {
            (highestPriorityDisruption?.category ?: line.disruptionRecap?.category)?.let { CategoryIcon.fromId(it) }
          }.getOrNull()
        }
        // The criticity follows the same precedence and failure rule as the category icon above.
        val typeIcon: CriticityIcon? = remember(highestPriorityDisruption, line.disruptionRecap) {
          runCatching {
            (highestPriorityDisruption?.criticity ?: line.disruptionRecap?.criticity)?.let { CriticityIcon.fromId(it) }
          }.getOrNull()
        }

        val descriptionBody = stringResource(resources.R.string.line_content_description, line.name)
        // With no disruption, the title is empty, so the description ends with a trailing space.
        val alertTitle =
          highestPriorityDisruption?.let {
            AlertTexts.Companion.titleOf(
              context,
              it.criticity,
              it.category
            )
          }.orEmpty()
        val description = "$descriptionBody $alertTitle"

        // Line and text colors fall back to transparent and black when parseColorOrDefault cannot
        // use the line's value.
        PellaBexLine(
          line = line,
          lineSchedules = departuresList,
          onClick = { onClick(line, timeSchedule) },
          afterStateNamePerformed = {
            LineHeader(
              lineColor = Color(parseColorOrDefault(line.color, Color.Transparent.toArgb())),
              contentDescription = line.name,
              lineName = line.label,
              modifier = Modifier.semantics { contentDescription = description },
              textColor = Color(parseColorOrDefault(line.textColor, Color.Black.toArgb())),
              lineSeverityIcon = lineSeverityIcon,
              typeIcon = typeIcon,
              isClickable = true
            )
          }
        )

        // Dividers go only between rows. For three lines, they appear after index 0 and index 1.
        if (index != remember(lines.size) { lines.size - 1 }) {
          Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(designsystem.R.color.card_border)
          )
        }
      }
    }
  }
}

/**
 * Shows numberOfLines placeholder rows while departures load, using the shimmer border color in
 * place of the card border.
 */
@Composable
fun GroupedDeparturesCardShimmer(
  numberOfLines: Int,
  modifier: Modifier = Modifier.Companion
) {
  Surface(
    modifier = modifier,
    border = BorderStroke(
      width = 1.dp,
      color = colorResource(designsystem.R.color.shimmer_border)
    ),
    elevation = 0.dp
  ) {
    Column {
      repeat(numberOfLines) { index ->
        NextDeparturesLineShimmer()
        // When numberOfLines is zero or negative, repeat runs nothing, so the card has no rows and
        // no dividers.
        if (index != numberOfLines - 1) {
          Divider(
            modifier = Modifier.fillMaxWidth(),
          )
        }
      }
    }
  }
}
