/*
 * Builds the Koin definitions for the crowdsourcing screens and joins them with
 * crowdsourcingModule. Each get() is resolved by type from whatever modules are loaded together.
 * factory entries create a new instance per request, single entries keep one shared instance, and
 * viewModel entries create view models tied to their Android owner.
 */
package app.crowdsourcing

import android.content.res.Resources
import app.busline.history.BusLineHistoryManager
import app.crowdsourcing.domain.AddAffluenceUseCase
import app.crowdsourcing.domain.LineSchedulesUseCase
import app.crowdsourcing2.crowdsourcingModule
import app.directions.DirectionsViewModel
import app.history.HistoryViewModel
import app.linesearch.LineSearchSource
import app.nextdeparture.map.ObserveStopAreasUseCase
import app.settings.Settings
import analytics.FeedbackTracker
import attendance.AttendanceInterop
import com.calberio.model.core.data.network.AppNetworkManager
import crowdsourcing.CrowdsourcingAddAffluenceViewModel
import crowdsourcing.service.CrowdsourcingService
import crowdsourcing.stops.CrowdSourcingStopPointsViewModel
import crowdsourcing.stops.CrowdsourcingStopsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The trailing plus joins this module with crowdsourcingModule, which is why the value is a
 * List<Module> rather than one Module.
 */
public val modules: List<Module> = module {
    factory { AddAffluenceUseCase(get()) }
    viewModel {
        // Dependencies are resolved in this order before the view model is built.
        val networkManager: AppNetworkManager = get()
        val busLineHistoryManager: BusLineHistoryManager = get()
        val lineSearchSource: LineSearchSource = get()
        val resources: Resources = get()
        val feedbackTracker: FeedbackTracker = get()
        // The tracker is resolved last but passed first, matching the constructor's parameter
        // order rather than the resolution order.
        CrowdsourcingViewModel(feedbackTracker, networkManager, busLineHistoryManager, lineSearchSource, resources)
    }
    viewModel { CrowdsourcingStopsViewModel(get()) }
    viewModel { CrowdSourcingStopPointsViewModel(get()) }
    viewModel { HistoryViewModel(get()) }
    // Bound to the CrowdsourcingService type, so consumers that request the interface receive
    // DefaultCrowdsourcingService.
    factory<CrowdsourcingService> { DefaultCrowdsourcingService(get(), get(), get()) }
    // One shared instance, so every CrowdsourcingViewModel created here gets the same history
    // manager.
    single { BusLineHistoryManager(get()) }
    single { Settings.create() }
    viewModel { CrowdsourcingAddAffluenceViewModel(get()) }
    viewModel { DirectionsViewModel(get()) }
    factory { LineSchedulesUseCase(get()) }
    factory { ObserveStopAreasUseCase(get()) }
    // Bound to the interface type, so requests for AttendanceInterop resolve to DefaultAttendance.
    factory<AttendanceInterop> { DefaultAttendance(get(), get()) }
} + crowdsourcingModule
