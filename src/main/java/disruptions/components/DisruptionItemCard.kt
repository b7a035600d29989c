/*
 * Renders one board disruption as a bordered card: a header with an icon, the title as HTML and a
 * relative update caption, then the message text, then the affected lines grouped by transport
 * mode with a show more/less toggle. DisruptionItemCard derives everything from the
 * BoardLineDisruption it receives and caches each derived value with remember, keyed on the field
 * it depends on. Its only state of its own is the expanded flag. formatUpdateDate turns the parsed
 * update date into one of four localized phrases, chosen by how recent the date is.
 * DisruptionItemCardShimmer draws an empty card with the same border as a loading placeholder.
 */
package disruptions.components

import app.billetique.alert.AlertTexts
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.`is`.android.domain.disruptions.BoardLineDisruption
import app.dates.DateFormatter
import app.util.formatTime
import app.util.formatWithPattern
import app.util.isToday
import app.util.isYesterday
import app.resources4.ColorIds
import app.resources4.DimenIds
import design.compose.common.ClickableHtmlText
import app.disruption2.DisruptionIcons
import kotlinx.collections.immutable.toImmutableList
import app.transport.ui.LineIconOptions
import app.transport.ui.ModeAndLinesFlowRow
import app.line.LineMapper
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import theme.appColors
import java.util.Date
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

/**
 * Each section after the header appears only when its data exists: the title when non-null, the
 * message when non-empty, and the lines block when the list is non-empty.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod", "LambdaParameterEventTrailing")
@Composable
internal fun DisruptionItemCard(
    disruption: BoardLineDisruption,
    modifier: Modifier = Modifier,
) {
    // The context is read here because the remember lambdas below cannot read composition locals
    // themselves; it is only used to build the icon's content description.
    val context = LocalContext.current
    // rememberSaveable keeps the flag across configuration changes and state restoration. It is
    // not keyed on the disruption, so the flag stays with this position in the composition.
    var expanded by rememberSaveable { mutableStateOf(false) }

    // mergeDescendants lets accessibility services read the whole card as one node.
    // animateContentSize animates the height change when the line list expands or collapses.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .animateContentSize()
                .semantics(mergeDescendants = true) {},
        border = BorderStroke(1.dp, colorResource(ColorIds.card_border)),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.regular)),
        ) {
            // Header row: icon next to the title and the update date
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = resolveSpacing(SpacingTokens.regular)),
                horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
            ) {
                // Keyed on the whole disruption, so the icon and its description are recomputed
                // only when an unequal disruption arrives.
                val iconRes = remember(disruption) { DisruptionIcons.getIconRes(disruption) }
                val topDescription =
                    remember(disruption) {
                        AlertTexts.contentDescription(context, disruption.category, disruption.criticity)
                    }
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = topDescription,
                    modifier = Modifier.size(dimensionResource(DimenIds.icon_size)),
                )
                // weight(1f) gives the text column all the width left after the fixed-size icon,
                // so long titles wrap beside it.
                Column(modifier = Modifier.weight(1f)) {
                    disruption.title?.let { title ->
                        ClickableHtmlText(
                            text = title,
                            modifier = Modifier.semantics { heading() },
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
                        )
                    }

                    // runCatching turns a parse failure into null, and a null date hides the
                    // caption. Keying on the raw string means parsing runs once per value.
                    val updateDate =
                        remember(disruption.updateDate) {
                            runCatching { DateFormatter.parse(disruption.updateDate) }.getOrNull()
                        }
                    updateDate?.let { date ->
                        Text(
                            text = formatUpdateDate(date),
                            color = MaterialTheme.appColors.secondaryText,
                            style = MaterialTheme.typography.caption,
                        )
                    }
                }
            }

            val bottomDescription = disruption.messageText
            // isNullOrEmpty skips both a missing and an empty message, so no padded blank block is
            // drawn.
            if (!bottomDescription.isNullOrEmpty()) {
                ClickableHtmlText(
                    text = bottomDescription,
                    modifier =
                        Modifier
                            .padding(top = resolveSpacing(SpacingTokens.small))
                            .padding(horizontal = resolveSpacing(SpacingTokens.regular)),
                    style = MaterialTheme.typography.body1,
                )
            }

            // orEmpty maps a null list to an empty one, so a null lines field hides the whole
            // section the same way an empty list does.
            val lines = remember(disruption.lines) { disruption.lines.orEmpty() }
            if (lines.isNotEmpty()) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(top = resolveSpacing(SpacingTokens.small)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.small)),
                ) {
                    Divider()
                    Text(
                        text = stringResource(StringIds2.disruption_lines_title),
                        modifier =
                            Modifier
                                .semantics { heading() }
                                .padding(horizontal = resolveSpacing(SpacingTokens.regular)),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.body1,
                    )

                    val lineViewModels = remember(lines) { lines.map(LineMapper::toLine) }
                    // Only the first lines are shown until the list is expanded
                    val collapsedLineCount = 10
                    // This is recomputed when expanded or lineViewModels changes.
                    val visible =
                        remember(expanded, lineViewModels) {
                            (if (expanded) lineViewModels else lineViewModels.take(collapsedLineCount))
                                .toImmutableList()
                        }

                    // Modes are taken from the visible lines only, in order of first appearance. A
                    // mode whose lines all lie past the first ten is therefore absent while
                    // collapsed.
                    val modes = remember(visible) { visible.map { it.mode }.distinct().toImmutableList() }
                    val options = LineIconOptions.defaults()

                    ModeAndLinesFlowRow(
                        modes,
                        visible,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = resolveSpacing(SpacingTokens.regular)),
                        options,
                    )

                    // The toggle appears only when lines exceed the cap. With exactly ten lines
                    // nothing is hidden and no button is drawn. With fourteen, ten lines show with
                    // "show more", then all fourteen with "show less".
                    if (lineViewModels.size > collapsedLineCount) {
                        val toggleLabel =
                            if (expanded) StringIds2.show_less else StringIds2.show_more

                        // Flipping the flag invalidates the visible list, which in turn recomputes
                        // the modes and lets animateContentSize resize the card.
                        TextButton(
                            onClick = { expanded = !expanded },
                            modifier =
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(horizontal = resolveSpacing(SpacingTokens.regular)),
                        ) {
                            Text(
                                text = stringResource(toggleLabel),
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Uses the same border, full width and zero elevation as the real card, but its only content is an
 * empty full-width Box.
 */
