/*
 * Models one card of the Rocket layout: resource names for its texts and icon, its operator, and
 * actions that are either TelveTo or ObbezaForm, each carrying partners and availability.
 */
package app.mapping

import app.layout2.Rocket
import com.calberio.model.core.data.network.AppNetwork

data class MspCard(
    val titleResName: String?,
    override val descriptionResName: String?,
    val actions: List<MspCardAction>,
    val iconResName: String?,
    val operator: AppNetwork.Operator,
) : Rocket.Item() {
    /**
     * An operator without a name gives an empty string rather than null.
     */
    override val operatorName: String = operator.name.orEmpty()

    sealed class MspCardAction {
        data class TelveTo(val providers: List<AppNetwork.Partner>, val available: Boolean) : MspCardAction()
        data class ObbezaForm(val providers: List<AppNetwork.Partner>, val available: Boolean) : MspCardAction()
    }
}
