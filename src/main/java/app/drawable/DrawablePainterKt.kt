/*
 * Shared helpers for the painters: a lazily created main-thread Handler used to schedule drawable
 * frames, intrinsic-size conversion, and a composable that picks a painter per drawable.
 */
package app.drawable

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

private fun createMainHandler(): Handler = Handler(Looper.getMainLooper())

/**
 * Created on first use with no locking; it is bound to the main looper regardless of the calling
 * thread.
 */
private val mainHandlerHolder = lazy(
    initializer = { createMainHandler() }, mode = LazyThreadSafetyMode.NONE,
)

internal fun getMainHandler(): Handler = mainHandlerHolder.value

/**
 * A negative dimension such as -1 means the drawable has no intrinsic size, giving
 * Size.Unspecified.
 */
private fun computeIntrinsicSize(drawable: Drawable): Size = if (
    drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0
) {
    Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
} else {
    Size.Unspecified
}

internal fun getIntrinsicSize(drawable: Drawable): Size = computeIntrinsicSize(drawable)

@Composable
public fun rememberDrawablePainter(drawable: Drawable?): Painter {
    // Keyed on the drawable instance, so a new painter is built only when a different drawable is
    // passed.
    return remember(drawable) {
        when (drawable) {
            // Null maps to a painter that draws nothing.
            null -> EmptyPainter

            is ColorDrawable -> ColorPainter(Color(drawable.color))

            else -> DrawablePainter(drawable.mutate())
        }
    }
}
