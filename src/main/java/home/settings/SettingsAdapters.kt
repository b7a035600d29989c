/*
 * Builds the settings list adapter from three delegates, each matching one ListItem subtype:
 * draggable rows with a remove button for enabled items, add rows for disabled items and plain
 * text rows for dividers. An AsyncListDifferDelegationAdapter diffs each submitted list with
 * ItemDiffCallback and hands every item to the delegate whose type check accepts it.
 */
package home.settings

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.core.view.isVisible
import app.ui.binding4.CardButtonBinding
import app.ui.binding4.CardTwoButtonBinding
import app.ui.binding4.TextViewBinding
import diff.ItemDiffCallback
import hint.setOnDebouncedClickListener
import app.ui.list.ListItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

// Inside the delegate blocks: binding is the view binding, item the bound item, context the context,
// and bind { } registers the callback run on each bind.
fun createAddDelegate(onAddClicked: (ListItem.DisabledItem) -> Unit): AdapterDelegate<List<ListItem>> =
    adapterDelegateViewBinding<ListItem.DisabledItem, ListItem, CardButtonBinding>(
        { inflater, root -> CardButtonBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is ListItem.DisabledItem },
        AddRowInflater,
        {
            // The listener is set once per holder, so item is read at click time to get whichever
            // item is bound now.
            binding.button.setOnDebouncedClickListener {
                onAddClicked(item)
            }

            bind {
                binding.label.setText(item.title.resolve(context))
            }
        }
    )

/**
 * Dividers need no binding, so the setup block is empty and the row shows only its inflated
 * layout.
 */
fun createWidgetDelegate(): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.DividerItem, ListItem, TextViewBinding>(
    { inflater, root -> TextViewBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is ListItem.DividerItem },
    WidgetRowInflater,
    {}
)

@SuppressLint("ClickableViewAccessibility") // for touch listener
fun createDragDelegate(
    dragListener: DragStartListener,
    onRemoveClicked: (ListItem) -> Unit
): AdapterDelegate<List<ListItem>> = adapterDelegateViewBinding<ListItem.EnabledItem, ListItem, CardTwoButtonBinding>(
    { inflater, root -> CardTwoButtonBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is ListItem.EnabledItem },
    RemoveRowInflater,
    {
        binding.primaryButton.setOnDebouncedClickListener {
            onRemoveClicked(item)
        }

        bind {
            binding.text.setText(item.title.resolve(context))
            // Rows whose canBeRemoved is false get no remove button.
            binding.primaryButton.isVisible = item.canBeRemoved

            // Set on each bind, replacing the previous listener. A press on the handle starts the
            // drag with this holder; returning false leaves the event unconsumed.
            binding.secondaryButton.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(this)
                }
                return@setOnTouchListener false
            }
        }
    }
)

fun createSettingsAdapter(dragListener: DragStartListener, onRemoveClicked: (ListItem) -> Unit): AsyncListDifferDelegationAdapter<ListItem> =
    AsyncListDifferDelegationAdapter(
        ItemDiffCallback<ListItem>(),
        createDragDelegate(dragListener, onRemoveClicked),
        createWidgetDelegate(),
        createAddDelegate(onRemoveClicked)
    )
