package interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Returns a [State] that is true while [interactions] has emitted a [FocusInteraction]
 * without a matching [UnfocusInteraction].
 */
@Composable
internal fun InteractionSource.collectIsFocusedAsState(): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the source, so switching to another source restarts collection with an empty list.
    LaunchedEffect(this) {
        // Focus interactions not yet ended by an UnfocusInteraction
        val focusInteractions = mutableListOf<FocusInteraction>()
        interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction -> focusInteractions.add(interaction)
                is UnfocusInteraction -> focusInteractions.remove(interaction.focus)
            }
            // Stays true until every FocusInteraction has been ended; an UnfocusInteraction with
            // no match leaves the list unchanged.
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }
    return isFocused
}
