/*
 * Renders a design-system button on top of the Material 3 button. Button turns a ButtonStyle into
 * Material colors, shape, border, padding, minimum height and a shadow modifier, then hands its
 * slots to ButtonContent. ButtonContent cross-fades between a looping Lottie animation while
 * loading and the normal row, which ButtonIcons lays out as leading icon, content and trailing
 * icon under the style's text style. Loading also blocks clicks, because the Material button is
 * enabled only when enabled is true and loading is false.
 */
package app.designsystem.button

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button as MaterialButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Resolves the [ButtonStyle] provided by this variant.
 */
@Composable
operator fun ButtonVariant.invoke(): ButtonStyle = style()

/**
 * Button styled by [style].
 *
 * While [loading] is true, clicks are disabled and the content is replaced by a looping Lottie
 * animation. The optional leading and trailing icons receive the current content color.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    leadingIcon: (@Composable RowScope.(Color) -> Unit)? = null,
    trailingIcon: (@Composable RowScope.(Color) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier stays first, then the style's minimum height and shadow are chained
    // after it; the shadow uses the style's shape so it follows the button outline.
    val shadowedModifier = modifier
        .defaultMinSize(minHeight = style.minHeight)
        .shadow(style.shadowConfiguration, style.shape)

    // With enabled = true and loading = true the Material button receives false, so it ignores
    // clicks and uses the disabled container and content colors while the animation plays.
    MaterialButton(
        onClick = onClick,
        modifier = shadowedModifier,
        enabled = enabled && !loading,
        shape = style.shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = style.colors.containerColor,
            contentColor = style.colors.contentColor,
            disabledContentColor = style.colors.disabledContentColor,
            disabledContainerColor = style.colors.disabledContainerColor,
        ),
        border = style.border,
        contentPadding = style.contentPadding,
        interactionSource = interactionSource,
    ) {
        // The raw enabled flag is forwarded, not the combined one; it only picks the icon color,
        // and icons are not composed while loading.
        ButtonContent(loading, style, leadingIcon, content, trailingIcon, enabled)
    }
}

/**
 * Wraps both states in one centered row so the loading animation and the normal content share the
 * same center inside the Material button.
 */
@Composable
private fun RowScope.ButtonContent(
    loading: Boolean,
    style: ButtonStyle,
    leadingIcon: (@Composable RowScope.(Color) -> Unit)?,
    content: @Composable RowScope.() -> Unit,
    trailingIcon: (@Composable RowScope.(Color) -> Unit)?,
    enabled: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on loading, so each flip fades the new state in while the old one fades out, with
        // both briefly composed together.
        AnimatedContent(
            targetState = loading,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "loading",
        ) { targetLoading ->
            when (targetLoading) {
                true -> {
                    // The composition loads asynchronously from the raw resource, so it is null at
                    // first and nothing is drawn until it arrives.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
                    // IterateForever keeps progress looping from 0 to 1 for as long as this branch
                    // stays composed.
                    val progress by animateLottieCompositionAsState(
                        composition,
                        iterations = LottieConstants.IterateForever,
                    )
                    // Progress is passed as a lambda so each frame's value is read when the
                    // animation draws, not by recomposing this branch.
                    LottieAnimation(
                        composition = composition,
                        progress = { progress },
                        asyncUpdates = AsyncUpdates.AUTOMATIC,
                    )
                }

                false -> {
                    // Spacing applies only between emitted children, e.g. with the default 8.dp
                    // and both icons present there are two 8.dp gaps, while a missing icon leaves
                    // no gap.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(style.iconSpacing, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Any Text inside content takes the style's text style as its default.
                        CompositionLocalProvider(LocalTextStyle provides style.textStyle) {
                            // this@Row passes the inner row's scope, so the slots' RowScope
                            // modifiers such as weight act against this row.
                            ButtonIcons(
                                leadingIcon = leadingIcon,
                                content = content,
                                scope = this@Row,
                                trailingIcon = trailingIcon,
                                enabled = enabled,
                                style = style,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Emits leading icon, content and trailing icon in that order into the given row scope; a null
 * icon emits nothing.
 */
@Composable
private fun ButtonIcons(
    leadingIcon: (@Composable RowScope.(Color) -> Unit)?,
    content: @Composable RowScope.() -> Unit,
    scope: RowScope,
    trailingIcon: (@Composable RowScope.(Color) -> Unit)?,
    enabled: Boolean,
    style: ButtonStyle,
) {
    leadingIcon?.let { icon ->
        // Icons follow the enabled or disabled content color of the button.
        val iconColor = remember(enabled, style) {
            // Remembered per enabled and style pair, so the color is recomputed only when either
            // changes.
            if (enabled) style.colors.contentColor else style.colors.disabledContentColor
        }
        scope.icon(iconColor)
    }

    scope.content()

    // Same color rule as the leading icon, held in its own remember because each branch is a
    // separate call site.
    trailingIcon?.let { icon ->
        val iconColor = remember(enabled, style) {
            if (enabled) style.colors.contentColor else style.colors.disabledContentColor
        }
        scope.icon(iconColor)
    }
}
