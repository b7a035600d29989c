/*
 * Builds a list adapter delegate that shows a vehicle row: a title from brand and model, a
 * subtitle from category and distance, an optional engine badge and a price. Clicks on the row
 * container go to the caller's callback.
 */
package ui.vehicle

import app.action.Action
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.calberio.core.util.DistanceFormatter
import app.ui.binding3.TextPairBinding
import delegates.AdapterDelegate
import app.util.ui.PriceFormatter
import app.resources6.StringIds2
import vehicle.VehicleItem
import androidx.core.widget.TextViewCompat
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

class VehicleItemDelegate : AdapterDelegate {

    override fun createDelegate(
        onItemClicked: (item: VehicleItem) -> Unit
    ): com.hannesdorfmann.adapterdelegates4.AdapterDelegate<List<VehicleItem>> =
        adapterDelegateViewBinding(
            { inflater: LayoutInflater, parent: ViewGroup ->
                TextPairBinding.inflate(inflater, parent, false)
            },
            // Handles every VehicleItem
            { item: Any?, _: List<VehicleItem>, _: Int -> item is VehicleItem },
            {
                with(this) {
                    // The listener is set once per holder, but item is read at click time, so the
                    // callback gets whatever item is bound then.
                    binding.container.setOnClickListener {
                        onItemClicked(item)
                    }

                    bind {
                        with(item) {
                            // Brand B with model M gives "B M"; if one is missing, the other
                            // stands alone; if both are null, the name is used.
                            binding.secondText.text = when {
                                model != null && brand != null -> "$brand $model"
                                brand != null -> brand
                                model != null -> model
                                else -> name
                            }

                            // Category C and a distance give "C - <distance>"; either part alone
                            // shows without the separator, and if both are null the text is empty.
                            binding.firstText.text = buildString {
                                category?.let { append(it) }
                                if (category != null && distance != null) append(" - ")
                                distance?.let {
                                    append(DistanceFormatter.formatDistance(context, it, true))
                                }
                            }

                            binding.engineType.run {
                                val engineTypeLabel = mapEngineType(item)
                                // A null label hides the badge; only a non-null label sets text,
                                // color, icon and tint.
                                isVisible = engineTypeLabel != null
                                if (engineTypeLabel != null) {
                                    setTextColor(context.getColorStateList(engineTypeLabel.labelRes))
                                    text = context.getText(engineTypeLabel.getNameRes())
                                    // The icon goes on the right side; combustion has no icon, so
                                    // null there clears any drawable left from an earlier bind.
                                    setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        engineTypeLabel.iconRes?.let {
                                            context.getDrawable(it)
                                        },
                                        null
                                    )
                                    // Tinting the icon with the label color keeps the icon and the
                                    // text the same color.
                                    TextViewCompat.setCompoundDrawableTintList(
                                        this,
                                        context.getColorStateList(engineTypeLabel.labelRes)
                                    )
                                }
                            }
                            // Both price and currency are needed; a price of 0 shows the free text
                            // instead of a formatted amount, and if either is missing the text is
                            // cleared.
                            binding.fourthText.text = when {
                                price != null && currency != null -> when (price) {
                                    0 -> context.getString(StringIds2.freePrice)
                                    else -> PriceFormatter.formatPrice(price!!, currency!!)
                                }
                                else -> ""
                            }

                            // The row is clickable only when some action has PRIMARY type.
                            val isClickable = actions.firstOrNull {
                                it.type == Action.ActionType.PRIMARY
                            } != null
                            binding.container.isClickable = isClickable
                        }
                    }
                }
            },
            { parent: ViewGroup ->
                LayoutInflater.from(
                    parent.context
                )
            },
        )
}
