/*
 * Feeds menu items to a RecyclerView and renders each row as a Compose view built by the view
 * holder. submitItems replaces the whole list, which redraws every row.
 */
package app.ui.list2

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView

class BottomSheetMenuAdapter (
    private val viewModel: ListViewModel,
    ) : RecyclerView.Adapter<BottomSheetMenuViewHolder>() {

    private var items: MutableList<BottomSheetMenuItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetMenuViewHolder {
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches, so recycled rows keep their composition.
        val composeView = ComposeView(parent.context).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return BottomSheetMenuViewHolder(composeView, viewModel)
    }

    override fun onBindViewHolder(holder: BottomSheetMenuViewHolder, position: Int) {
        // A position past the end of the list binds nothing.
        val item = items.getOrNull(position) ?: return

        holder.setItem(item)

    }
    fun submitItems(newItems: List<BottomSheetMenuItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
