package design.compose.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import design.compose.common.shadows
import androidx.compose.ui.unit.Dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.material.Surface
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape

/**
 * Circular 40 dp map button with the theme's shadow and button semantics.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun drawBaseButton(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    val shape = CircleShape
    val sized = modifier.size(ButtonSize)
    // Elevation, ambient colour and spot colour all come from the same theme shadow, so a theme
    // change restyles every map button together.
    val shadowed = sized.shadow(
        MaterialTheme.shadows.blurRadius,
        CircleShape,
        ambientColor = MaterialTheme.shadows.ambientColor,
        spotColor = MaterialTheme.shadows.spotColor,
    )
    // The button's shape is the same CircleShape value used for the shadow, so both outlines
    // stay the same.
    Surface(
        onClick,
        shadowed.semantics { role = Role.Button },
        shape = shape,
        color = MaterialTheme.colors.surface,
    ) { content() }
}

/**
 * Side length of every map button, in dp according to the button's description.
 */
private val ButtonSize = 40.dp
