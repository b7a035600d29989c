package app.card

import app.nfc.databinding.NlCardContainerBinding
import com.`is`.android.R

/** Shows the card that the subscription is written on, to be held against the phone. */
fun NlCardContainerBinding.setupCardView() {
    cardImage.setImageResource(R.drawable.ic_nl_dortazo_card)
}
