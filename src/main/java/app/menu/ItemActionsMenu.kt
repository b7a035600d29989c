package app.menu

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import com.`is`.android.R

/**
 * The actions menu of a row in an ordered list: move the row one place up or down (offered only
 * where the row stays inside the list of itemCount rows) or remove it.
 */
class ItemActionsMenu(
    context: Context,
    anchor: View,
    style: Int,
    private val itemCount: Int,
    private val position: Int,
    private val listener: Listener,
) {
    interface Listener {
        fun onMove(draggedPosition: Int, targetPosition: Int)
        fun onRemoveClick(index: Int)
    }

    private val popup = PopupMenu(ContextThemeWrapper(context, style), anchor)

    fun show() {
        val menu = popup.menu
        if (position > 0) menu.add(0, MOVE_UP, 0, R.string.item_action_move_up)
        if (position < itemCount - 1) menu.add(0, MOVE_DOWN, 1, R.string.item_action_move_down)
        menu.add(0, REMOVE, 2, R.string.remove)
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                MOVE_UP -> listener.onMove(position, position - 1)
                MOVE_DOWN -> listener.onMove(position, position + 1)
                else -> listener.onRemoveClick(position)
            }
            true
        }
        popup.show()
    }

    private companion object {
        const val MOVE_UP = 1
        const val MOVE_DOWN = 2
        const val REMOVE = 3
    }
}
