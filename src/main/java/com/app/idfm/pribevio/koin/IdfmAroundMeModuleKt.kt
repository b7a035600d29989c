/*
 * Koin module that wires the around-me detail view providers and the grouped point details view
 * model. Each provider is a factory under a string qualifier, so every lookup builds a new
 * instance. Each is bound both to AroundMeDetailViewProvider and to a second type, so callers can
 * request either one.
 */
package com.app.idfm.pribevio.koin

import com.app.idfm.pribevio.IdfmGroupedPointAroundMeDetailViewProvider
import com.app.idfm.pribevio.IdfmGroupedPointAroundMeDetailsViewModel
import com.app.idfm.pribevio.IdfmPointOfInterestAroundMeDetailViewProvider
import com.app.idfm.pribevio.PointOfSaleAroundMeDetailViewProvider
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProvider
import com.calberio.pribevio.ui.aroundme.aroundmedetailviewproviders.DefaultPointOfInterestAroundMeDetailViewProvider
import com.calberio.sdktagmanager.SDKTagManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module

val idfmAroundMeModule = module {

    // Bind all idfm aroundme detail view providers
    factory(named("point_of_sale")) {
        PointOfSaleAroundMeDetailViewProvider()
    } binds arrayOf(AroundMeDetailViewProvider::class, PointOfSaleAroundMeDetailViewProvider::class)

    factory(named("grouped_point")) {
        val tagManager = get<SDKTagManager>()
        val locationClient = get<FusedLocationClient>()
        // Attendance is optional
        val attendance = getOrNull<AttendanceInterop>()
        IdfmGroupedPointAroundMeDetailViewProvider(attendance, locationClient, tagManager)
    } binds arrayOf(AroundMeDetailViewProvider::class, IdfmGroupedPointAroundMeDetailViewProvider::class)

    factory(named("point_of_interest")) {
        IdfmPointOfInterestAroundMeDetailViewProvider(get(), get())
    } binds arrayOf(AroundMeDetailViewProvider::class, DefaultPointOfInterestAroundMeDetailViewProvider::class)

    // viewModel ties instances to the Android ViewModel lifecycle, and its three constructor
    // arguments are resolved by type from the graph.
    viewModel { IdfmGroupedPointAroundMeDetailsViewModel(get(), get(), get()) }
}
