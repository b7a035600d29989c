/*
 * Supplies three composable lambdas that render sample states of a favorite-address card: a tinted
 * 36 dp icon, an unselected card and a selected card. Each card preview keeps its own remembered
 * place kind, starting at STAR. Each writes back whatever kind onModeSelected reports, so choosing
 * a mode recomposes that card with the new value, while the click callbacks do nothing. The
 * lambdas are public values, so callers can invoke them while the functions that build the content
 * stay private.
 */
package albevex.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import app.config3.DrawableIds
import app.resources6.StringIds2

internal object FavoriteAddressCardPreviews {
    val addressCardIconContent: @Composable () -> Unit = {
        addressCardIcon()
    }

    val addressCardStarContent: @Composable () -> Unit = {
        addressCardStar()
    }

    val addressCardSelectedContent: @Composable () -> Unit = {
        addressCardSelected()
    }

    @Composable
    private fun addressCardIcon() {
        Image(
            painter = painterResource(id = DrawableIds.f_g_modal_sheet_drag_handle),
            contentDescription = stringResource(StringIds2.favorite_address_icon_description),
            modifier = Modifier.size(36.dp, 36.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
        )
    }

    @Composable
    private fun addressCardStar() {
        // remember keeps the chosen kind across recompositions; without it, each recomposition
        // would reset the card to STAR and drop the user's selection.
        val starState = remember { mutableStateOf(FavoritePlace.Kind.STAR) }

        FavoritePlaceCard(
            address = "3 rue de la paix",
            selected = false,
            mode = starState.value,
            showStar = true,
            onClick = {},
            onTextClicked = {},
            onModeSelected = { starState.value = it },
        )
    }

    @Composable
    private fun addressCardSelected() {
        val starState = remember { mutableStateOf(FavoritePlace.Kind.STAR) }

        // Built the same way as the star preview except that selected is true, so the two previews
        // differ only in selection.
        FavoritePlaceCard(
            address = "3 rue de la paix",
            selected = true,
            mode = starState.value,
            showStar = true,
            onClick = {},
            onTextClicked = {},
            onModeSelected = { starState.value = it },
        )
    }
}
