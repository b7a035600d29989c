/*
 * Converts service models into Basic rows and converts their actions with toActionList. External
 * services are always unlinked and keep isBeta false.
 */
package com.app.idfm.maas.ui.services

import action.toActionList
import app.vehicle.ExternalServiceModel
import app.vehicle.ProService

fun ProService.toBasicProviderFromService() = ServiceListItem.ProviderItem.Basic(
    id = id,
    name = name,
    logoUrl = logoUrl,
    isLinked = isLinked,
    isBeta = isBeta,
    actions = actions.toActionList()
)

fun ExternalServiceModel.toBasicProviderFromAction() = ServiceListItem.ProviderItem.Basic(
    id = id,
    name = name,
    logoUrl = logoUrl,
    isLinked = false,
    actions = actions.toActionList()
)
