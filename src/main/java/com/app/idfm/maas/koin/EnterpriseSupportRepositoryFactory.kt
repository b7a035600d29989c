/*
 * Builds DefaultEnterpriseSupportRepository around the remote data source taken from the scope and
 * hands it back typed as the EnterpriseSupportRepository interface.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.data.enterprise.support.DefaultEnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because of the declared function type, callers of this lambda see only the interface and never
 * the default class.
 */
internal val EnterpriseSupportRepositoryFactory: (Scope, ParametersHolder) -> EnterpriseSupportRepository =
    { scope: Scope, _: ParametersHolder ->
        DefaultEnterpriseSupportRepository(
            remote = scope.get<EnterpriseSupportRemoteDataSource>()
        )
    }
