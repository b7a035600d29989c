package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.compose.common.AppCard

/**
 * The card that holds the personal info edit form.
 */
@Composable
fun updateFoldableCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    AppCard(modifier = modifier, content = content)
}
