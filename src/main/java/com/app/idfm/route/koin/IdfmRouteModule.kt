/*
 * Registers three Koin singletons, each binding an Idfm class to a shared feature interface.
 */
package com.app.idfm.route.koin

import com.app.idfm.route.IdfmGetRouteDateTimePickerUseCase
import com.calberio.feature.interop.route.GetRouteDateTimePickerUseCase
import org.koin.dsl.binds

val idfmRouteModule: org.koin.core.module.Module = org.koin.dsl.module {
    // binds adds the interface as an extra lookup key, so asking for the interface returns this
    // same instance.
    single {
        com.app.idfm.route.IdfmRouteStickyActionsViewProvider()
    } binds arrayOf(com.calberio.feature.interop.route.RouteStickyActionsViewProvider::class)

    single {
        com.app.idfm.route.IdfmRouteToolbarViewProvider()
    } binds arrayOf(com.calberio.feature.interop.route.RouteToolbarViewProvider::class)
    single {
        IdfmGetRouteDateTimePickerUseCase()
    } binds arrayOf(GetRouteDateTimePickerUseCase::class)

}
