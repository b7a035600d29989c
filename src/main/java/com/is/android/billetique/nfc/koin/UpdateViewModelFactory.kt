/*
 * Constructs an UpdateViewModel around the UgapRepository resolved from the Koin scope and ignores
 * the ParametersHolder. Resolution fails if the repository has no definition.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.ticketing.initialisation.UpdateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateViewModelFactory : Function2<Scope, ParametersHolder, UpdateViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): UpdateViewModel = UpdateViewModel(scope.get<UgapRepository>())
}
