/*
 * Holds one composable lambda, created once in an object, that draws the section icon with no
 * content description.
 */
package nl.renteto.ui

import androidx.compose.runtime.Composable
import app.resources4.DrawableIds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Icon

/**
 * Shared composable lambdas of the documents section.
 */
object DocumentsSectionSingletons {

    val content: @Composable () -> Unit = @Composable {
        val icon = painterResource(DrawableIds.sectionIcon)
        // Color.Unspecified applies no tint, so the drawable shows in its own colors.
        Icon(
            painter = icon,
            contentDescription = null,
            tint = Color.Unspecified,
        )
    }
}
