package nl.renteto.ui

import androidx.compose.runtime.Composable
import app.resources4.DrawableIds
import l2.f6_2
import r4.d_2
import app.graphics2.o1_2

/**
 * Shared composable lambdas of the documents section.
 */
object DocumentsSectionSingletons {

    /**
     * Decorative icon: the null contentDescription keeps accessibility services from announcing
     * it.
     */
    val content: @Composable () -> Unit = @Composable {
        val icon = d_2.c(DrawableIds.sectionIcon)
        f6_2.c(
            icon = icon,
            contentDescription = null,
            tint = o1_2.b.h(),
        )
    }
}
