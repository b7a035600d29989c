/*
 * Draws one square mode button for a favorite place: a themed surface holding a tinted icon, whose
 * colours, border and clickability follow the selected and enabled flags. The two extension
 * functions at the bottom map each Mode to the label and drawable resource the button shows, and
 * the button remembers those ids per mode. Screen readers get one merged node carrying the mode's
 * label and selected state, while the icon itself is hidden from them.
 */
package albevex.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import dimens.Dimens
import drawables.Drawables
import icons.HomeIcons
import strings.Strings

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FavoriteTypeIconButton(
    icon: FavoritePlace.Mode,
    isSelected: Boolean,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Selected is checked before enabled, so a selected button keeps the primary fill even when
    // isEnabled is false. For example, isSelected = false with isEnabled = false takes the
    // disabled Material button background.
    val containerColor =
        if (isSelected) {
            MaterialTheme.colors.primary
        } else if (!isEnabled) {
            ButtonDefaults
                .buttonColors()
                .backgroundColor(enabled = false)
                .value
        } else {
            MaterialTheme.colors.onPrimary
        }

    // Mirrors the container colour. Primary and onPrimary swap between the selected and unselected
    // states, and this one colour both tints the icon and draws the border.
    val contentColor =
        if (isSelected) {
            MaterialTheme.colors.onPrimary
        } else if (!isEnabled) {
            ButtonDefaults
                .buttonColors()
                .contentColor(enabled = false)
                .value
        } else {
            MaterialTheme.colors.primary
        }

    // The id is remembered per mode, so labelRes runs again only when icon changes; stringResource
    // still resolves the text on each recomposition.
    val label = stringResource(remember(icon) { icon.labelRes() })
    // The selectable stays enabled for a selected button even when isEnabled is false, so it can
    // still be clicked. An unselected button with isEnabled = false ignores clicks.
    Surface(
        modifier =
            modifier
                .size(dimensionResource(Dimens.buttonSize))
                .semantics(mergeDescendants = true) {
                    // mergeDescendants folds the icon and the selectable state into one node,
                    // announced with this label.
                    contentDescription = label
                }
                .selectable(
                    selected = isSelected,
                    enabled = isEnabled || isSelected,
                    onClick = onClick,
                ),
        shape = MaterialTheme.shapes.medium,
        color = containerColor,
        border = BorderStroke(2.dp, contentColor),
    ) {
        Image(
            painter = painterResource(remember(icon) { icon.iconRes() }),
            contentDescription = null,
            modifier =
                Modifier
                    .size(dimensionResource(Dimens.iconSize))
                    .semantics {
                        // Removed from accessibility; the spoken text comes only from the label
                        // set on the Surface.
                        invisibleToUser()
                    },
            colorFilter = ColorFilter.tint(contentColor),
        )
    }
}

@StringRes
fun FavoritePlace.Mode.labelRes(): Int =
    when (this) {
        // Any mode other than HOME and WORK, STAR included, falls through to the star label.
        FavoritePlace.Mode.HOME -> Strings.favoriteHome
        FavoritePlace.Mode.WORK -> Strings.favoriteWork
        else -> Strings.favoriteStar
    }

@DrawableRes
fun FavoritePlace.Mode.iconRes(): Int =
    when (this) {
        // The home icon comes from HomeIcons, while work and star come from Drawables.
        FavoritePlace.Mode.HOME -> HomeIcons.home
        FavoritePlace.Mode.WORK -> Drawables.work
        else -> Drawables.star // Star for others
    }
