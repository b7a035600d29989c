/*
 * Holds composable lambdas that are built once and shared, so callers pass the same instance on
 * every recomposition. Four are empty content slots, and the last passes a plurals id and a
 * localized message to TextAnimationMessage.
 */
package design.compose.common

import androidx.compose.runtime.Composable
import app.resources4.PluralsIds
import strings.StringIds
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsAnimationMessageViewKt {
    val emptyContentLine25: @Composable () -> Unit = {}

    val emptyContentLine26: @Composable () -> Unit = {}

    val emptyContentLine27: @Composable () -> Unit = {}

    val emptyContentLine47: @Composable () -> Unit = {}

    val textAnimationMessageContent: @Composable () -> Unit = {
        TextAnimationMessage(
                PluralsIds.messageAnimation,
                message = stringResource(StringIds.animationMessageText)
        )
    }
}
