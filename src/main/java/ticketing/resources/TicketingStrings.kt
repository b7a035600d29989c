package ticketing.resources

import com.`is`.android.R

/** Strings of the ticketing screens, by the names the add-card helper uses. */
object TicketingStrings {
    val addCardTitle: Int = R.string.ticketing_add_card_title
    val addCardSubtitle: Int = R.string.ticketing_add_card_subtitle
    val addCardHint: Int = R.string.ticketing_add_card_hint
    val stepsTitle: Int = R.string.ticketing_add_card_steps_title
    val stepOne: Int = R.string.ticketing_add_card_step_one
    val stepTwo: Int = R.string.ticketing_add_card_step_two
    val stepThree: Int = R.string.ticketing_add_card_step_three
}
