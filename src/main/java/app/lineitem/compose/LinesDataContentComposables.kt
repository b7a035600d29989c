/*
 * Small composables and content lambdas for the lines list: a heading row, two centered bold
 * message rows, a fixed-size icon, a loading placeholder and an empty-data screen. Three of the
 * row functions extend LazyItemScope, so they and the lambdas that wrap them can only be called
 * inside a lazy list item. Text colour, spacing and strings come from shared resource and spacing
 * tokens, not from arguments. None of these functions takes parameters, so what they show is
 * fixed.
 */
package app.lineitem.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.ColorResources
import app.resources6.StringIds2
import app.resources4.DrawableIds
import schedules.lines.state.LinesState as LinesUiState

/**
 * Marks the text as a heading in semantics, so accessibility services can treat it as a heading
 * when moving through the list.
 */
@Composable
fun LazyItemScope.headerRow() {
    Text(
        text = stringResource(id = StringIds2.linesHeader),
        modifier = Modifier.semantics { heading() },
        style = MaterialTheme.typography.body1
    )
}

@Composable
fun LazyItemScope.sectionTitle() {
    // The Box fills all available space and the text is aligned to its centre, so the message sits
    // centred both ways in whatever size the item is given.
    Box(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(id = StringIds2.errorMessage),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
            color = colorResource(id = ColorResources.contentColor),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun LazyItemScope.dataLabel() {
    // Unlike sectionTitle, there is no surrounding Box, so the text is centred only horizontally,
    // at the item's natural height.
    Text(
        text = stringResource(id = StringIds2.infoMessage),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()),
        color = colorResource(id = ColorResources.contentColor),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * The null contentDescription marks the icon as decorative, so screen readers skip it; its size is
 * fixed at 24dp.
 */
@Composable
fun infoIcon() {
    // Unspecified tint keeps the drawable's own colors
    Icon(
        painter = painterResource(id = DrawableIds.smallIcon),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = Color.Unspecified
    )
}

/**
 * These values hold composable content as lambdas so callers can pass it as item or slot content;
 * those with a LazyItemScope receiver must be invoked inside a lazy list item.
 */
val headerItem: @Composable LazyItemScope.() -> Unit = { headerRow() }
val sectionTitleItem: @Composable LazyItemScope.() -> Unit = { sectionTitle() }
val infoIconItem: @Composable () -> Unit = { infoIcon() }
val dataItem: @Composable LazyItemScope.() -> Unit = { dataLabel() }
val loadingItemContent: @Composable () -> Unit = { LinesShimmerContent() }
/**
 * Shows the data screen for a Success state whose two lists are both empty, with null as the
 * second argument. The opt-in is needed because LinesDataContent relies on experimental Material
 * API.
 */
@OptIn(ExperimentalMaterialApi::class)
val emptyDataContent: @Composable () -> Unit = {
    LinesDataContent(LinesUiState.Success(emptyList(), emptyList()), null)
}
