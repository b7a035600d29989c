/*
 * Renders an integer slider row: a decrease arrow, a label that moves with the thumb, a Material
 * slider and an increase arrow. A local MutableState copy of the incoming SliderValues holds the
 * position in progress. Drags change only that copy, while arrow taps and drag release write a new
 * exactPosition and then report the state's snappedIndex through onValueChange. A new value from
 * the caller reseeds that copy and recomputes whether each arrow is enabled. Two Float helpers
 * round to a step and map a value into 0..1.
 */
package slider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import dd.SliderValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.resources4.DrawableIds
import strings.StringIds
import kotlin.math.round

/**
 * valueToText formats only the visible label. onValueChange fires after an arrow tap or when a
 * drag ends, never on each drag movement.
 */
@Composable
fun ValueSlider(
    value: SliderValues,
    modifier: Modifier = Modifier,
    valueToText: (Int) -> String = { value -> value.toString() },
    onValueChange: (Int) -> Unit
) {
    // Seeded from value and keyed on it, so a later value reseeds this state; during a drag only
    // this state changes.
    val currentSliderState = remember(value) {
        mutableStateOf(value)
    }

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Bottom
    ) {
        // The new position is one below value.snappedIndex, the last value passed in, not the
        // local state. Repeated taps before a new value arrives therefore set the same position.
        // With snappedIndex 5 and a range starting at 0, the arrow is enabled and a tap sets
        // exactPosition to 4f.
        ButtonArrow(
            iconId = DrawableIds.decreaseArrow,
            enabled = remember(value) { value.snappedIndex > value.valueRange.start },
            contentDescription = stringResource(StringIds.decreaseDescription),
            onClick = {
                setSliderState(
                    currentSliderState,
                    getSliderState(currentSliderState).copy(exactPosition = value.snappedIndex - 1f)
                )
                onValueChange(getSliderState(currentSliderState).snappedIndex)
            }
        )
        // Built from value, not the local state, so the spoken text stays fixed during a drag
        // until the caller passes a new value.
        val text = stringResource(StringIds.sliderValueDescription, value.snappedIndex)
        // clearAndSetSemantics replaces the semantics of everything inside, the slider included,
        // with the single description above.
        Column(
            modifier = Modifier
                .weight(1f)
                .clearAndSetSemantics { contentDescription = text }
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
            ) {
                val textConstraint = createRef()
                // Reads the local state, so the label text and its bias follow the thumb while
                // dragging. A fraction of 0 pins it to the start and 1 to the end.
                Text(
                    valueToText(getSliderState(currentSliderState).snappedIndex),
                    modifier = Modifier
                        .constrainAs(textConstraint) {
                            // Moves the label horizontally along with the current position
                            linkTo(parent.start, parent.end, bias = getSliderState(currentSliderState).fraction)
                        },
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h6
                )
            }
            // During a drag only the raw float is stored. On release, exactPosition is set to
            // snappedIndex so the thumb settles on a whole step, and that index is reported once.
            Slider(
                value = getSliderState(currentSliderState).exactPosition,
                onValueChange = { value ->
                    setSliderState(
                        currentSliderState,
                        getSliderState(currentSliderState).copy(exactPosition = value)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(),
                valueRange = value.valueRange,
                onValueChangeFinished = {
                    setSliderState(
                        currentSliderState,
                        getSliderState(currentSliderState).copy(
                            exactPosition = getSliderState(currentSliderState).snappedIndex.toFloat()
                        )
                    )
                    onValueChange(getSliderState(currentSliderState).snappedIndex)
                }
            )
        }
        // Mirrors the decrease arrow. It steps one above value.snappedIndex and is enabled only
        // while that index is below the range's end.
        ButtonArrow(
            iconId = DrawableIds.increaseArrow,
            enabled = remember(value) { value.snappedIndex < value.valueRange.endInclusive },
            contentDescription = stringResource(StringIds.increaseDescription),
            onClick = {
                setSliderState(
                    currentSliderState,
                    getSliderState(currentSliderState).copy(exactPosition = value.snappedIndex + 1f)
                )
                onValueChange(getSliderState(currentSliderState).snappedIndex)
            }
        )
    }
}

/**
 * The modifier is applied to the icon, not to the button around it.
 */
@Composable
fun ButtonArrow(
    iconId: Int,
    enabled: Boolean,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        enabled = enabled
    ) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = contentDescription,
            modifier = modifier.size(30.dp),
            tint = if (enabled) Color.Unspecified else Color.Gray
        )
    }
}

// Rounds this value to the nearest multiple of [by].
internal fun Float.snapToStep(by: Float): Int {
    // For 7.4 by 2: 3.7 rounds to 4, giving 8. Ties go to the even integer, so 5 by 2 gives 2.5,
    // which rounds to 2, giving 4. A step of 0 yields NaN, which toInt turns into 0.
    return (by * round(this / by)).toInt()
}

// Position of this value inside [min, max], clamped to 0..1.
internal fun Float.calculateFraction(min: Float, max: Float): Float {
    // For 3 in [0, 10] the result is 0.3. When min equals max, every value hits one of the first
    // two branches, so the division is never reached.
    return when {
        this <= min -> 0F
        this >= max -> 1F
        else -> (this - min) / (max - min)
    }
}

private fun getSliderState(sliderState: MutableState<SliderValues>): SliderValues {
    // Reading value during composition subscribes the caller to later changes.
    return sliderState.value
}

private fun setSliderState(sliderState: MutableState<SliderValues>, value: SliderValues) {
    // Replaces the whole SliderValues, which recomposes every reader of this state.
    sliderState.value = value
}
