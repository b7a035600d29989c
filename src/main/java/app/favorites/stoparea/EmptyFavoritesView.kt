/*
 * Shows the empty state of the favorites list: a centred message above a 300 by 300 dp
 * illustration, with 40 dp between them. The caller's modifier is applied only to the outer
 * Column; each child builds its own modifier from scratch.
 */
package app.favorites.stoparea

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing as resolveDp
import app.favorites.R as FavoritesR
import app.strings.R as StringsR

@Composable
internal fun EmptyFavoritesView(modifier: Modifier = Modifier) {
    // Horizontal centring applies to both children. The column sets no width of its own, so the
    // centring area comes from the modifier passed in.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Horizontal padding from the spacing token keeps wrapped lines away from the edges, and
        // TextAlign.Center centres each wrapped line.
        Text(
            stringResource(StringsR.string.empty_favorites_message),
            modifier = Modifier.padding(horizontal = resolveDp(Spacing.contentPadding)),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(Modifier.height(40.dp))
        // This image is decorative, so it has no content description. Its size is a fixed 300 dp
        // square that does not depend on the space available.
        Image(
            painter = painterResource(FavoritesR.drawable.empty_favorites_illustration),
            contentDescription = null,
            modifier = Modifier.size(300.dp, 300.dp),
        )
    }
}
