/*
 * Builds a RecyclerView adapter that shows Notes items as rounded text frames. noteDelegate pairs
 * a diff callback with a single delegate, and the tint color passed in is handed down to the bind
 * step. The delegate inflates FrameTextBinding without attaching it. On each bind it clips the
 * container to an 8dp rounded outline, picks a background and renders the note's HTML description
 * with tappable links.
 */
package app.notes

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.config3.BooleanIds
import app.config3.ColorIds
import app.ui.binding.FrameTextBinding
import app.fare.Notes
import app.util.dpToPixels
import app.util.htmlToAnnotatedString
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hint.RoundedOutlineProviders

internal fun noteDelegate(@ColorInt noteColor: Int) = AsyncListDifferDelegationAdapter(
    NoteItemDiffCallback(),
    noteAdapterDelegate(noteColor)
)

internal fun noteAdapterDelegate(@ColorInt noteColor: Int): AdapterDelegate<List<Notes>> = adapterDelegateViewBinding<Notes, Notes, FrameTextBinding>(
    ::inflateNoteBinding,
    { item, _, _ -> item is Notes },
    LayoutInflaterProvider
) { bindNoteView(noteColor, this) }

internal fun inflateNoteBinding(
    inflater: LayoutInflater,
    root: ViewGroup
): FrameTextBinding {
    // attachToParent is false because the RecyclerView adds item views itself.
    return FrameTextBinding.inflate(
        inflater,
        root,
        false
    )
}

internal fun bindNoteView(
    @ColorInt noteColor: Int,
    holder: AdapterDelegateViewBindingViewHolder<*, *>
) {
    // The block registered here runs on every bind; the payload list is passed on but never read.
    holder.bind { applyNoteBinding(holder, noteColor, it) }
}

internal fun applyNoteBinding(
    holder: AdapterDelegateViewBindingViewHolder<*, *>,
    @ColorInt noteColor: Int,
    items: List<*>
) {
    (holder.binding as FrameTextBinding).container.apply {
        clipToOutline = true
        outlineProvider = RoundedOutlineProviders.createRoundRectOutline(holder.context.dpToPixels(8))
        setBackgroundColor(
            if (holder.context.resources.getBoolean(BooleanIds.useTintedNoteBackground)) {
                // With the flag set, the note color is used at alpha 17 of 255, about 7% opacity,
                // so only a faint tint shows; otherwise a fixed color resource is used.
                ColorUtils.setAlphaComponent(
                    noteColor,
                    17
                )
            } else {
                ContextCompat.getColor(holder.context, ColorIds.noteBackground)
            }
        )
    }

    (holder.binding as FrameTextBinding).messageText.apply {
        movementMethod = LinkMovementMethod.getInstance()
        // The item is cast to Notes, which holds because the delegate only matches Notes.
        text = (holder.item as Notes).description.htmlToAnnotatedString()
    }
}
