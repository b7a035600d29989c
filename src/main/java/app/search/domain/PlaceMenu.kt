package app.search.domain

import androidx.fragment.app.FragmentActivity
import app.ui.list2.BottomSheetMenuItem
import places.SearchItem

/**
 * The bottom-sheet menus of a favorite or recent place in the place search; each entry reports its
 * [Interaction] to the caller, which carries it out (SearchActions.handleItemInteraction).
 */
interface PlaceMenu {

  fun favoriteOptions(
      item: SearchItem.PlaceItem,
      activity: FragmentActivity,
      onInteraction: (Interaction) -> Unit
  ): List<BottomSheetMenuItem>

  fun recentOptions(
      item: SearchItem.PlaceItem,
      activity: FragmentActivity,
      onInteraction: (Interaction) -> Unit
  ): List<BottomSheetMenuItem>

  enum class Interaction {
    EDIT_FAV,
    RENAME_FAV,
    DELETE_FAV,
    ADD_FAV,
    DELETE_RECENT,
  }
}
