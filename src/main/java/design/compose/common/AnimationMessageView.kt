/*
 * Centered message layouts that place an animation above optional title, subtitle and button
 * content. The public overload turns nullable strings into centered text slots and hands them to
 * the internal slot-based overload, which stacks the animation and the three slots in a padded
 * column.
 */
package design.compose.common

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Slot-based layout; each slot defaults to an empty composable, so any omitted part adds nothing
 * to the column.
 */
@Composable
internal fun AnimationMessageView(
    @RawRes animation: Int,
    modifier: Modifier = Modifier,
    animationModifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    subtitle: @Composable () -> Unit = {},
    button: @Composable () -> Unit = {},
) {
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) comes from the column scope: the animation takes the height left after the
        // title, subtitle and button are measured, so it grows or shrinks while they keep their
        // natural height.
        ISLottieAnimation(
            resId = animation,
            modifier = animationModifier.weight(1f))
        title()
        subtitle()
        button()
    }
}

/**
 * Animation view with one animation
 *
 * @param animation raw resource of the animation
 */
@Composable
fun AnimationMessageView(
    @RawRes animation: Int,
    modifier: Modifier = Modifier,
    animationModifier: Modifier = Modifier,
    titleText: String? = null,
    subtitleText: String? = null,
    button: @Composable () -> Unit = {},
) {
    // Overload resolution picks the internal slot version here because title and subtitle are
    // passed as lambdas, not strings.
    AnimationMessageView(
        animation = animation,
        modifier = modifier,
        animationModifier = animationModifier,
        title = {
            if (titleText != null) {
                // The spacer sits inside the null check, so a missing title leaves no gap; the 8
                // dp gap before the subtitle works the same way.
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = titleText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )
            }
        },
        subtitle = {
            if (subtitleText != null) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = subtitleText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }
        },
        button = button,
    )
}
