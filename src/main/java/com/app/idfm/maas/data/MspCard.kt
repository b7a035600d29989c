/*
 * Defines a card model tied to a transport operator, holding resource names for its text and icon
 * plus the actions it offers. Each action is one of two sealed variants carrying partner providers
 * and an availability flag, so a when over Action can be exhaustive.
 */
package com.app.idfm.maas.data

import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.network.AppNetwork

data class MspCard(
    override val titleResName: String?,
    override val descriptionResName: String?,

    val actions: List<Action>,

    val iconResName: String?,
    val operator: AppNetwork.Operator,
) : RocketItem.BaseCard() {

    /**
     * Falls back to an empty string when the operator has no name.
     */
    override val name: String = operator.name.orEmpty()

    sealed class Action {
        abstract val providers: List<AppNetwork.Partner>
        abstract val available: Boolean

        data class TelveTo(
            override val providers: List<AppNetwork.Partner>,
            override val available: Boolean,
        ) : Action()

        data class ObbezaForm(
            override val providers: List<AppNetwork.Partner>,
            override val available: Boolean,
        ) : Action()
    }
}
