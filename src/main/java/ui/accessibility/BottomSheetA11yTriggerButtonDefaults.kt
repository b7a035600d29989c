/*
 * Supplies the fallback content shown when accessibility is off: a drag handle that stays clear of
 * the status bar.
 */
package ui.accessibility

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.dragHandle.StatusBarSafeDragHandle

/**
 * Defaults for [BottomSheetA11yTriggerButton].
 */
object BottomSheetA11yTriggerButtonDefaults {

    @Composable
    fun DefaultComponent(modifier: Modifier = Modifier) {
        StatusBarSafeDragHandle(modifier)
    }
}
