package app.vehicle

import app.action.Action

/**
 * The mobility services offered to the user: the providers that can be linked inside the app, the
 * services opened outside it, and the enterprise services.
 */
data class ServicesModel(
    val internalServices: List<ProService>,
    val externalServices: List<ExternalServiceModel>,
    val enterpriseServices: List<ProService>,
)

/** A provider of mobility services that the user can link to the app. */
data class ProService(
    val id: String,
    val name: String,
    val logoUrl: String,
    val highlightPicture: String?,
    val isLinked: Boolean,
    val authorizeUri: String?,
    val redirectUri: String?,
    val signupEndUri: String?,
    val authenticationFlow: String?,
    val authenticationScheme: String?,
    val verifierCode: String?,
    val actions: List<Action>,
    val description: Action.ActionLabel,
    val tokoImage: String?,
    val actionsListTitle: Action.ActionLabel,
    val isBeta: Boolean,
    val isExternal: Boolean?,
    val interruptionUri: String?,
)

/** A service opened outside the app, at [externalUrl]. */
data class ExternalServiceModel(
    val id: String,
    val name: String,
    val logoUrl: String,
    val highlightPicture: String?,
    val externalUrl: String,
    val actions: List<Action>,
)

/** A price: nothing to pay, or an amount already formatted with its currency. */
sealed class MoneyValue {
    object MoneyZero : MoneyValue()

    data class MoneyAmount(val amount: String) : MoneyValue()
}

/** The gearbox of a vehicle, as the server names it. */
enum class GearboxType {
    AUTOMATIC,
    MANUAL
}
