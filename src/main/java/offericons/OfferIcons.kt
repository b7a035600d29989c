package offericons

import app.checkout.OfferViewModel
import com.`is`.android.R

/** The icon of an offer card, by the kind of product ([OfferViewModel]'s product id lists). */
fun offerIconRes(productId: Int): Int = when (productId) {
    in OfferViewModel.PASS_CODES -> R.drawable.ic_ticketing_month
    in OfferViewModel.PARIS_VISIT_CODES -> R.drawable.ic_ticketing_day
    else -> R.drawable.ic_ticket
}
