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
import k5.i_2
import qh.h0_2
import qh.p0_2
import qh.u0_2

/**
 * Saves the sheet state by the identifier of its initial detent
 */
fun AccessibleBottomSheetState.Companion.bottomSheetStateSaver(
    detents: List<u0_2>,
): Saver<AccessibleBottomSheetState, *> {
    // Only the initial detent's identifier is saved. On restore, the detents passed in must
    // contain a detent with that identifier, or first throws.
    return mapSaver(
        save = { state ->
            mapOf(
                "initialDetent" to state.initialDetent.h(),
            )
        },
        restore = { restored ->
            val restoredDetent = detents.first {
                it.h() == restored["initialDetent"]!!
            }

            AccessibleBottomSheetState(
                detents = detents,
                initialDetent = restoredDetent,
            )
        },
    )
}

@Composable
fun p0_2.rememberContentOffset(): State<i_2> {
    val density: Density = LocalDensity.current
    // Density is read once and kept for as long as this remember lasts.
    return remember {
        derivedStateOf {
            (n() == u0_2.c.b())
                .let {
                    i_2.h(if (it) i_2.q(0f) else density.L1(r()))
                }
        }
    }
}

/**
 * initialDetent only counts the first time. After a restore, the saved detent wins, and an empty
 * detents list makes the default throw.
 */
@Composable
fun rememberAccessibleBottomSheetState(
    detents: List<u0_2>,
    initialDetent: u0_2 = detents.first(),
) =
    rememberSaveable(
        saver = AccessibleBottomSheetState.bottomSheetStateSaver(detents)
    ) {
        AccessibleBottomSheetState(
            detents = detents,
            initialDetent = initialDetent,
        )
    }


@Composable
fun rememberBottomSheetState(
    state: AccessibleBottomSheetState,
) =
    h0_2.p0(
        state.initialDetent,
        state.detents,
    )
