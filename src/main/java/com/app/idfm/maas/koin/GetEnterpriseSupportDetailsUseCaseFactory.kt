/*
 * Builds GetEnterpriseSupportDetailsUseCase with the enterprise support repository taken from the
 * scope; definition parameters are not read.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportDetailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GetEnterpriseSupportDetailsUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetEnterpriseSupportDetailsUseCase(
        repository = scope.get<EnterpriseSupportRepository>()
    )
}
