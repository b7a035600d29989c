package ticketing.resources

import com.`is`.android.R

/** Drawables of the ticketing screens, by the names the add-card helper uses. */
object TicketingDrawables {
    val infoIcon: Int = R.drawable.ic_info
    val hintLeadingIcon: Int = R.drawable.ic_hce_wallet
    val hintTrailingIcon: Int = R.drawable.ic_step_next
    val stepOneIcon: Int = R.drawable.ic_step_1_showwallet
    val stepTwoIcon: Int = R.drawable.ic_step_2_menu
    val stepThreeIcon: Int = R.drawable.ic_step_3_virtualwallet
}
