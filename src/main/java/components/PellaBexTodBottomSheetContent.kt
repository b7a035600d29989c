/*
 * Renders the content of a bottom sheet as a lazy column with a small status bar coloured by
 * isActive, an information card chosen by reservation type, an error card only when the schedule
 * file list is empty, and a help section with a divider and button. PellaBexTodBottomSheetContent
 * composes the other two functions. TODInformationMessage either shows a plain evening message or
 * a clickable booking text whose click is reported through the feedback tracker taken from the
 * composition. No state is held here, so every recomposition rebuilds the sheet from its
 * parameters, and all gaps come from resolved spacing tokens.
 */
package components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.button.NeedHelpButton
import app.actions.ActionsList
import com.calberio.design.compose.ui.LocalFeedbackTracker
import designsystem.LinkText
import app.line3.LineFile
import app.line3.ReservationType
import app.design.theme.SpacingTokens
import spacing.resolve
import app.tracking2.EventNames
import common.R as CommonR
import designsystem.R as DesignSystemR
import icons.R as IconsR
import schedules.R as SchedulesR
import tod.R as TodR

/**
 * Error card shown by the sheet when there are no schedule files, styled like the information card
 * but with error colours.
 */
@Composable
fun TODScheduleFileError(
    modifier: Modifier = Modifier,
) {
    // Read once so the content colour, the 1 dp border and the icon tint always match.
    val errorColor = colorResource(DesignSystemR.color.error_content)
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colorResource(DesignSystemR.color.error_background),
        contentColor = errorColor,
        border = BorderStroke(1.dp, errorColor),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(resolve(SpacingTokens.contentSpacing)),
            verticalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The description is null because the title text next to the icon carries the
                // message.
                Image(
                    painter = painterResource(IconsR.drawable.ic_error),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(errorColor),
                )

                Text(
                    text = stringResource(SchedulesR.string.tod_schedule_file_error_title),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.caption,
                )
            }

            Text(
                text = stringResource(SchedulesR.string.tod_schedule_file_error_message),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

/**
 * stopName may be null and is passed straight to the information card. onNeedHelpClick defaults to
 * a no-op, so the help button does nothing unless a caller supplies a callback.
 */
@Composable
fun PellaBexTodBottomSheetContent(
    todType: ReservationType,
    stopName: String?,
    isActive: Boolean,
    scheduleFiles: ActionsList<LineFile>,
    modifier: Modifier = Modifier,
    onNeedHelpClick: () -> Unit = {}
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Every item has a fixed string key, so Compose keeps each item's identity when the error
        // item appears or disappears between compositions.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = resolve(SpacingTokens.screenPadding)),
            verticalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Active indicator
            item(key = "indicator") {
                // The modifier order matters: the top padding comes first, so it adds space above
                // the bar, and the background comes after the 40 by 4 dp size, so only the bar
                // itself is painted.
                Spacer(
                    Modifier
                        .padding(top = resolve(SpacingTokens.contentSpacing))
                        .width(40.dp)
                        .height(4.dp)
                        .background(
                            color = if (isActive) Color.Cyan else Color.LightGray,
                            shape = MaterialTheme.shapes.medium
                        )
                )
            }

            item(key = "tod-message") {
                TODInformationMessage(todType = todType, stopName = stopName)
            }

            // scheduleFiles is only checked for emptiness here. Its entries are never rendered, so
            // a non-empty list simply hides the error card.
            if (scheduleFiles.isEmpty()) {
                item(key = "tod-error-schedules") {
                    TODScheduleFileError()
                }
            }

            item(key = "need-help") {
                Column(
                    verticalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
                ) {
                    Divider()
                    // The arguments are positional, with the modifier first and the click callback
                    // second.
                    NeedHelpButton(
                        Modifier.padding(horizontal = resolve(SpacingTokens.contentSpacing)),
                        onNeedHelpClick,
                    )
                    // This trailing spacer and the separate spacer item stack with both spacedBy
                    // gaps. If contentSpacing resolved to 8 dp, the space below the button would
                    // be 8 + 8 + 8 + 8 = 32 dp.
                    Spacer(Modifier.height(resolve(SpacingTokens.contentSpacing)))
                }
            }

            item(key = "spacer") {
                Spacer(Modifier.height(resolve(SpacingTokens.contentSpacing)))
            }
        }
    }
}

@Composable
fun TODInformationMessage(
    todType: ReservationType,
    stopName: String?,
    modifier: Modifier = Modifier,
) {
    // The border uses the theme's secondary colour, unlike the error card, which reuses its own
    // content colour.
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = colorResource(SchedulesR.color.tod_information_background),
        border = BorderStroke(1.dp, MaterialTheme.colors.secondary),
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(resolve(SpacingTokens.contentSpacing)),
            verticalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(resolve(SpacingTokens.contentSpacing)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(TodR.drawable.ic_tod),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(DesignSystemR.color.information_icon)),
                )

                Text(
                    text = stringResource(CommonR.string.tod_information_title),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.caption,
                )
            }

            // Only this reservation type gets the static text. Every other value goes to the
            // clickable booking branch.
            if (todType == ReservationType.TOD_NO_RESERVATION_EVENING) {
                // No "book" link for evening TOD
                Text(
                    text = stringResource(SchedulesR.string.tod_no_reservation_evening_message),
                    style = MaterialTheme.typography.caption,
                )
            } else {
                // Both strings are resolved on every composition. When stopName is null, textPart2
                // is formatted with an empty argument and then dropped below.
                val textPart1 = stringResource(id = SchedulesR.string.tod_booking_message)
                val textPart2 = stringResource(
                    id = SchedulesR.string.tod_booking_stop_message,
                    stopName.orEmpty()
                )

                // The stop part is only appended when a stop name is known
                val displayText = listOfNotNull(textPart1, if (stopName != null) textPart2 else null)
                    .joinToString(separator = "")

                // The tracker is read during composition because a composition local cannot be
                // read inside the non-composable onClick lambda.
                val tracker = LocalFeedbackTracker.current

                // The whole joined text is passed as one link, and the click handler shown here
                // only records a tracking event.
                LinkText(
                    text = displayText,
                    style = MaterialTheme.typography.caption,
                    onClick = {
                        tracker.track {
                            matomo {
                                // The click is tagged with the string value of the event name
                                // rather than the enum itself.
                                setClickName(EventNames.NEXT_DEPARTURES_TOD_BOOK.value)
                            }
                        }
                    }
                )
            }
        }
    }
}
