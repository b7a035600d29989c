/*
 * Holds the stop-area search screen's composable content blocks and wraps each one in a lambda
 * that is created once with the object, so every caller shares the same instance. Blocks that take
 * a LazyItemScope receiver are list items or headers. Blocks with no receiver fill icon,
 * placeholder and button slots. Most headers reuse SearchCompactLayoutAndScrollTransitionStub with
 * a different string resource, and loading rows show a StopAreaCard with no line group or a
 * LineShimmer.
 */
package app.schedules.stoparea

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import commonstrings.CommonStrings
import app.schedules.components.StopAreaCard
import drawables.DesignDrawables
import icons.AppIcons
import lineitem.LineShimmer
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.ScheduleStrings
import transit.schedule.DepartureResponse

// Shared composable lambdas used by the stop area search screen's lists and bars.
internal object StopAreaSearchComposables {

    /**
     * Each lambda runs its matching extension on the LazyItemScope receiver, and index lambdas
     * pass the index straight through.
     */
    val headerLambda: @Composable (LazyItemScope.() -> Unit) ={ this.headerContent() }
    val searchItemsLambda: @Composable (LazyItemScope.(Int) -> Unit) = { index -> this.searchItemsContent(index) }
    val secondHeaderLambda: @Composable (LazyItemScope.() -> Unit) = { this.secondHeaderContent() }
    val rowItemsLambda: @Composable (LazyItemScope.(Int) -> Unit) ={ index -> this.rowItemsContent(index) }
    val thirdHeaderLambda: @Composable (LazyItemScope.() -> Unit) = { this.thirdHeaderContent() }
    val fourthItemLambda: @Composable (LazyItemScope.() -> Unit) = { this.fourthItemContent() }
    /**
     * Reading trailingIconContent here calls its composable getter, which returns a composable
     * lambda. The trailing parentheses then invoke that lambda, so the icon is emitted inside this
     * composition.
     */
    val trailingIconLambda: @Composable (() -> Unit) = { this.trailingIconContent() }
    val fifthItemLambda: @Composable (LazyItemScope.() -> Unit) = { this.fifthItemContent() }
    val sixthItemLambda: @Composable (LazyItemScope.() -> Unit) = { this.sixthItemContent() }
    val seventhItemLambda: @Composable (LazyItemScope.() -> Unit) = { this.seventhItemContent() }
    val placeholderLambda: @Composable (() -> Unit) = { this.placeholderContent() }
    val iconButtonLambda: @Composable (() -> Unit) = { this.iconButtonContent() }
    val closeIconLambda: @Composable (() -> Unit) = { this.closeIconContent() }

    /**
     * The first list header, and sixthItemContent shows the same text.
     */
    @Composable
    fun LazyItemScope.headerContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.firstHeader))
    }

    // Placeholder card while results load; its click handler does nothing.
    @Composable
    fun LazyItemScope.searchItemsContent(index: Int) {
        // The remember call keeps one no-op callback across recompositions, so StopAreaCard
        // receives the same onStopClick instance each time.
        val onSelect = remember { { _: DepartureResponse.StopArea -> } }
        // A null lineGroup is passed, matching this card's role as a loading placeholder.
        StopAreaCard(
            lineGroup = null,
            modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            onStopClick = onSelect
        )
    }

    @Composable
    fun LazyItemScope.secondHeaderContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.secondHeader))
    }

    /**
     * Each loading row is a shimmer inset by the small spacing token, the same inset the
     * placeholder cards use.
     */
    @Composable
    fun LazyItemScope.rowItemsContent(index: Int) {
          LineShimmer(modifier = Modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)))
    }

    @Composable
    fun LazyItemScope.thirdHeaderContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.thirdHeader))
    }

    @Composable
    fun LazyItemScope.fourthItemContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.fourthHeader))
    }

    /**
     * This uses the same string as secondHeaderContent, so the two items show identical header
     * text.
     */
    @Composable
    fun LazyItemScope.fifthItemContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.secondHeader))
    }

    /**
     * The getter is composable and builds a new lambda on each read, so it can only be read during
     * composition.
     */
    val trailingIconContent @Composable get()= @Composable {
        Icon(
            painter = painterResource(DesignDrawables.trailingIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )
    }

    @Composable
    fun LazyItemScope.sixthItemContent() {
        SearchCompactLayoutAndScrollTransitionStub(stringResource(ScheduleStrings.firstHeader))
    }

    /**
     * Button label text in the small label style from the current MaterialTheme.
     */
    @Composable
    fun iconButtonContent() {
        Text(
            text = stringResource(CommonStrings.iconButtonLabel),
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * fillMaxWidth is applied before padding, so the padding falls inside the full width and
     * TextAlign.Center centers the message within the padded area.
     */
    @Composable
    fun LazyItemScope.seventhItemContent() {
        Text(
            text = stringResource(ScheduleStrings.centeredMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = resolveSpacing(SpacingTokens.spacingLg),
                    vertical = resolveSpacing(SpacingTokens.spacingXxl)
                ),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Unlike the trailing and close icons, this icon has a content description, so accessibility
     * services announce it.
     */
    val placeholderContent @Composable get() = @Composable {
        Icon(
            painter = painterResource(DesignDrawables.placeholderIcon),
            contentDescription = stringResource(CommonStrings.placeholderDescription)
        )
    }

    /**
     * Close icon with a null description, so accessibility services treat it as decorative.
     */
    val closeIconContent @Composable get() = @Composable {
        Icon(
            painter = painterResource(AppIcons.closeIcon),
            contentDescription = null
        )
    }
}
