/*
 * Maps each Altetro contract type, and for text and icons also a pass state, to integer resource
 * ids. Text and icon lookups branch on the state first and then on the contract type. Upcoming,
 * Active and Expired fall into the shared else branch.
 */
package app.passes.state

import app.res3.StringIds
import app.resources3.ResourceIds2
import resources.StringResources

internal val AltetroContractType.titleRes: Int
    get() = when (this) {
        AltetroContractType.AltetroAnnual -> StringIds.altetroAnnualTitle
        AltetroContractType.AltetroLibertyPlus -> StringIds.altetroLibertyPlusTitle
    }

internal val AltetroContractType.subtitleRes: Int
    get() = when (this) {
        AltetroContractType.AltetroAnnual -> ResourceIds2.altetroAnnualSubtitle
        AltetroContractType.AltetroLibertyPlus -> ResourceIds2.altetroLibertyPlusSubtitle
    }

/**
 * Returns null for unavailable passes, so there is no state text; for an unknown state, annual
 * reuses its regular text while Liberty Plus gets a dedicated unknown text.
 */
internal fun AltetroContractType.stateTextRes(state: PassState): Int? = when (state) {
    PassState.PassUnknown -> when (this) {
        AltetroContractType.AltetroAnnual -> ResourceIds2.altetroAnnualStateText
        AltetroContractType.AltetroLibertyPlus -> ResourceIds2.altetroLibertyPlusUnknownStateText
    }

    PassState.PassUnavailable -> null
    else -> when (this) {
        AltetroContractType.AltetroAnnual -> ResourceIds2.altetroAnnualStateText
        AltetroContractType.AltetroLibertyPlus -> StringIds.altetroLibertyPlusStateText
    }
}

/**
 * An unknown state uses one icon for both contract types; unavailable and all other states pick a
 * per-type icon, e.g. an active annual pass gets altetroAnnualStateIcon.
 */
internal fun AltetroContractType.stateIconRes(state: PassState): Int = when (state) {
    PassState.PassUnknown -> StringIds.unknownStateIcon
    PassState.PassUnavailable -> when (this) {
        AltetroContractType.AltetroAnnual -> StringResources.altetroAnnualUnavailableIcon
        AltetroContractType.AltetroLibertyPlus -> ResourceIds2.altetroLibertyPlusUnavailableIcon
    }

    else -> when (this) {
        AltetroContractType.AltetroAnnual -> StringIds.altetroAnnualStateIcon
        AltetroContractType.AltetroLibertyPlus -> ResourceIds2.altetroLibertyPlusStateIcon
    }
}
