/*
 * Renders one favorite transit line as a collapsible row for traffic-information preferences.
 * Tapping the header flips the local contentUnfolded state, which rotates the arrow, swaps the
 * accessibility label and, when opening, scrolls the caller's ScrollState so the new options come
 * into view. When unfolded, the row shows a subscription switch and a time-slot entry. Both report
 * back through the caller's callbacks. The subscription flag itself comes from the caller, and the
 * time-slot entry is enabled only while that flag is true.
 */
package com.app.idfm.feature.prilarel.ui.infotraffic

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.idfm.feature.prilarel.ui.components.ModeLineWithText
import com.app.idfm.feature.prilarel.ui.components.PreferenceLine
import com.calberio.design.compose.util.spacings
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.favorites.repository.local.db.entity.FavoriteLine
import com.`is`.android.favorites.repository.local.domain.IFavoriteLine
import com.calberio.design.tools.dp2px
import app.util.parseColorOrDefault as parseColor

import kotlinx.coroutines.launch

@Composable
fun LinePrilaRelRow(
    line: IFavoriteLine<*>,
    isSubscribed: Boolean,
    scrollState: ScrollState,
    onLineAlertingToggle: (IFavoriteLine<*>, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
) {
    // Fold state lives only in this composition, so it resets to folded if the row leaves
    // composition; it is not hoisted to the caller.
    var contentUnfolded by remember { mutableStateOf(false) }
    // Drives the arrow from 0 to 180 degrees over 300 ms with linear easing, so the arrow points
    // up while the content is open.
    val iconRotation by animateFloatAsState(
        targetValue = if (contentUnfolded) 180f else 0f,
        animationSpec = tween(300, easing = LinearEasing), label = "icon-rotation"
    )

    // The label describes the action a tap will perform: the fold text while open, the unfold text
    // while closed.
    val description = stringResource(
        if (contentUnfolded) {
            com.calberio.design.compose.common.R.string.dropdown_fold_content_description
        } else {
            com.calberio.design.compose.common.R.string.dropdown_unfold_content_description
        }
    )

    // Scrolling must run in a coroutine because animateScrollBy suspends; this scope is cancelled
    // when the row leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on line.color so the string is parsed again only when it changes; black is passed as
    // the fallback value for the parse.
    val lineColor = remember(line.color) { Color(line.color.parseColor(Color.Black.toArgb())) }
    // A null result means the line's mode name does not map to a known mode, and the line label is
    // then left out of the header.
    val mode = remember(line.mode.name) { Modes.fromEnumNullable(line.mode.name) }

    // animateContentSize animates the column's height as the preference rows appear or disappear
    // instead of jumping.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .clickable {
                    contentUnfolded = !contentUnfolded
                    // Scroll down so the unfolded options become visible
                    if (contentUnfolded)
                        // Scrolls the parent by 100 dp converted to pixels for the current screen
                        // density. Folding does not scroll back.
                        coroutineScope.launch { scrollState.animateScrollBy(context.dp2px(100)) }
                }
                .semantics(mergeDescendants = false) {
                    role = Role.Button
                    contentDescription = description
                }
                .wrapContentHeight()
                .padding(MaterialTheme.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When mode is null only the arrow is drawn, and it sits at the start because the
            // label's weight is absent.
            if (mode != null) {
                ModeLineWithText(
                    mode = mode,
                    lineColor = lineColor,
                    sName = line.sName!!,
                    imageName = line.imageName,
                    lName = line.lName!!,
                    modifier = Modifier.weight(1f)
                )
            }

            Icon(
                painter = painterResource(id = com.calberio.design.R.drawable.ic_keyboard_arrow_down_black_24dp),
                contentDescription = null,
                modifier = Modifier.rotate(iconRotation),
                tint = MaterialTheme.colors.primary
            )
        }

        if (contentUnfolded) {
            // The switch shows the caller's isSubscribed value and does not flip by itself; the
            // caller must update that value after onLineAlertingToggle for the switch to move.
            PreferenceLine(
                name = stringResource(com.app.idfm.feature.prilarel.R.string.receive_my_information_trafic),
                isChecked = isSubscribed,
                onCheckedChange = { isChecked -> onLineAlertingToggle(line, isChecked) }
            )

            // Only start, end and bottom padding are set, so there is no top padding; the column's
            // small spacing separates this row from the switch.
            EditTimeSlotsRow(
                modifier = Modifier.padding(
                    MaterialTheme.spacings.medium,
                    end = MaterialTheme.spacings.medium,
                    bottom = MaterialTheme.spacings.medium
                ),
                line = line,
                enabled = isSubscribed,
                onEditTimeSlotsClick = { onEditTimeSlotsClick(line) }
            )
        }
    }
}

@Composable
private fun EditTimeSlotsRow(
    line: IFavoriteLine<*>,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onEditTimeSlotsClick: (IFavoriteLine<*>) -> Unit,
) {
    // A remembered interaction source with a null indication lets the row be clicked without
    // drawing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled, onClick = { onEditTimeSlotsClick(line) }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When not subscribed, the title is dimmed to the disabled alpha and the icon turns gray,
        // and the clickable modifier ignores taps.
        val titleAlpha = if (enabled) 1f else ContentAlpha.disabled

        Text(
            modifier = Modifier
                .weight(1f)
                .alpha(titleAlpha),
            text = stringResource(com.app.idfm.feature.prilarel.R.string.manage_my_timeslots),
            style = MaterialTheme.typography.body1
        )

        val iconColor = if (enabled) MaterialTheme.colors.primary else Color.Gray

        Icon(
            modifier = Modifier.size(30.dp),
            painter = painterResource(id = com.calberio.design.R.drawable.ic_notifications_off),
            contentDescription = null,
            tint = iconColor
        )
    }
}

@Preview
@Composable
private fun LinePrilaRelRowPreview() {
    // The preview uses an empty FavoriteLine with the subscription on and no-op callbacks, so the
    // row first appears folded.
    LinePrilaRelRow(
        line = FavoriteLine(),
        isSubscribed = true,
        scrollState = rememberScrollState(),
        onLineAlertingToggle = { _, _ -> },
        onEditTimeSlotsClick = { }
    )
}
