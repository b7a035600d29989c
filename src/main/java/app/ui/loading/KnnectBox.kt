package app.ui.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The box a screen lays its current state in (the support reset screen); [content] sits at the top,
 * centred across.
 */
@Composable
fun KnnectBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) = Box(modifier = modifier, contentAlignment = Alignment.TopCenter, content = content)
