package app.booking.response

import app.action.LinkParameters
import action.createActions
import logging.Logger2
import ui.Action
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
        displayName = displayName!!,
        logo = logo!!,
        highlightPicture = highlightPicture,
        externalUrl = externalUrl!!,
        actions = actions.createActions(
            appId = id,
        ),
    )

/**
 * Throws if id, name or logo is null. A missing status maps to not connected and a missing beta to
 * false. Without authenticationInfo, every auth field stays null.
 */
fun ProviderResponse.toProviderModel() = ProService(
    providerId = id!!,
    displayName = name!!,
    logo = logo!!,
    highlightPicture = highlightPicture,
    isConnected = status?.connected ?: false,
    authorizeUri = authenticationInfo?.authorizeUri,
    redirectUri = authenticationInfo?.redirectUri,
    signupEndUri = authenticationInfo?.signupEndUri,
    authenticationFlow = authenticationInfo?.authenticationFlow,
    authenticationScheme = authenticationInfo?.authenticationScheme,
    verifierCode = authenticationInfo?.verifierCode,
    actions = actions.createActions(
        appId = id,
        linkParameters = LinkParameters(
            redirectUri = authenticationInfo?.redirectUri,
            authorizeUri = authenticationInfo?.authorizeUri,
            signupEndUri = authenticationInfo?.signupEndUri,
            authenticationFlow = authenticationInfo?.authenticationFlow,
            authenticationScheme = authenticationInfo?.authenticationScheme,
            verifierCode = authenticationInfo?.verifierCode,
            isExternal = authenticationInfo?.isExternal,
            interruptionUri = authenticationInfo?.interruptionUri,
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
