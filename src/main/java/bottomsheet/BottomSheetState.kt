/*
 * Saves and restores the accessible sheet state across recreation, remembers it, and passes its
 * detents to the library's rememberBottomSheetState. It also derives a Dp content offset from the
 * live sheet state. Only the initial detent's identifier is saved, and the detent list comes back
 * from the caller when restoring.
 */
package bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.composables.core.BottomSheetState
import com.composables.core.SheetDetent
import com.composables.core.rememberBottomSheetState

/**
 * Saves the sheet state by the identifier of its initial detent
 */
fun AccessibleBottomSheetState.Companion.bottomSheetStateSaver(
    detents: List<SheetDetent>,
): Saver<AccessibleBottomSheetState, *> {
    return mapSaver(
        save = { state ->
            mapOf(
                "initialDetent" to state.initialDetent.identifier,
            )
        },
        restore = { restored ->
            val restoredDetent = detents.first {
                // The saved identifier must match a detent in the list, or first throws
                // NoSuchElementException; a missing key makes the `!!` throw instead.
                it.identifier == restored["initialDetent"]!!
            }

            AccessibleBottomSheetState(
                detents = detents,
                initialDetent = restoredDetent,
            )
        },
    )
}

@Composable
fun BottomSheetState.rememberContentOffset(): State<Dp> {
    val density: Density = LocalDensity.current
    // Density is read here and the derived state is rebuilt when it or the sheet state changes.
    return remember(this, density) {
        derivedStateOf {
            (currentDetent == SheetDetent.Hidden)
                .let {
                    // A hidden sheet reports 0 dp; in any other detent, offset is passed through
                    // density.L1.
                    if (it) Dp(0f) else density.L1(offset)
                }
        }
    }
}

/**
 * initialDetent defaults to the first detent, so an empty list throws here.
 */
@Composable
fun rememberAccessibleBottomSheetState(
    detents: List<SheetDetent>,
    initialDetent: SheetDetent = detents.first(),
) =
    rememberSaveable(
        saver = AccessibleBottomSheetState.bottomSheetStateSaver(detents)
    ) {
        AccessibleBottomSheetState(
            detents = detents,
            initialDetent = initialDetent,
        )
    }


/**
 * Reads both values from the saved state, so the library state starts at the restored initial
 * detent.
 */
@Composable
fun rememberBottomSheetState(
    state: AccessibleBottomSheetState,
) =
    rememberBottomSheetState(
        state.initialDetent,
        state.detents,
    )
