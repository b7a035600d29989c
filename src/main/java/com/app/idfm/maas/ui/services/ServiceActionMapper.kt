/*
 * Builds the primary OpenProService action for a ProService from the service's own fields.
 */
package com.app.idfm.maas.ui.services

import appres.R as AppR
import com.calberio.model.core.data.action.Action
import coreres.R as CoreR
import app.vehicle.ProService

/**
 * Arguments are positional, so their order must match the OpenProService constructor exactly.
 */
fun ProService.toServiceAction() = Action.Maas.OpenProService(
    Action.Style.PRIMARY,
    true,
    Action.Text(
        null,
        CoreR.string.services_access_label,
    ),
    title,
    code,
    provider,
    serviceId,
    description,
    planUrl,
    beneficiaryUrl,
    requestType,
    AppR.string.pro_service_action_label,
    serverText,
)
