/*
 * Exposes a RowScope composable lambda, matching the content slot of Material buttons, that
 * renders the guide button label uppercased in the guide button text color.
 */
package solidarity.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIds2
import app.resources3.ColorIds

object SolidarityGuideComposables {

    fun getGuideButtonLambda(): (@Composable RowScope.() -> Unit) = guideButtonLambda
    private var guideButtonLambda: (@Composable RowScope.() -> Unit) = { renderGuideButton() }

    @Composable
    private fun renderGuideButton() {
        // Kotlin's uppercase() applies locale-invariant rules at render time, so the string
        // resource can stay in normal case.
        Text(text = stringResource(id = ResourceIds2.guideButtonLabel).uppercase(), color = colorResource(id = ColorIds.guideButtonText))
    }
}
