/*
 * Builds the enterprise support remote data source, taking the network manager and the Idfm user
 * service from the calling Koin scope and ignoring any definition parameters.
 */
package com.app.idfm.maas.koin

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.network.IdfmUserService
import com.calberio.model.core.data.network.AppNetworkManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val EnterpriseSupportRemoteDataSourceFactory =
    { scope: Scope, _: ParametersHolder ->
        EnterpriseSupportRemoteDataSource(
            scope.get<AppNetworkManager>(),
            scope.get<IdfmUserService>()
        )
    }
