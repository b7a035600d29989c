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
import n10.c_2
import n10.e_2
import o10.a_2
import o10.b_2
import ticketing.nl.contract.reasonLabelRes

/**
 * Pairs AlertDiffCallback's id and content rules with the single row delegate, so every row's
 * button reports to the same onClickAlert.
 */
fun createAlertDelegate(onClickAlert: (AlertItem) -> Unit): e_2<AlertItem> {
    return e_2(
        AlertDiffCallback(),
        createAlertListDelegate(onClickAlert)
    )
}

/**
 * The type check matches any AlertItem, so every item in the list uses this one row layout.
 */
fun createAlertListDelegate(onClickAlert: (AlertItem) -> Unit): c_2<List<AlertItem>> {
    return b_2<AlertItem, AlertItem, ButtonImageTextBinding>(
        { inflater: LayoutInflater, root: ViewGroup -> inflateBinding(inflater, root) },
        { item: AlertItem, items: List<AlertItem>, position: Int -> item is AlertItem },
        { bindDelegate(onClickAlert, this) },
        AlertInflaterFunction
    )
}

/**
 * The row is not attached here because the list attaches each row view itself.
 */
private fun inflateBinding(
    inflater: LayoutInflater,
    root: ViewGroup
) = ButtonImageTextBinding.inflate(inflater, root, false)

private fun bindDelegate(
    onClickAlert: (AlertItem) -> Unit,
    holder: a_2<AlertItem, ButtonImageTextBinding>
) {
    holder.P { bindAlert(holder, onClickAlert, it) }
}

private fun bindAlert(
    holder: a_2<AlertItem, ButtonImageTextBinding>,
    onClickAlert: (AlertItem) -> Unit,
    it: List<Any>
) {
    val content = holder.T().content

    holder.Q().root.clipToRoundedOutline(getDimenPixelOffset(holder.R(), IdIds.alertCornerRadius))

    // Visibility is set in both cases because row views are reused, so a row that showed an icon
    // would otherwise keep it.
    holder.Q().alertImage.visibility = if (content?.icon != null) View.VISIBLE else View.GONE
    content?.icon?.let { holder.Q().alertImage.setImageResource(it) }

    when {
        // Alerts carrying reasons show them joined into one formatted text
        content != null && holder.T() is ContractReasonsAlert -> {
            val contractAlert = holder.T() as ContractReasonsAlert
            // joinToString uses ", " by default, so reasons A and B become "label A, label B"
            // inside contractReasonsText.
            val reasons = contractAlert.reasons
                .map { reasonLabelRes(it) }
                .joinToString { resolveAlertString(holder, it) }
            holder.Q().alertText.text = holder.V(ResourceIds2.contractReasonsText, reasons)
        }
        // Comes after the reasons branch because it would also match those items.
        content != null -> holder.Q().alertText.setHtmlText(content.text.resolve(holder.R()).toString())
    }

    // Set in both cases for the same reason as the icon: reused rows must not keep an old button.
    holder.Q().alertButton.visibility = if (content?.buttonText != null) View.VISIBLE else View.GONE
    content?.buttonText?.let { holder.Q().alertButton.text = holder.U(it) }

    // holder.T() is read when the click happens, not when the row is bound.
    holder.Q().alertButton.setOnClickListener { onAlertClicked(onClickAlert, holder, it) }
}

private fun resolveAlertString(
    holder: a_2<AlertItem, ButtonImageTextBinding>,
    it: Int
) = holder.U(it)

private fun onAlertClicked(
    onClickAlert: (AlertItem) -> Unit,
    holder: a_2<AlertItem, ButtonImageTextBinding>,
    it: View
) {
    onClickAlert.invoke(holder.T())
}
