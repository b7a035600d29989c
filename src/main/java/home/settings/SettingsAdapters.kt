package home.settings

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.core.view.isVisible
import app.ui.binding4.CardButtonBinding
import app.ui.binding4.CardTwoButtonBinding
import app.ui.binding4.TextViewBinding
import ui.diff.ItemDiffCallback
import hint.setOnDebouncedClickListener
import app.ui.list.ListItem
import n10.c_2
import n10.e_2
import o10.b_2

// Inside the delegate blocks: Q() is the view binding, T() the bound item, R() the context,
// and P { } registers the callback run on each bind.
fun createAddDelegate(onAddClicked: (ListItem.DisabledItem) -> Unit): c_2<List<ListItem>> =
    b_2<ListItem.DisabledItem, ListItem, CardButtonBinding>(
        { inflater, root -> CardButtonBinding.inflate(inflater, root, false) },
        { item, _, _ -> item is ListItem.DisabledItem },
        {
            // The listener is set once per holder, so T() is read at click time to get whichever
            // item is bound now.
            Q().add.setOnDebouncedClickListener {
                onAddClicked(T())
            }

            // Runs on every bind, because a recycled holder must show the new item's title.
            P {
                Q().label.setText(T().title.resolve(R()))
            }
        },
        AddRowInflater
    )

fun createWidgetDelegate(): c_2<List<ListItem>> = b_2<ListItem.DividerItem, ListItem, TextViewBinding>(
    { inflater, root -> TextViewBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is ListItem.DividerItem },
    {},
    WidgetRowInflater
)

/**
 * The touch listener below handles presses without calling performClick, which lint flags.
 */
@SuppressLint("ClickableViewAccessibility") // for touch listener
fun createDragDelegate(
    dragListener: DragStartListener,
    onRemoveClicked: (ListItem) -> Unit
): c_2<List<ListItem>> = b_2<ListItem.EnabledItem, ListItem, CardTwoButtonBinding>(
    { inflater, root -> CardTwoButtonBinding.inflate(inflater, root, false) },
    { item, _, _ -> item is ListItem.EnabledItem },
    {
        Q().delete.setOnDebouncedClickListener {
            onRemoveClicked(T())
        }

        // Visibility and title are reset on each bind so a recycled row never keeps the previous
        // item's state.
        P {
            Q().text.setText(T().title.resolve(R()))
            Q().delete.isVisible = T().canBeRemoved

            // Returning false leaves the event unconsumed. ACTION_DOWN on this button starts the
            // drag, with this row's holder passed on.
            Q().secondaryButton.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(this)
                }
                return@setOnTouchListener false
            }
        }
    },
    RemoveRowInflater
)

/**
 * Each delegate claims exactly one ListItem subtype through its predicate, so every row type has a
 * single renderer.
 */
fun createSettingsAdapter(dragListener: DragStartListener, onRemoveClicked: (ListItem) -> Unit): e_2<ListItem> =
    e_2(
        ItemDiffCallback(),
        createDragDelegate(dragListener, onRemoveClicked),
        createWidgetDelegate(),
        createAddDelegate(onRemoveClicked)
    )
