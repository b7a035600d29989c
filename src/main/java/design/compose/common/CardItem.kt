/*
 * Builds Compose cards whose shadow comes from Modifier.appShadow rather than the Material Card
 * elevation. It also provides a title block with a divider and a foldable card that expands and
 * collapses. FoldableCard keeps its expanded state internally, seeded once from
 * isExpandedByDefault. Each header click flips that state, which restarts the arrow rotation
 * effect, optionally scrolls a ScrollState toward the card, and reports the new value. The
 * resource-id overload turns an optional drawable into the icon slot and delegates everything else
 * to the slot-based FoldableCard.
 */
package design.compose.common

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Wraps a Material Card whose look depends on the caller's modifier plus appShadow built from the
 * given elevation and shape. The same shape clips the card and shapes the shadow.
 */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    elevation: Dp = MaterialTheme.shadows.blurRadius,
    shape: Shape = MaterialTheme.shapes.medium,
    content: @Composable () -> Unit
) {
    // The caller's modifier comes first, so appShadow is applied after any size or padding the
    // caller sets.
    val cardModifier = modifier.then(
            Modifier.appShadow(elevation, shape)
        )

    // Card elevation is fixed at 0.dp so the Material Card draws no shadow of its own; the
    // elevation parameter only reaches appShadow.
    Card(
        modifier = cardModifier,
        shape = shape,
        elevation = 0.dp,
        content = content
    )
}

/**
 * Shows the title as an accessibility heading, with large padding on the sides and top and small
 * padding below, followed by a full-width Divider.
 */
@Composable
fun CardTitle(
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.h6
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title, modifier = Modifier
                .semantics {
                    // Marks the text as a heading so screen readers can jump to it.
                    heading()
                }
                .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
                .padding(
                    top = SpacingTokens.spacingLg.resolveSpacing(),
                    bottom = SpacingTokens.spacingSm.resolveSpacing()
                ),
            style = style
        )
        Divider()
    }
}

val CardMinHeight = 62.dp
val CardPadding = 12.dp

/**
 * Collapsible card whose header row holds the start icon, the title, an optional info button and a
 * rotating arrow. Clicking the header toggles the body, while the icon and info button come from
 * the caller.
 */
@Composable
fun FoldableCard(
    title: String,
    modifier: Modifier = Modifier,
    titleStartIcon: @Composable () -> Unit,
    scrollState: ScrollState? = null,
    isExpandedByDefault: Boolean = false,
    showActionButton: Boolean = false,
    titleStyle: TextStyle = MaterialTheme.typography.subtitle1,
    collapsedText: String = stringResource(R.string.foldable_card_collapsed),
    expandedText: String = stringResource(R.string.foldable_card_expanded),
    onActionButtonClick: () -> Unit = {},
    onExpandedChange: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // This is remembered without a key, so isExpandedByDefault is read only on the first
    // composition and later changes to it do not reset the card.
    var isExpanded by remember { mutableStateOf(isExpandedByDefault) }
    // Rotation starts at 0f even when the card starts expanded. The effect below then animates it
    // to 180f on first composition, so an initially open card shows the arrow turning.
    val rotation = remember { Animatable(0f) }
    val cardCoroutine = rememberCoroutineScope()

    // The effect restarts whenever isExpanded changes. On a quick second toggle, the new animateTo
    // cancels the running one and continues from the current angle.
    LaunchedEffect(isExpanded) {
        cardCoroutine.launch {
            rotation.animateTo(
                if (isExpanded) 180f else 0f,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing)
            )
        }
    }

    // Vertical position of the card in the root, used to scroll to it when toggled
    var cardPositionY by remember { mutableStateOf(0f) }

    // This runs after every layout pass, so cardPositionY holds the card's latest offset from the
    // top of the root, in pixels.
    val cardModifier = modifier.onGloballyPositioned {
        cardPositionY = it.positionInRoot().y
    }

    AppCard(
        modifier = cardModifier
    ) {
        // Animates the height change when the body is added or removed.
        Column(
            modifier = Modifier.animateContentSize()
        ) {
            Row(
                modifier = Modifier
                    .clickable(
                        onClickLabel = if (isExpanded) expandedText else collapsedText
                    ) {
                        // Flipping the state recomposes the card, which shows or hides the body
                        // and restarts the rotation effect.
                        isExpanded = !isExpanded
                        cardCoroutine.launch {
                            // With no scrollState nothing scrolls. The root-relative offset is
                            // rounded to whole pixels, so 412.6f becomes 413, and is added to
                            // the current scroll value.
                            scrollState?.let {
                                it.animateScrollTo(it.value + cardPositionY.roundToInt())
                            }
                        }
                        // The callback gets the already flipped value and is called right after
                        // the scroll is launched, without waiting for it to finish.
                        onExpandedChange?.invoke(isExpanded)
                    }
                    .semantics {
                        role = Role.Button
                        contentDescription = if (isExpanded) {
                            collapsedText
                        } else {
                            expandedText
                        }
                    }
                    .padding(end = SpacingTokens.spacingLg.resolveSpacing()),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title takes all remaining width through weight(1f), which pushes the info
                // button and arrow to the end of the row.
                titleStartIcon()

                Text(
                    text = title,
                    modifier = Modifier
                        .padding(vertical = SpacingTokens.spacingLg.resolveSpacing())
                        .weight(1f),
                    style = titleStyle
                )

                if (showActionButton) {
                    IconButton(onClick = onActionButtonClick) {
                        Icon(Icons.Default.Info, contentDescription = null)
                    }
                }

                // The arrow is at 0° when collapsed and 180° when expanded. Color.Unspecified
                // leaves the drawable's own colors untinted.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = null,
                    modifier = Modifier.rotate(rotation.value),
                    tint = Color.Unspecified
                )
            }

            // The body is composed only while expanded, so any state remembered inside it is
            // dropped on collapse and rebuilt on expand.
            if (isExpanded) {
                content()
            }
        }
    }
}

/**
 * Wraps an optional drawable resource as the start icon: an Image with no content description and
 * large horizontal padding. A null id becomes an empty slot, so the header begins with the title.
 * All other arguments pass through unchanged.
 */
@Composable
fun FoldableCard(
    title: String,
    modifier: Modifier = Modifier,
    titleStartIconRes: Int? = null,
    scrollState: ScrollState? = null,
    isExpandedByDefault: Boolean = false,
    showActionButton: Boolean = false,
    titleStyle: TextStyle = MaterialTheme.typography.subtitle1,
    collapsedText: String = stringResource(R.string.foldable_card_collapsed),
    expandedText: String = stringResource(R.string.foldable_card_expanded),
    onActionButtonClick: () -> Unit = {},
    onExpandedChange: ((Boolean) -> Unit)? = null,
    content: @Composable () -> Unit
) {
    val titleStartIcon: (@Composable () -> Unit)? = if (titleStartIconRes != null) {
        {
            Image(
                painter = painterResource(titleStartIconRes),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = SpacingTokens.spacingLg.resolveSpacing())
            )
        }
    } else {
        null
    }

    FoldableCard(
        title = title,
        modifier = modifier,
        titleStartIcon = titleStartIcon ?: {},
        scrollState = scrollState,
        isExpandedByDefault = isExpandedByDefault,
        showActionButton = showActionButton,
        titleStyle = titleStyle,
        collapsedText = collapsedText,
        expandedText = expandedText,
        onActionButtonClick = onActionButtonClick,
        onExpandedChange = onExpandedChange,
        content = content
    )
}
