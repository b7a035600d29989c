/*
 * Builds a CardReaderViewModel for Koin from three dependencies, each resolved by type from the
 * calling scope.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.CardReaderViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CardReaderViewModelDefinition : Function2<Scope, ParametersHolder, CardReaderViewModel> {
    /**
     * scope.run makes the scope the receiver, so the bare get() calls below resolve from it by the
     * declared parameter types.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CardReaderViewModel =
        scope.run {
            CardReaderViewModel(
                sdkTagManager = get(),
                delegate = get(),
                buyingDelegate = get()
            )
        }
}
