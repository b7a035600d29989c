/*
 * Keeps a padding value in Compose state and updates it either at once or after a delay, as chosen
 * by a PaddingStrategy.
 */
package bottomsheet

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.PaddingValues

/**
 * Remembers padding values with custom update strategies
 */
@Composable
fun rememberStrategicPaddingValues(
    padding: PaddingValues,
    strategy: PaddingStrategy = PaddingStrategy.immediate,
): State<PaddingValues> {
    // Not keyed, so the first padding is the starting value and later changes arrive only through
    // the effect below.
    val paddingState =
        remember { mutableStateOf(padding) }

    // A new padding or strategy cancels the running effect and starts a new one.
    LaunchedEffect(padding, strategy) {
        when (strategy) {
            is PaddingStrategy.Immediate -> {
                if (paddingState.value != padding) {
                    paddingState.value = padding
                }
            }

            is PaddingStrategy.Debounced -> {
                // If padding changes again before this delay ends, the effect restarts and the
                // pending value is dropped, so only the last value in a quiet window is applied.
                delay(strategy.delayMillis)
                paddingState.value = padding
            }
        }
    }

    return paddingState
}
