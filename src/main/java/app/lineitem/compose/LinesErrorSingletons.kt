/*
 * Holds composable lambdas for the lines error UI as object-level values. One is action text in
 * the theme's primary color and medium weight; the others are a general error body and a
 * no-network body.
 */
package app.lineitem.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import design.AppText
import app.resources6.StringIds2
import androidx.compose.ui.text.font.FontWeight

internal object LinesErrorSingletons {

    /**
     * Returns whatever lambda the private field currently holds.
     */
    fun getTextButtonLambda(): @Composable RowScope.() -> Unit {
        return textButtonLambda
    }

    private var textButtonLambda: @Composable RowScope.() -> Unit = {
        val textResource = stringResource(StringIds2.linesErrorAction)
        val textColor = MaterialTheme.colors.primary
        AppText(
            text = textResource,
            style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.Medium, color = textColor)
        )
    }

    /**
     * Both content lambdas pass an empty block to their error composable.
     */
    var errorContentLambda: @Composable () -> Unit = {
        LinesErrorContent { }
    }

    var secondErrorContentLambda: @Composable () -> Unit = {
        LinesNoNetworkContent { }
    }
}
