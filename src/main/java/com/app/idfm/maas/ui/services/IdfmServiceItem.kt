/*
 * Maps providers and external services to basic service items, converting each one's actions with
 * toFeaturesActions.
 */
package com.app.idfm.maas.ui.services

import com.calberio.model.core.data.action.toFeaturesActions
import com.calberio.model.maas.data.ExternalService
import com.calberio.model.maas.data.Provider

fun Provider.toBasicProvider() = ServiceItem.Provider.Basic(
    id = id,
    name = name,
    logo = logoUrl,
    isLinked = isLinked,
    isBeta = isBeta,
    actions = actions.toFeaturesActions()
)

/**
 * External services always appear unlinked, and isBeta keeps its Basic default.
 */
fun ExternalService.toBasicProvider() = ServiceItem.Provider.Basic(
    id = id,
    name = name,
    logo = logo,
    isLinked = false,
    actions = actions.toFeaturesActions()
)
