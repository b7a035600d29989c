/*
 * Settings screen that shows the view model's list items and lets the user reorder them by
 * dragging. LiveData from the view model replaces the adapter's items. An ItemTouchHelper, set up
 * in onViewCreated and started only through onStartDrag from the adapter's rows, sends each
 * accepted move to the view model and to the adapter.
 */
package app.homesettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.autoclear.AutoClearedValue
import app.bottombar.ToolbarConfig
import app.ui.decoration.SpacingItemDecoration
import app.ui.binding4.TextRecyclerBinding
import app.ui.list.ListItem
import app.util.applyNavBarPadding
import app.util.dpToPx
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.calberio.core.util.BaseBindingFragment
import home.settings.DragStartListener
import home.settings.createSettingsAdapter
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel
import settings.R

class ProximityOrderFragment : BaseBindingFragment<TextRecyclerBinding, BottomSheetSettingsViewModel>(), DragStartListener {

  override val viewModel: BottomSheetSettingsViewModel by viewModel()

  private var adapter: AsyncListDifferDelegationAdapter<ListItem> by AutoClearedValue()
  var itemTouchHelper: ItemTouchHelper by AutoClearedValue()

  override fun hasToolbar(): ToolbarConfig {
    return ToolbarConfig(title = getString(R.string.title))
  }

  override fun BottomSheetSettingsViewModel.registerUI() {
    getItems().observe(viewLifecycleOwner, ::updateItems)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = TextRecyclerBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adapter = createSettingsAdapter(this, ::onAdapterItemClick)
    binding.list.applyNavBarPadding()
    binding.list.adapter = adapter
    binding.list.addItemDecoration(SpacingItemDecoration(view.context.dpToPx(16)))
    itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

      // Despite its name, onMove compares this with the target's view type, so drops are accepted
      // only onto rows of view type 0.
      private var dragTargetPosition = 0

      override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag flags 3 are ItemTouchHelper.UP (1) plus DOWN (2); swipe flags 0 turn swiping off.
        return makeMovementFlags(3, 0)
      }

      override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        // Returning true tells ItemTouchHelper the move happened. The view model swaps the two
        // positions, and the adapter is notified directly, so dragging row 2 over row 1 animates
        // the swap at once without waiting for a new list.
        return if (target.itemViewType == dragTargetPosition) {
          Logger2.log("from : $fromPosition - to : $toPosition")
          viewModel.swapEnabledItems(fromPosition, toPosition)
          adapter.notifyItemMoved(fromPosition, toPosition)
          true
        } else false
      }

      // Never called, because the swipe flags are 0.
      override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

      // A drag starts only when onStartDrag is called, not on a long press.
      override fun isLongPressDragEnabled() = false

    })
    itemTouchHelper.attachToRecyclerView(binding.list)
  }

  override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
    itemTouchHelper.startDrag(viewHolder)
  }

  private fun onAdapterItemClick(item: ListItem) {
    viewModel.onItemClicked(item, requireContext())
  }

  /**
   * AsyncListDifferDelegationAdapter diffs the new list against the current one on a background
   * thread before it updates the rows.
   */
  private fun updateItems(items: List<ListItem>) {
    adapter.items = items
  }
}
