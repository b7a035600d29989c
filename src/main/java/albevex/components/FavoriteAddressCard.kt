/*
 * Lays out a card for editing a favorite place: a wrapping row of mode buttons on top, then a row
 * with the tappable address text and a location button. Nothing is stored here. The caller owns
 * the text, the selected mode and the loading and enabled flags. Each tap is reported back through
 * one of the three callbacks, so the card changes only when the caller passes new values.
 */
package albevex.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import modifiers.loadingPlaceholder
import spacing.Spacing
import spacing.toDp

// Card with the favorite's mode selector, the address text and a "my location" button
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FavoriteAddressCard(
    text: String,
    isLoading: Boolean,
    selectedMode: FavoritePlace.Mode,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onTextClick: () -> Unit,
    onMyLocationClick: () -> Unit,
    onModeClick: (FavoritePlace.Mode) -> Unit,
) {
    // The caller's modifier comes first in the chain, so anything it sets is applied outside the
    // full width and outer padding added here.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(Spacing.outer.toDp()),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(Spacing.inner.toDp()),
            verticalArrangement = Arrangement.spacedBy(Spacing.inner.toDp()),
        ) {
            // FlowRow moves buttons onto a new line when they don't fit the card's width, keeping
            // the same inner gap between buttons and between lines.
            FlowRow(
                horizontalArrangement =
                    Arrangement.spacedBy(
                        Spacing.inner.toDp(),
                    ),
                verticalArrangement = Arrangement.spacedBy(Spacing.inner.toDp()),
            ) {
                // Built once while this card stays in composition, the list fixes the button order
                // as home, work, star.
                val modes =
                    remember {
                        listOf(
                            FavoritePlace.Mode.HOME,
                            FavoritePlace.Mode.WORK,
                            FavoritePlace.Mode.STAR,
                        )
                    }
                // Exactly one button is marked selected when selectedMode is one of these three
                // modes; for any other mode, none is.
                modes.forEach { mode ->
                    val isSelected = mode == selectedMode
                    // Each click reports that button's own mode and nothing more, so the highlight
                    // moves only after the caller passes the new mode back as selectedMode.
                    FavoriteTypeIconButton(
                        icon = mode,
                        isSelected = isSelected,
                        isEnabled = isEnabled,
                        modifier = Modifier.selectableGroup(),
                        onClick = { onModeClick(mode) },
                    )
                }
            }
            // The loading placeholder covers the whole text-and-location row while isLoading is
            // true, and the location button is disabled for the same time.
            Row(
                modifier =
                    Modifier
                        .loadingPlaceholder(visible = isLoading),
                horizontalArrangement = Arrangement.spacedBy(Spacing.inner.toDp()),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) caps the text at the space left after the location
                // button but doesn't stretch it. The button therefore sits right after short text,
                // and long text cannot push it out of the row.
                Column(
                    modifier =
                        Modifier
                            .weight(1f, fill = false)
                            .clickable(role = Role.Button) { onTextClick() },
                ) {
                    Text(
                        text = text,
                        style =
                            MaterialTheme.typography
                                .h6
                                .copy(
                                    fontWeight = FontWeight.Normal,
                                ),
                    )
                    // Because the column is only as wide as its text, this divider underlines just
                    // the address rather than the whole row.
                    Divider()
                }
                // Only this button follows isLoading; the address text's click handler stays
                // active while loading.
                IconButton(
                    onClick = onMyLocationClick,
                    enabled = !isLoading,
                ) {
                    // With contentDescription null, this button has no spoken label of its own.
                    Icon(
                        imageVector = Icons.Default.LocationOn,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
