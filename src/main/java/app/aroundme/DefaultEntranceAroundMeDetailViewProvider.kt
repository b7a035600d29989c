/*
 * Draws an entrance into the detail container as one themed Compose view, clearing any earlier
 * view first. Lines are deduplicated by id, and the header's modes come from those lines rather
 * than from the entrance itself.
 */
package app.aroundme

import analytics2.onClickEventFromFragment
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feed.items.Entrance
import app.feed.items.FavoriteResult
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.themedComposeView
import design.compose.actions.SecondaryActionsButtons
import kotlinx.collections.immutable.toImmutableList
import pribevio.components.AroundMeHeaderWithLines

/**
 * The around-me detail of a station entrance: its name above the modes and lines it leads to,
 * its description, and its actions.
 */
class DefaultEntranceAroundMeDetailViewProvider : ItemBinder<Entrance> {

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: Entrance,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // A null list of lines shows the name alone.
        val lines = item.lines.orEmpty().distinctBy { it.id }.toImmutableList()
        // Modes keep the order of their first line: lines on bus, metro, bus give the modes bus,
        // metro.
        val modes = lines.map { it.mode }.distinct().toImmutableList()
        // Clearing first keeps a repeated bind from stacking a second Compose view.
        view.root.removeAllViews()
        view.root.addView(fragment.themedComposeView {
            Column(Modifier.fillMaxWidth()) {
                AroundMeHeaderWithLines(item.name, modes, lines)
                // A null or blank description shows no text.
                item.description?.takeIf { it.isNotBlank() }?.let {
                    Text(it, Modifier.padding(horizontal = resolveSpacing(SpacingTokens.contentPadding)))
                }
                // The divider and buttons appear only when there are actions. Each tap goes to
                // onClickEventFromFragment with this fragment and null.
                if (item.secondaryActions.isNotEmpty()) {
                    Divider(Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm)))
                    SecondaryActionsButtons(
                        secondaryActions = item.secondaryActions,
                        modifier = Modifier.padding(top = resolveSpacing(SpacingTokens.spacingSm))
                    ) { action ->
                        action.onClickEventFromFragment(fragment, null)
                    }
                }
            }
        })
    }
}
