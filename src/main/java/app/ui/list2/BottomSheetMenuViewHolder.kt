/*
 * Binds one menu item into its Compose view, wrapped in AppTheme.
 */
package app.ui.list2

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import app.theme2.AppTheme

class BottomSheetMenuViewHolder(
    private val composeView: ComposeView,
    private val viewModel: ListViewModel,
) : RecyclerView.ViewHolder(composeView)  {

    fun setItem(menuItem: BottomSheetMenuItem){
        // Each bind replaces the previous content. A tap runs the item's action first, then clears
        // the shared view model's items.
        composeView.setContent {
            AppTheme {
                BottomSheetMenuItemContent(
                    item = menuItem,
                    onClick = {
                        menuItem.interaction()
                        viewModel.clearItems()
                    },
                )
            }
        }
    }

}
