package dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import app.bottombar.DimenIds

/** Sizes the screens' custom toolbar views share with the navigation shell, in pixels. */
object Dimens {
    /** The gap after a custom view at the toolbar's end: the shell's action view margin. */
    @Composable
    fun toolbarEndPadding(): Int = LocalContext.current.resources.getDimensionPixelSize(DimenIds.action_view_margin)
}

/** A size in pixels as density-independent pixels. */
@Composable
fun Int.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
