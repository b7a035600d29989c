package systembars

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** The height of the system's status bar, for a screen drawn under it. */
@Composable
fun statusBarHeightDp(): Dp = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
