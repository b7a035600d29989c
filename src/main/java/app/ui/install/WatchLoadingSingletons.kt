/*
 * Supplies the ColumnScope content of the watch-loading support card as one shared lambda. The
 * content is a centred title and a centred HTML description drawn with bullet styling, both padded
 * by the large spacing token.
 */
package app.ui.install

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.core.text.HtmlCompat
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.textstyles.TextStyles
import app.textstyles.toAnnotatedString

/**
 * The val sits in an object, so it is created once and every caller gets the same lambda instead
 * of a new one each time.
 */
object WatchLoadingSingletons {
    /** Content of the support card shown while the watch is loading. */
    val lambda: @Composable ColumnScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds2.watchLoadingTitle),
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
        )
        val description = stringResource(ResourceIds2.watchLoadingDescription)
        val spanned = remember(description) {
            // Parsing runs again only when the resolved description string changes, for example
            // after a locale switch; otherwise the remembered Spanned is reused across
            // recompositions. TextStyles.createBullet() is passed along when it is converted for
            // Text.
            HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        Text(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingLg)),
            text = spanned.toAnnotatedString(TextStyles.createBullet()),
            style = MaterialTheme.typography.body1.copy(textAlign = TextAlign.Center),
        )
    }
}
