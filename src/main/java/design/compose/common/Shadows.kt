package design.compose.common

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.calberio.design.compose.util.LocalShadow
import com.calberio.design.compose.util.Shadow

/** The shadow of the current theme. */
val MaterialTheme.shadows: Shadow
    @Composable
    @ReadOnlyComposable
    get() = LocalShadow.current

/** Draws the theme's shadow colours under this element at the given elevation. */
fun Modifier.appShadow(elevation: Dp, shape: Shape): Modifier = composed {
    val shadow = LocalShadow.current
    shadow(elevation, shape, clip = false, ambientColor = shadow.ambientColor, spotColor = shadow.spotColor)
}
