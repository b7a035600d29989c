/*
 * Holds the guiding button's row content and a preview. The content is an icon, a gap and a label.
 * The preview renders RoadMapGuidingButton enabled with a no-op click.
 */
package roadmap.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import resources.DrawableIds
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds

/**
 * Содержимое кнопки RoadMapGuidingButton и её превью
 */
internal object RoadMapGuidingButtonLambdas {

    /**
     * As a RowScope extension, this can only run inside a row that supplies that scope. It lays
     * out the double-chevron icon, a small-spacing gap and the localized label from left to right.
     * The icon has a null content description, so the label carries the meaning.
     */
    internal val buttonContentLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_double_chevron),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(resolveSpacing(SpacingTokens.spacingSm)))
        Text(text = stringResource(StringIds.guiding))
    }

    internal val previewLambda: @Composable () -> Unit = {
        RoadMapGuidingButton(enabled = true, onClick = {})
    }
}
