/*
 * Builds a TicketingNfcManager for Koin, and its only dependency is the Android Context.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.common.TicketingNfcManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TicketingNfcManagerDefinition :
    Function2<Scope, ParametersHolder, TicketingNfcManager> {
    /**
     * androidContext() supplies the Context registered at Koin startup. Without one, creation
     * fails.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TicketingNfcManager =
        TicketingNfcManager(
            context = scope.androidContext()
        )
}
