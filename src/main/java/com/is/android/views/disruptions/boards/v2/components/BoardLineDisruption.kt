/*
 * Draws one line of a disruption board as a tappable badge. The badge shows the line's colours and
 * name, with a disruption marker when the item carries a disruption, and a small icon in its
 * bottom-left corner when the line's scholar flag is 1. The whole box is read by screen readers as
 * one button with a single description. A boolean resource decides whether lines with a null
 * disruption list can still be tapped. A private extension turns a disruption's category into a
 * name resource for that spoken text.
 */
package com.`is`.android.views.disruptions.boards.v2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.core.data.view.DisruptionCategory
import com.calberio.core.data.view.DisruptionCriticity
import com.calberio.core.data.view.DisruptionHelper
import com.calberio.design.compose.transport.ui.Line
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.instantbase.model.disruptions.Disruption
import com.`is`.android.R
import com.`is`.android.data.disruptions.boards.BoardDisruptionItem
import com.`is`.android.domain.network.location.line.lineColor
import com.`is`.android.domain.network.location.line.textLineColor
import com.`is`.android.sharedextensions.isNotEmpty

@Composable
fun BoardLineDisruption(
    item: BoardDisruptionItem.Line,
    onClick: (BoardDisruptionItem.Line) -> Unit,
    modifier: Modifier = Modifier
) {
    val disruption = remember(item) { item.disruption }
    val showUnaffectedLines = booleanResource(R.bool.show_unaffected_lines_on_disruption_board)

    // With the resource false and `line.disruptions` null, the badge cannot be clicked and is
    // drawn at 0.3 alpha. A non-null list, even an empty one, keeps it enabled.
    val canBeClicked = remember(showUnaffectedLines, disruption.line.disruptions) {
        showUnaffectedLines || disruption.line.disruptions != null
    }
    val lineNoDisruptionDescription = stringResource(id = com.calberio.core.R.string.line_no_disruption)
    val lineDisruptionDescription = stringResource(id = com.calberio.core.R.string.line_disruption)
    val disruptionInstant = disruption.disruption

    // The key is the same object as `disruption.disruption`, so the lookup reruns only when the
    // item's disruption changes.
    val categoryRes = remember(disruptionInstant) {
        disruption.disruption?.getCategoryRes()
    }

    // Kept outside `remember` because `stringResource` is composable. It is null when there is no
    // disruption or the extension yields no category resource. Otherwise the category name is
    // formatted into the schedule text.
    val scheduleDisruptionDescription = categoryRes?.let {
        stringResource(
            id = com.calberio.core.R.string.schedule_disruption_description,
            stringResource(it)
        )
    }

    // Accessibility text read for the whole line badge
    val lineDescription = remember(
        disruption.line.disruptions,
        disruption.disruption,
        disruption.line.sname,
        lineNoDisruptionDescription,
        lineDisruptionDescription,
        scheduleDisruptionDescription
    ) {
        // Exactly one of the first two strings survives, picked by whether a disruption exists.
        // For a line named "12" with no disruption, this gives the no-disruption text followed by
        // " 12".
        listOfNotNull(
            lineNoDisruptionDescription.takeIf { disruption.disruption == null },
            lineDisruptionDescription.takeIf { disruption.disruption != null },
            disruption.line.sname,
            scheduleDisruptionDescription
        ).joinToString(" ")
    }

    // `clearAndSetSemantics` drops the semantics of the badge and icon inside the box. Only this
    // role and the combined description reach accessibility services.
    Box(
        modifier = modifier
            .clickable(canBeClicked) { onClick(item) }
            .defaultMinSize(
                minWidth = 52.dp,
                minHeight = 36.dp
            )
            .padding(MaterialTheme.spacings.small)
            .clearAndSetSemantics {
                role = Role.Button
                contentDescription = lineDescription
            }
    )
    {
        // Category and criticity strings go through `valueOf`. They must equal an enum constant's
        // name exactly, or an `IllegalArgumentException` is thrown.
        Line(
            color = Color(disruption.line.lineColor),
            text = disruption.line.sname,
            imageName = disruption.line.imageName,
            modifier = Modifier
                .height(32.dp)
                .widthIn(min = 32.dp)
                .align(Alignment.Center)
                .alpha(if (canBeClicked) 1f else 0.3f),
            textColor = Color(disruption.line.textLineColor),
            disruptionCategory = disruptionInstant?.category?.let { DisruptionCategory.valueOf(it) },
            disruptionCriticity = disruptionInstant?.criticity?.let { DisruptionCriticity.valueOf(it) },
            shape = RoundedCornerShape(dimensionResource(id = com.calberio.core.R.dimen.line_custom_drawable_corner_radius)),
            isSelected = false
        )
        // Only the value 1 shows the icon. It has no content description because the box replaces
        // its children's semantics.
        if (disruption.line.scholar == 1) {
            Image(
                painter = painterResource(R.drawable.ic_kids),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/**
 * Yields a resource only when `criticity` passes `isNotEmpty` and `category` is non-null. The
 * helper's own nullable result is passed through. In every other case it returns null.
 */
private fun Disruption.getCategoryRes(): Int? {
    if (criticity.isNotEmpty()) {
        category?.let { return DisruptionHelper.getNameResNullable(DisruptionCategory.valueOf(it)) }
    }
    return null
}

@Preview
@Composable
private fun BoardLineDisruptionPreview() {
    PreviewInstantTheme {
        // `suggestionType` is null, so the preview shows the badge for a plain line item.
        BoardLineDisruption(
            item = BoardDisruptionItem.Line(
                disruption = fakeDepartureLineData.toDisruptionInstant(),
                suggestionType = null
            ),
            onClick = {}
        )
    }
}
