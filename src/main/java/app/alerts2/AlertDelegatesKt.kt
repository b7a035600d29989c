/*
 * Builds the list adapter for alert rows: an async differ adapter pairs AlertDiffCallback with one
 * view-binding delegate that accepts every AlertItem. On each bind the delegate fills a
 * button-image-text row from the item's content: rounded clipping, an optional icon, the caption
 * and an optional action button, whose click is passed to the caller's callback. A row with null
 * content gets an empty caption and a hidden icon and button.
 */
package app.alerts2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.alerts.model.AlertItem
import app.resources3.IdIds
import app.resources3.ResourceIds2
import app.ui.binding5.ButtonImageTextBinding
import app.util.getDimenPixelOffset
import app.util.setHtmlText
import hint.clipToRoundedOutline
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ticketing.nl.contract.reasonLabelRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

fun createAlertDelegate(onClickAlert: (AlertItem) -> Unit): AsyncListDifferDelegationAdapter<AlertItem> {
    return AsyncListDifferDelegationAdapter(
        AlertDiffCallback(),
        createAlertListDelegate(onClickAlert)
    )
}

fun createAlertListDelegate(onClickAlert: (AlertItem) -> Unit): AdapterDelegate<List<AlertItem>> {
    return adapterDelegateViewBinding<AlertItem, AlertItem, ButtonImageTextBinding>(
        { inflater: LayoutInflater, root: ViewGroup -> inflateBinding(inflater, root) },
        { item: AlertItem, items: List<AlertItem>, position: Int -> item is AlertItem },
        AlertInflaterFunction,
        { bindDelegate(onClickAlert, this) }
    )
}

private fun inflateBinding(
    inflater: LayoutInflater,
    root: ViewGroup
) = ButtonImageTextBinding.inflate(inflater, root, false)

private fun bindDelegate(
    onClickAlert: (AlertItem) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<AlertItem, ButtonImageTextBinding>
) {
    // The holder runs this block on every bind, including rebinds of recycled views; the payload
    // list it receives is not used by bindAlert.
    holder.bind { bindAlert(holder, onClickAlert, it) }
}

private fun bindAlert(
    holder: AdapterDelegateViewBindingViewHolder<AlertItem, ButtonImageTextBinding>,
    onClickAlert: (AlertItem) -> Unit,
    it: List<Any>
) {
    val content = holder.item.content

    holder.binding.root.clipToRoundedOutline(holder.context.getDimenPixelOffset(IdIds.alertCornerRadius))

    // Visibility is set on every bind because views are recycled; the image is only replaced when
    // an icon exists, so hiding the view keeps a recycled row from showing the previous row's
    // icon.
    holder.binding.decorIcon.visibility = if (content?.icon != null) View.VISIBLE else View.GONE
    content?.icon?.let { holder.binding.decorIcon.setImageResource(it) }

    when {
        // Alerts carrying reasons show them joined into one formatted text
        content != null && holder.item is ContractReasonsAlert -> {
            // Each reason is mapped to a string-resource id, resolved to text, and joined with
            // joinToString's default ", " separator. For example, two reasons labelled A and B
            // become "A, B", which is used as the format argument of contractReasonsText. This
            // branch sets plain text, not HTML.
            val contractAlert = holder.item as ContractReasonsAlert
            val reasons = contractAlert.reasons
                .map { it.reasonLabelRes() }
                .joinToString { resolveAlertString(holder, it) }
            holder.binding.captionText.text = holder.getString(ResourceIds2.contractReasonsText, reasons)
        }
        // The resolved text is turned into a String before setHtmlText, so any spans carried by
        // the resolved CharSequence are dropped.
        content != null -> holder.binding.captionText.setHtmlText(content.text.resolve(holder.context).toString())
        else -> holder.binding.captionText.text = ""
    }

    // Like the icon, the button's visibility is reset on each bind, so a recycled row without
    // buttonText hides the button.
    holder.binding.actionButton.visibility = if (content?.buttonText != null) View.VISIBLE else View.GONE
    content?.buttonText?.let { holder.binding.actionButton.text = holder.getString(it) }

    // holder.item is read when the click happens, not when the row is bound.
    holder.binding.actionButton.setOnClickListener { onAlertClicked(onClickAlert, holder, it) }
}

private fun resolveAlertString(
    holder: AdapterDelegateViewBindingViewHolder<AlertItem, ButtonImageTextBinding>,
    it: Int
) = holder.getString(it)

private fun onAlertClicked(
    onClickAlert: (AlertItem) -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<AlertItem, ButtonImageTextBinding>,
    it: View
) {
    onClickAlert.invoke(holder.item)
}
