/*
 * Fills a detail card from DetailInfo. The title is always set. The subtitle, distance, address
 * and description rows are each shown with their value, or set to GONE when that value is missing.
 */
package app.transit.ui

import android.content.Context
import android.view.View
import app.aroundme.detail.AroundMeDetailViewProviderViewBinding
import app.util.capitalizeFirst
import app.util.ui.PriceFormatter
import detailview.DetailInfo

/** Binds [DetailInfo] to a detail card's views, hiding the rows that have no value. */
fun AroundMeDetailViewProviderViewBinding.bindTransitDetail(data: DetailInfo, context: Context) {
  title.text = data.title.resolve(context)
  data.subTitle?.let {
    type.text = it.resolve(context).toString().capitalizeFirst()
    type.visibility = View.VISIBLE
  } ?: run { type.visibility = View.GONE }

  // A distance of zero or less counts as absent, so the row is hidden rather than showing zero.
  if (data.distance > 0) {
    distance.text = PriceFormatter.formatDistance(data.distance.toDouble(), context)
    distance.visibility = View.VISIBLE
  } else {
    distance.visibility = View.GONE
  }

  data.address?.let {
    address.text = it
    address.visibility = View.VISIBLE
  } ?: run { address.visibility = View.GONE }

  data.description?.let {
    description.text = it
    description.visibility = View.VISIBLE
  } ?: run { description.visibility = View.GONE }
}
