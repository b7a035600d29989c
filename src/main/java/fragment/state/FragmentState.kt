/*
 * Keeps a FragmentState across recreation: rememberSaveable creates it with FragmentStateFactory,
 * saves through FragmentStateSaver and rebuilds through FragmentStateRestorer.
 */
package fragment.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

fun saver(): Saver<FragmentState, *> = Saver(
    save = FragmentStateSaver,
    restore = FragmentStateRestorer
)

@Composable
fun rememberFragmentState(): FragmentState =
    rememberSaveable(saver = saver(), init = FragmentStateFactory)
