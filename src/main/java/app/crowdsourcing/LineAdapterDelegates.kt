/*
 * Builds the adapter delegates that render a list of LineModeItem, one delegate per item subtype:
 * loading rows, error or empty rows, headers and lines. Each delegate inflates its view binding
 * without attaching it to the parent, and its bind block fills the views for the current item.
 * lineListDelegates joins them into an AsyncListDifferDelegationAdapter that diffs with
 * LineDiffCallback and passes the click callback to the line rows.
 */
package app.crowdsourcing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemLineInfoBinding
import app.binding.LinearButtonBinding
import app.binding.ProgressBinding
import app.binding.TextViewBinding
import app.line.buildLineLabel
import app.galteto.LineModeItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

internal fun loadingItemDelegate(): AdapterDelegate<List<LineModeItem>> {
    // The loading row shows only the progress layout, so it has no bind block.
    return adapterDelegateViewBinding<LoadingItem, LineModeItem, ProgressBinding>(
        viewBinding = { inflater, parent -> inflateLoadingBinding(inflater, parent) },
    ) {
        // no work required here!
    }
}

private fun inflateLoadingBinding(inflater: LayoutInflater, parent: ViewGroup): ProgressBinding {
    // Passing false leaves attaching the view to the RecyclerView.
    return ProgressBinding.inflate(inflater, parent, false)
}

internal fun errorItemDelegate(): AdapterDelegate<List<LineModeItem>> {
    return adapterDelegateViewBinding<EmptyViewItem, LineModeItem, LinearButtonBinding>(
        viewBinding = { inflater, parent -> inflateErrorBinding(inflater, parent) },
    ) {
        bind {
            binding.label.text = item.title

            // Both branches set visibility, because a recycled view may still show the image or
            // the refresh button from an earlier item.
            item.iconRes?.let { drawableId ->
                binding.image.visibility = View.VISIBLE
                binding.image.setImageResource(drawableId)
            } ?: run { binding.image.visibility = View.GONE }
            binding.refreshButton.visibility = if (item.isRefreshable) View.VISIBLE else View.GONE
        }
    }
}

private fun inflateErrorBinding(inflater: LayoutInflater, parent: ViewGroup): LinearButtonBinding {
    return LinearButtonBinding.inflate(inflater, parent, false)
}

internal fun textItemDelegate(): AdapterDelegate<List<LineModeItem>> {
    return adapterDelegateViewBinding<HeaderItem, LineModeItem, TextViewBinding>(
        viewBinding = { inflater, parent -> inflateTextBinding(inflater, parent) },
    ) {
        bind {
            binding.textView.text = item.title
        }
    }
}

private fun inflateTextBinding(inflater: LayoutInflater, parent: ViewGroup): TextViewBinding {
    return TextViewBinding.inflate(inflater, parent, false)
}

private fun lineItemDelegate(onLineClick: (Line) -> Unit): AdapterDelegate<List<LineModeItem>> {
    return adapterDelegateViewBinding<Line, LineModeItem, ItemLineInfoBinding>(
        viewBinding = { inflater, parent -> inflateLineBinding(inflater, parent) },
    ) {
        // The listener is set once, when the view holder is created. It reads item when the click
        // happens, so it reports whichever line is bound at that moment.
        binding.root.setOnClickListener {
            onLineClick(item)
        }
        bind {
            val line = item
            // A line without a mode passes an empty code to buildLineLabel.
            val mode = line.mode?.code ?: ""

            // If buildLineLabel returns null, the title falls back to lineLname.
            val title = buildLineLabel(
                mode,
                line.lineSname,
                context,
            ) ?: line.lineLname

            binding.primaryText.text = title

            binding.lineInfoView.bindLineData(
                lineId = line.id,
                lineColor = line.lineColor,
                lineTextColor = line.lineTextColor,
                lineSname = line.lineSname,
                lineImageVersion = line.imageTimestamp,
                lineImageName = line.imageName,
                null,
                null,
                false,
            )
        }
    }
}

private fun inflateLineBinding(inflater: LayoutInflater, parent: ViewGroup): ItemLineInfoBinding {
    return ItemLineInfoBinding.inflate(inflater, parent, false)
}

/**
 * Every list item must be a Line, HeaderItem, LoadingItem or EmptyViewItem, since no other subtype
 * has a delegate to render it.
 */
internal fun lineListDelegates(onLineClick: (Line) -> Unit) = AsyncListDifferDelegationAdapter<LineModeItem>(
    LineDiffCallback,
    lineItemDelegate(onLineClick),
    textItemDelegate(),
    loadingItemDelegate(),
    errorItemDelegate(),
    textItemDelegate(),
)
