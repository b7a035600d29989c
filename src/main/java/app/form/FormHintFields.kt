package app.form

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import design.compose.common.AppStringRes2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
fun FormHintRequestFields(
    modifier: Modifier = Modifier,
) {
    val parts = stringResource(id = AppStringRes2.form_hint_required_fields).split("\u2731")
    val text = buildAnnotatedString {
        parts.firstOrNull()?.let { append(it) }
        // The last part follows the restyled marker at body2 size, giving "A", the error-colored
        // marker, then "B".
        parts.lastOrNull()?.let {
            withStyle(
                    SpanStyle(
                            color = MaterialTheme.colors.error,
                            fontSize = MaterialTheme.typography.body2.fontSize,
            )) {
                append("\u2731")
            }
            append(it)
        }
    }
    Text(
            text = text,
            modifier = modifier.padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
            style = MaterialTheme.typography.caption,
    )
}
