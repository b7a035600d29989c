package app.booking.response

import app.action.LinkParameters
import app.action.createActions
import logging.Logger2
import app.action.Action
import app.vehicle.ExternalServiceModel
import app.vehicle.ProService
import app.vehicle.ServicesModel

/**
 * Throws NullPointerException if id, displayName, logo or externalUrl is null. toServicesModel
 * catches it and drops the entry.
 */
fun ServicesResponse.ExternalServiceResponse.toExternalServiceModel(): ExternalServiceModel =
    ExternalServiceModel(
        id = id!!,
        name = displayName!!,
        logoUrl = logo!!,
        highlightPicture = highlightPicture,
        externalUrl = externalUrl!!,
        actions = actions.filterNotNull().createActions(
            brandId = id,
        ),
    )

/**
 * Throws if id, name or logo is null. A missing status maps to not connected and a missing beta to
 * false. Without authenticationInfo, every auth field stays null.
 */
fun ProviderResponse.toProviderModel() = ProService(
    id = id!!,
    name = name!!,
    logoUrl = logo!!,
    highlightPicture = highlightPicture,
    isLinked = status?.connected ?: false,
    authorizeUri = authenticationInfo?.authorizeUri,
    redirectUri = authenticationInfo?.redirectUri,
    signupEndUri = authenticationInfo?.signupEndUri,
    authenticationFlow = authenticationInfo?.authenticationFlow,
    authenticationScheme = authenticationInfo?.authenticationScheme,
    verifierCode = authenticationInfo?.verifierCode,
    actions = actions.filterNotNull().createActions(
        brandId = id,
        linkParameters = LinkParameters(
            redirectUrl = authenticationInfo?.redirectUri,
            authUrl = authenticationInfo?.authorizeUri,
            signupEndUrl = authenticationInfo?.signupEndUri,
            authFlow = authenticationInfo?.authenticationFlow,
            authScheme = authenticationInfo?.authenticationScheme,
            verifierCode = authenticationInfo?.verifierCode,
            isExternal = authenticationInfo?.isExternal,
            interruptionUrl = authenticationInfo?.interruptionUri,
        ),
    ),
    description = Action.ActionLabel(description),
    tokoImage = headerImage,
    actionsListTitle = Action.ActionLabel(actionsListTitle),
    isBeta = beta ?: false,
    isExternal = authenticationInfo?.isExternal,
    interruptionUri = authenticationInfo?.interruptionUri,
)

// Entries that fail to map are logged and skipped.
fun ServicesResponse.toServicesModel(): ServicesModel {
    val providers = providers.mapNotNull {
        try {
            it.toProviderModel()
        } catch (e: Exception) {
            // The caught exception is wrapped in a new Exception before logging. The failed
            // response is logged with it.
            Logger2.logMappingError(ProviderResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    val externalServices = externalServices.mapNotNull {
        try {
            it.toExternalServiceModel()
        } catch (e: Exception) {
            Logger2.logMappingError(
                ServicesResponse.ExternalServiceResponse::class.simpleName ?: "Unknown",
                it,
                Exception(e),
            )
            null
        }
    }
    // Enterprise services go through the same provider mapping as providers.
    val proServices = proServices.mapNotNull {
        try {
            it.toProviderModel()
        } catch (e: Exception) {
            Logger2.logMappingError(ProviderResponse::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }
    // Source order is kept and only failed entries are dropped, so any list can end up empty.
    return ServicesModel(providers, externalServices = externalServices, proServices)
}
