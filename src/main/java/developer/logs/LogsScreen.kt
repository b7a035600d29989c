/*
 * Renders a developer log viewer in Compose: a row of level filter chips, a divider, then either
 * an empty-state message or a scrolling list of log rows. LogsScreen is the only non-private entry
 * point. It reads selectedLevel and logs from LogsUiState and passes both callbacks down
 * unchanged, so filtering and click handling happen outside this file. Each row shows a time, a
 * colored severity pill, a service name and an optional message. Most colors, spacing and text
 * styles come from theme tokens resolved during composition.
 */
package developer.logs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import app.design.theme.BorderColors
import app.design.theme.ContentColors
import theme.Dimens
import app.design.theme.SurfaceColors
import app.design.theme.TextStyles
import theme.getTypography
import theme.resolveColor
import app.design.theme.resolveSpacing

/**
 * Fills the space below the filter row and centers one secondary-colored message. LogsScreen shows
 * it only when state.logs is empty.
 */
@Composable
private fun EmptyState() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.spacingLg.resolveSpacing()),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "No logs pending. New events appear here as they're written.",
            color = ContentColors.contentSecondary.resolveColor(),
            style = TextStyles.mdRegular.getTypography(),
        )
    }
}

/**
 * Stateless pill toggle that only reports taps. A percentage shape of 50 gives fully rounded ends
 * at any chip size. clip comes before background and clickable, so the fill and the ripple stay
 * inside the pill. padding comes after clickable, so the padded area is part of the tap target.
 */
@Composable
private fun LevelChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val chipShape = RoundedCornerShape(50)
    // When selected, the border takes the same color as the fill, so only unselected chips show a
    // visible outline.
    val background = if (selected) SurfaceColors.surfacePrimary.resolveColor() else SurfaceColors.surfaceSecondary.resolveColor()
    val border = if (selected) SurfaceColors.surfacePrimary.resolveColor() else BorderColors.borderSecondary.resolveColor()
    val textColor = if (selected) ContentColors.contentPrimary.resolveColor() else ContentColors.contentDefault.resolveColor()

    Box(
        modifier = Modifier
            .clip(chipShape)
            .background(background)
            .border(BorderStroke(1.dp, border), chipShape)
            .clickable(onClick = onClick)
            .padding(
                horizontal = Dimens.spacingXs.resolveSpacing(),
                vertical = Dimens.spacingXxs.resolveSpacing(),
            ),
    ) {
        Text(
            text = label,
            color = textColor,
            style = if (selected) TextStyles.smMedium.getTypography() else TextStyles.smRegular.getTypography()
        )
    }
}

/**
 * Shows one chip per LogLevel entry, in declaration order. A chip is highlighted when its level
 * equals selectedLevel. Tapping only calls onLevelSelected, so the highlight moves only after the
 * caller passes a new selectedLevel.
 */
@Composable
private fun LevelFilterRow(
    selectedLevel: LogLevel,
    onLevelSelected: (LogLevel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm.resolveSpacing()),
    ) {
        val selected = selectedLevel
        for (level in LogLevel.entries) {
            LevelChip(
                label = level.label,
                selected = level == selected,
                onClick = {
                    onLevelSelected(level)
                },
            )
        }
    }
}

/**
 * Lazily composes only the visible rows. A Divider follows every row, including the last one.
 */
@Composable
private fun LogList(
    items: ImmutableList<LogListItem>,
    onLogClicked: (LogListItem) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Keys pair each timestamp with the row position, since two events can share a timestamp
        // and LazyColumn throws on duplicate keys.
        itemsIndexed(
            items = items,
            key = { index, item -> "${item.timestamp}-$index" },
        ) { _, item ->
            LogRow(item = item, onClick = { onLogClicked(item) })
            Divider(color = BorderColors.borderSecondary.resolveColor())
        }
    }
}

/**
 * The whole row is clickable, and its padding is inside the tap target. The Column fills whatever
 * width remains after the time text and the pill.
 */
@Composable
private fun LogRow(
    item: LogListItem,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(
                horizontal = Dimens.spacingLg.resolveSpacing(),
                vertical = Dimens.spacingSm.resolveSpacing(),
            ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = item.time,
            color = ContentColors.contentSecondary.resolveColor(),
            style = TextStyles.xsRegular.getTypography(),
        )
        SeverityPill(
            severity = item.severity,
            text = item.levelLabel,
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingXxs.resolveSpacing()),
        ) {
            // The service name is cut to one line with an ellipsis, so each row keeps a steady
            // height above the message.
            Text(
                text = item.service,
                color = ContentColors.contentDefault.resolveColor(),
                style = TextStyles.smBold.getTypography(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            val message = item.message
            // An empty message adds no Text at all. This avoids a blank line and the extra
            // spacedBy gap under the service name.
            if (message.isNotEmpty()) {
                Text(
                    text = message,
                    color = ContentColors.contentSecondary.resolveColor(),
                    style = TextStyles.xsRegular.getTypography(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Holds no state of its own. The caller's modifier applies only to the outer Column. The filter
 * row starts from a fresh Modifier, so outside modifiers never reach the chips.
 */
@Composable
internal fun LogsScreen(
    state: LogsUiState,
    onLevelSelected: (LogLevel) -> Unit,
    onLogClicked: (LogListItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        LevelFilterRow(
            selectedLevel = state.selectedLevel,
            onLevelSelected = onLevelSelected,
            modifier = Modifier
                .padding(
                    horizontal = Dimens.spacingLg.resolveSpacing(),
                    vertical = Dimens.spacingXs.resolveSpacing(),
                )
        )

        Divider(color = BorderColors.borderSecondary.resolveColor())

        // Chooses between the two content states. For example, an empty logs list shows
        // EmptyState, while a list with one entry shows LogList with one row and one divider.
        if (state.logs.isEmpty()) {
            EmptyState()
        } else {
            LogList(items = state.logs, onLogClicked = onLogClicked)
        }
    }
}

/**
 * Uses the first color of the pair as the pill fill and the second as the text color. The vertical
 * padding is a fixed 2 dp rather than a theme token, which keeps the pill short next to the time
 * text.
 */
@Composable
private fun SeverityPill(severity: LogSeverity, text: String) {
    val colors = severity.pillColors()
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(colors.first)
            .padding(horizontal = Dimens.spacingSm.resolveSpacing(), vertical = 2.dp),
    ) {
        Text(
            text = text,
            color = colors.second,
            style = TextStyles.xsRegular.getTypography(),
        )
    }
}

// Background and content color of the severity pill.
@Composable
private fun LogSeverity.pillColors(): Pair<Color, Color> =
    when (this) {
        // Because this when is used as an expression, it must cover every LogSeverity case. A new
        // severity therefore needs its own color pair here before the code compiles.
        LogSeverity.ERROR ->
            SurfaceColors.surfaceErrorLight.resolveColor() to ContentColors.contentError.resolveColor()
        LogSeverity.WARN ->
            SurfaceColors.surfaceAlertLight.resolveColor() to ContentColors.contentAlert.resolveColor()
        // INFO has no dedicated info content color and pairs its light info background with the
        // secondary content color.
        LogSeverity.INFO ->
            SurfaceColors.surfaceInfoLight.resolveColor() to ContentColors.contentSecondary.resolveColor()
    }
