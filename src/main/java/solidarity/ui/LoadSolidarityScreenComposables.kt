/*
 * Holds two composable lambdas in private vars and exposes them through getters. The preview
 * lambda draws an ErrorIcon made from the solidarity drawable and an error drawable. The
 * load-screen lambda draws the solidarity icon alone at 120 dp without tint.
 */
package solidarity.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources3.DrawableIds
import app.resources4.DrawableIds as Resources4DrawableIds
import androidx.compose.ui.unit.dp
import ticketing.components.ErrorIcon

object LoadSolidarityScreenComposables {
    /**
     * Returns the var's current value. Nothing shown reassigns it, so every caller gets the same
     * lambda instance.
     */
    fun getPreviewLambda(): @Composable () -> Unit = previewLambda
    private var previewLambda: @Composable () -> Unit = {
        renderPreview()
    }

    @Composable
    private fun renderPreview() {
        ErrorIcon(firstIcon = DrawableIds.solidarityIcon, secondIcon = Resources4DrawableIds.errorDescription)
    }

    fun getLoadScreenLambda(): @Composable () -> Unit  = loadScreenLambda
    private var loadScreenLambda: @Composable () -> Unit  = {
        renderLoadScreen()
    }

    @Composable
    private fun renderLoadScreen() {
        // Fixed size of 120 dp.
        val iconModifier = Modifier
            .size(120.dp)
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the content
        // color. The null contentDescription makes accessibility services treat the icon as
        // decorative.
        Icon(
            painter = painterResource(id = DrawableIds.solidarityIcon),
            contentDescription = null,
            modifier = iconModifier,
            tint = Color.Unspecified
        )
    }
}
