package msp

import androidx.annotation.StringRes
import app.action.Action
import app.vehicle.ProService
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A mobility service provider as its details screen (TelveToScreen) shows it: [name], the string
 * of its description when the app chose one ([logoRes]), its [actions], and [description], the
 * picture the card draws above the name.
 */
data class MspModel(
    val name: String,
    @StringRes val logoRes: Int?,
    val actions: ImmutableList<Action>,
    val description: String,
)

/** The provider's header picture, else its highlight picture, else its logo, heads the card. */
fun ProService.toMspModel(): MspModel = MspModel(
    name = name,
    logoRes = description.rawLabel,
    actions = actions.toImmutableList(),
    description = tokoImage ?: highlightPicture ?: logoUrl,
)
