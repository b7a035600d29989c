/*
 * Builds a fixed-order list of menu entries for a place item. Some entries are gated by boolean
 * resources and, for rename, by the favorite kind. Each entry's action forwards one Interaction
 * value to the caller's callback, except the close entries, which do nothing.
 */
package app.search.domain

import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import app.places.menu.PlaceMenuFlags
import app.places.menu.PlaceMenuIcons
import app.places.menu.PlaceMenuLabels
import places.SearchItem
import app.resources4.DrawableIds
import app.resources6.AppResources
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.search.domain.PlaceMenu.Interaction
import app.ui.list2.BottomSheetMenuItem

/**
 * Builds the bottom-sheet menus for favorite and recent places; each action only reports a Interaction to
 * the caller's callback.
 */
internal class PlaceMenuProvider(private val resources: Resources) : PlaceMenu {

  /**
   * The order is edit, rename, delete, close, with edit and rename optional. Example: a
   * FAVORITE_OTHER item with both flags true yields four entries, while with both flags false it
   * yields only delete and close.
   */
  override fun favoriteOptions(
      item: SearchItem.PlaceItem,
      activity: FragmentActivity,
      onInteraction: (Interaction) -> Unit
  ): List<BottomSheetMenuItem> = mutableListOf<BottomSheetMenuItem>().apply {
    if (resources.getBoolean(PlaceMenuFlags.SHOW_FAVORITE_ACTIONS)) {
      add(
          BottomSheetMenuItem(DrawableIds.EDIT, StringIds2.EDIT_FAVORITE) { onEditFavorite(onInteraction) })
    }

    // Kind is checked first, so the rename resource is only read for FAVORITE_OTHER items.
    if (item.favoriteKind == SearchItem.PlaceItem.FavoriteKind.FAVORITE_OTHER &&
        resources.getBoolean(AppResources.FAVORITE_RENAME)) {
      add(
          BottomSheetMenuItem(DrawableIds.EDIT, StringIds2.RENAME_FAVORITE) {
            onRenameFavorite(onInteraction)
          })
    }

    // Delete is added unconditionally, so every favorite menu offers it.
    add(
        BottomSheetMenuItem(BikeResIds.DELETE, PlaceMenuLabels.DELETE_FAVORITE) {
          onDeleteFavorite(onInteraction)
        })

    // Close sends no Interaction, so the callback never learns about it.
    add(BottomSheetMenuItem(DrawableIds.CLOSE, StringIds2.CLOSE) { noOpAction() })
  }

  /**
   * The order is add-favorite first, then the optional delete, then close; at minimum the list
   * holds add and close.
   */
  override fun recentOptions(
      item: SearchItem.PlaceItem,
      activity: FragmentActivity,
      onInteraction: (Interaction) -> Unit
  ): List<BottomSheetMenuItem> = mutableListOf<BottomSheetMenuItem>().apply {
    add(
        BottomSheetMenuItem(PlaceMenuIcons.ADD, StringIds2.ADD_FAVORITE) {
          onAddFavorite(onInteraction)
        },
    )

    if (resources.getBoolean(PlaceMenuFlags.SHOW_RECENT_DELETE)) {
      add(
          BottomSheetMenuItem(BikeResIds.DELETE, PlaceMenuLabels.DELETE_RECENT) {
            onDeleteRecent(onInteraction)
          })
    }

    add(BottomSheetMenuItem(DrawableIds.CLOSE, StringIds2.CLOSE) { noOpDismiss() })
  }

  /**
   * Each helper below maps exactly one menu entry to one Interaction constant, sending it straight
   * to the callback.
   */
  private fun onEditFavorite(onInteraction: (Interaction) -> Unit) =
      onInteraction(Interaction.EDIT_FAV)

  private fun onRenameFavorite(onInteraction: (Interaction) -> Unit) =
      onInteraction(Interaction.RENAME_FAV)

  private fun onDeleteFavorite(onInteraction: (Interaction) -> Unit) =
      onInteraction(Interaction.DELETE_FAV)

  private fun onAddFavorite(onInteraction: (Interaction) -> Unit) =
      onInteraction(Interaction.ADD_FAV)

  private fun onDeleteRecent(onInteraction: (Interaction) -> Unit) =
      onInteraction(Interaction.DELETE_RECENT)

  /**
   * Empty action for the favorite menu's close entry.
   */
  @Suppress("EmptyFunctionBlock")
  private fun noOpAction() {}

  /**
   * Empty action for the recent menu's close entry.
   */
  @Suppress("EmptyFunctionBlock")
  private fun noOpDismiss() {}
}
