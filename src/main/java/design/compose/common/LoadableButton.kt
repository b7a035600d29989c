/*
 * Lottie-based loading indicators, plus a Material button that switches into a loading state.
 * DefaultLoader and LoaderWithPill draw a repeating animation only while their flag is true.
 * LoadableButton blocks clicks while loading, animates a gap after its loader slot, and decides
 * whether its content stays visible.
 */
package design.compose.common

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import design.R

/**
 * Draws nothing when loading is false, so callers can place it unconditionally and toggle it with
 * the flag.
 */
@Composable
fun DefaultLoader(loading: Boolean, modifier: Modifier = Modifier) {
    if (loading) {
        ISLottieAnimation(resId = R.raw.il_loader, modifier = modifier, repeat = true)
    }
}

/** A screen's loading state: the [DefaultLoader] animation, always shown. */
@Composable
fun Loader(modifier: Modifier = Modifier) = DefaultLoader(loading = true, modifier = modifier)

/**
 * Same on/off behaviour as DefaultLoader, using the il_loader_pill animation.
 */
@Composable
fun LoaderWithPill(loading: Boolean, modifier: Modifier = Modifier) {
    if (loading) {
        ISLottieAnimation(resId = R.raw.il_loader_pill, modifier = modifier, repeat = true)
    }
}

@Composable
fun LoadableButton(
    loading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showLoader: Boolean = true,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    loader: @Composable RowScope.() -> Unit = { DefaultLoader(loading = loading, modifier = Modifier.aspectRatio(1f)) },
    content: @Composable RowScope.() -> Unit,
) {
    // The gap is 24 dp when loading with showLoader and 0 dp otherwise, so the content slides
    // rather than jumps.
    val iconSize: Dp by animateDpAsState(if (loading && showLoader) 24.dp else 0.dp)
    // Enabled is forced false while loading, whatever the caller passes.
    Button(
        onClick = onClick,
        modifier = modifier.width(IntrinsicSize.Min),
        enabled = enabled && !loading,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Invoked on every composition, so a custom loader must hide itself when idle. The default
        // reads only loading, so it still shows when showLoader is false.
        loader()
        Spacer(Modifier.width(iconSize))
        // While loading, the content is only shown together with the loader
        if (showLoader && loading || !loading) {
            // With loading true and showLoader false, only the loader and a zero-width spacer
            // remain.
            content()
        }
    }
}
