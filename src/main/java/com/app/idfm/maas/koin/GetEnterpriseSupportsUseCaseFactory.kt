/*
 * Builds GetEnterpriseSupportsUseCase with the enterprise support repository taken from the scope;
 * definition parameters are not read.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.domain.enterprise.support.GetEnterpriseSupportsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GetEnterpriseSupportsUseCaseFactory = { scope: Scope, _: ParametersHolder ->
    GetEnterpriseSupportsUseCase(
        repository = scope.get<EnterpriseSupportRepository>()
    )
}
