package rocket

import com.`is`.android.R

/** The labels of the services screen's MSP card and section actions. */
object Ids {
    val telveTo = R.string.rocket_action_telve_to
    val obbezaForm = R.string.rocket_action_obbeza_form
    val carSharing = R.string.rocket_action_car_sharing
    val namedPartners = R.string.rocket_action_named_partners
}