@Composable
internal fun DisruptionItemCardShimmer(modifier: Modifier = Modifier) {
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .animateContentSize(),
        border = BorderStroke(1.dp, colorResource(ColorIds.card_border)),
        elevation = 0.dp,
    ) {
        Box(modifier = Modifier.fillMaxWidth())
    }
}

/**
 * The function calls stringResource and remember, so it must run in composition; it is called from
 * the caption Text. Branches are tested in order. A date under an hour old that fell on yesterday
 * fails isToday and gets the yesterday phrase.
 */
@Composable
private fun formatUpdateDate(date: Date): String {
    val now = Date()
    val isToday = date.isToday()
    val isYesterday = date.isYesterday()
    // A date in the future gives a negative difference, which also passes the one-hour check, so a
    // future time today takes the "ago" branch.
    val diff = now.time - date.time
    val diffDuration = diff.milliseconds
    val isWithinOneHour = diffDuration <= 1.hours

    return when {
        isToday && isWithinOneHour -> {
            // Truncating to whole minutes and converting back to a Duration makes toString print a
            // compact value. For example, 25 min 40 s prints "25m", under a minute prints "0s",
            // and exactly 60 minutes prints "1h".
            val elapsed = diffDuration.inWholeMinutes.minutes.toString()
            stringResource(StringIds2.updated_ago, elapsed)
        }

        isToday -> {
            // Each branch's remember is a separate call site, so the cached time belongs to the
            // branch that is currently active.
            val time = remember(date) { date.formatTime() }
            stringResource(StringIds2.updated_today_at, time)
        }

        isYesterday -> {
            val time = remember(date) { date.formatTime() }
            stringResource(StringIds2.updated_yesterday_at, time)
        }

        else -> {
            // The pattern comes from resources, so the full-date format follows the current
            // locale's strings.
            val pattern = stringResource(StringIds2.date_time_pattern)
            val formatted = remember(date) { date.formatWithPattern(pattern) }
            stringResource(StringIds2.updated_on_date, formatted)
        }
    }
}
