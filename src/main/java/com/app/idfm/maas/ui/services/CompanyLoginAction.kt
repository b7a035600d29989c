/*
 * Builds the action that links a company provider: a primary, already-linked action with the
 * shared "next" label, filled from the provider's own auth fields.
 */
package com.app.idfm.maas.ui.services

import com.calberio.core.R
import com.calberio.model.core.data.action.Action
import com.calberio.model.maas.data.Provider

/**
 * The provider's signupEndUrl is passed as codeUrl, and isExternal is passed as external.
 */
fun Provider.getLoginActionForCompany() = Action.Maas.LinkProvider(
    feature = Action.Type.PRIMARY,
    linked = true,
    label = Action.Label(
        null,
        R.string.next
    ),
    id = id,
    authUrl = authUrl,
    redirectUrl = redirectUrl,
    codeUrl = signupEndUrl,
    verifierCode = verifierCode,
    authFlow = authFlow,
    authScheme = authScheme,
    external = isExternal,
    successfulTitle = com.app.idfm.R.string.maas_successful_linked_enteprise_title,
    interruptionUrl = interruptionUrl
)
