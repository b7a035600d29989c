/*
 * Shows two stacked search text fields with a circular swap button laid over their end edge. Focus
 * flows both ways: the focusedField parameter drives focus requests, and each field reports
 * gaining focus through onFocusFieldChanged. Each field reports a width, and the larger one is
 * passed to both as labelWidth. A swap slides the fields toward each other's positions, then calls
 * onSwap, flips the focused field and snaps back. The fields then show the swapped values in their
 * original places.
 */
package search

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.design.colors.R as ColorR
import app.design.route.RouteHeaderSwapButton
import app.design.searchfield.JustificationHelper as SearchSide
import app.design.searchfield.SearchTextField
import app.design.strings.R as StringR
import kotlinx.coroutines.launch
import transit.schedule.Place

@Composable
fun SearchFromToHeader(
    focusedField: FocusedField?,
    fromText: String?,
    toText: String?,
    onFromChanged: (String) -> Unit,
    onToChanged: (String) -> Unit,
    onFocusFieldChanged: (FocusedField) -> Unit,
    onSwap: () -> Unit,
    modifier: Modifier = Modifier,
    fromPlace: Place? = null,
    toPlace: Place? = null
) {
    // This can be null, hence the safe call when hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    val fromFocusRequester = remember { FocusRequester() }
    val toFocusRequester = remember { FocusRequester() }

    // This reruns on every focusedField change. Focus is requested first and the keyboard hidden
    // after, so the field takes focus without the keyboard showing. Null requests nothing but
    // still hides the keyboard.
    LaunchedEffect(focusedField) {
        when (focusedField) {
            FocusedField.FROM -> fromFocusRequester.requestFocus()
            FocusedField.TO -> toFocusRequester.requestFocus()
            null -> {}
        }
        keyboardController?.hide()
    }

    // Both widths stay 0 until the fields report through onWidthReport.
    var fromWidth by remember { mutableIntStateOf(0) }
    var toWidth by remember { mutableIntStateOf(0) }
    val maxWidth = maxOf(fromWidth, toWidth)
    // Example: from reports 120 px and to reports 90 px, so 120 px at density 2 gives 60.dp. While
    // both are still 0, the width stays Dp.Unspecified.
    val cursorWidth =
        if (maxWidth > 0) {
            with(LocalDensity.current) { maxWidth.toDp() }
        } else {
            Dp.Unspecified
        }

    val coroutineScope = rememberCoroutineScope()
    // Measured height of the "from" field, used as the swap travel distance
    var swapOffsetDirection by remember { mutableFloatStateOf(0f) }

    // Swap progress from 0 to 1. Reading value during composition recomposes this header on each
    // animation frame.
    val swapAnimation =
        remember { Animatable(0f) }
    // The target is 0.5 only while progress lies strictly between 0.01 and 0.99. At 0, or after
    // the snap back, it is 1. The target itself eases over 300 ms, so the fade trails the slide.
    val contentAlpha by animateFloatAsState(
        targetValue = if (swapAnimation.value > 0.01f && swapAnimation.value < 0.99f) 0.5f else 1.0f,
        animationSpec = tween(durationMillis = 300),
        label = "contentAlpha",
    )

    val swapFraction = swapAnimation.value

    // Keying on focusedField and the callbacks rebuilds the lambda, so a swap flips the current
    // focus rather than a stale one.
    val performSwap =
        remember(coroutineScope, swapAnimation, onSwap, focusedField, onFocusFieldChanged) {
            {
                // A second tap mid-swap starts a new animateTo, which cancels the running one. The
                // earlier coroutine then ends before its onSwap.
                coroutineScope.launch {
                    swapAnimation.animateTo(1f, tween(300))
                    onSwap()
                    // Focus moves to the opposite field; null stays null.
                    when (focusedField) {
                        FocusedField.FROM -> onFocusFieldChanged(FocusedField.TO)
                        FocusedField.TO -> onFocusFieldChanged(FocusedField.FROM)
                        null -> {}
                    }
                    // The reset has no animation, so both fields jump home in one frame.
                    swapAnimation.snapTo(0f)
                }
            }
        }

    Box(modifier = modifier) {
        Column {
            SearchTextField(
                text = fromText,
                isFocused = focusedField == FocusedField.FROM,
                type = SearchSide.FROM,
                modifier =
                    Modifier
                        .semantics { liveRegion = LiveRegionMode.Polite }
                        .zIndex(if (focusedField == FocusedField.FROM || focusedField == null) 1f else 0f)
                        .onGloballyPositioned { coordinates ->
                            swapOffsetDirection = coordinates.size.height.toFloat()
                        }.graphicsLayer {
                            translationY = swapFraction * swapOffsetDirection
                            alpha = contentAlpha
                        },
                focusRequester = fromFocusRequester,
                place = fromPlace,
                leadingTransform = swapFraction,
                justificationWidth = swapOffsetDirection,
                labelWidth = cursorWidth,
                drawTopBorder = false,
                drawBottomBorder = focusedField != FocusedField.TO,
                onWidthReport = { fromWidth = it },
                onFocusChange = {
                    if (it) {
                        // Only gaining focus is reported, so this header never sends a null focus.
                        onFocusFieldChanged(FocusedField.FROM)
                    }
                },
                onTextChange = { onFromChanged(it.orEmpty()) },
            )

            SearchTextField(
                text = toText,
                isFocused = focusedField == FocusedField.TO,
                type = SearchSide.TO,
                modifier =
                    Modifier
                        .zIndex(if (focusedField == FocusedField.TO) 1f else 0f)
                        .graphicsLayer {
                            // The negative sign moves it up by the same distance the from field
                            // moves down.
                            translationY = -swapFraction * swapOffsetDirection
                            alpha = contentAlpha
                        },
                focusRequester = toFocusRequester,
                place = toPlace,
                leadingTransform = swapFraction,
                justificationWidth = swapOffsetDirection,
                labelWidth = cursorWidth,
                drawTopBorder = focusedField == FocusedField.TO,
                drawBottomBorder = false,
                onWidthReport = { toWidth = it },
                onFocusChange = {
                    if (it) {
                        onFocusFieldChanged(FocusedField.TO)
                    }
                },
                onTextChange = { onToChanged(it.orEmpty()) },
            )
        }

        // This stands in for a null text in the button's accessibility label.
        val emptyLabel = stringResource(StringR.string.search_field_empty)
        // The button sits above both fields and is centred vertically over the column at the end
        // edge.
        RouteHeaderSwapButton(
            modifier =
                Modifier
                    .align(Alignment.CenterEnd)
                    .zIndex(2f)
                    .border(
                        width = 1.dp,
                        color = colorResource(ColorR.color.swap_button_border),
                        shape = CircleShape,
                    ).background(MaterialTheme.colorScheme.surface, CircleShape),
            label = stringResource(
                StringR.string.search_swap_content_description,
                fromText ?: emptyLabel,
                toText ?: emptyLabel,
            ),
            onClick = { performSwap() },
        )
    }
}
