package schedules.di

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.solsaren.RecentStopAreaRepository
import app.schedules.DefaultSchedulesRepository
import app.schedules.RecentStopAreasRepository
import app.schedules.SolsaRenQueries
import app.schedules.SchedulesDataSource
import app.linesearch.DefaultLineSearchSource
import app.linesearch.LineSearchSource
import app.domain.lines.GetAllLinesUseCase
import app.domain.lines.GetRecentBusLinesUseCase
import app.domain.lines.LineSaver
import app.domain.lines.NetworkScheduleFilters
import app.domain.lines.RecentLineClearer
import app.resources6.AppResources
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.schedules.api.SchedulesService
import com.calberio.repository.schedules.data.local.RecentStopAreaDatabase
import network.json.BaseUrls
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di19.SchedulesDeepLinkHandler
import deeplink.DeepLinkRouter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import schedules.lines.LinesFragmentComposeViewModel
import pdfviewer.PdfViewerViewModel
import app.usecases.GetShouldDisplayCableBadgeUseCase
import com.`is`.android.views.schedules.SchedulesTabViewModel
import androidx.fragment.app.Fragment
import app.mapkit.MapKitViewModelDelegate
import app.maps.adapter.MapFragment
import app.realtime.BusLineRealTimeUseCase
import app.realtime.BusLineStopsUseCase
import app.schedules.realtime.RealTimeViewModel
import org.koin.core.qualifier.named
import app.linedetail.LineStopsViewModel
import app.nextdeparture.map.ObserveStopAreasUseCase
import app.busline.history.BusLineHistoryManager
import app.usecases.GetTodZoneDetailUseCase
import app.welririx.WelriRixViewModel
import dalteza.DalteZaRepository
import disruption.viewmodel.FavoriteLineDisruptionViewModel
import dalteza.DalteZaSource
import data.schedules.ScheduleRemoteDataSource
import data.schedules.ScheduleRepository

/**
 * Upgrades version 1 to 2 by adding recent_lines; columns, types and nullability must match the
 * Room entity, or Room's schema check fails on open.
 */
private val torriRixMigration = object : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS keeps the migration from failing when the table is already there.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `recent_lines` (
                `lineId` TEXT NOT NULL,
                `operatorId` TEXT NOT NULL,
                `sName` TEXT NOT NULL,
                `lName` TEXT,
                `mode` TEXT NOT NULL,
                `color` TEXT NOT NULL,
                `textColor` TEXT,
                `imageName` TEXT,
                `imageTimestamp` TEXT,
                `scheduleSearchModes` TEXT NOT NULL,
                `scheduleSearchMode` TEXT,
                `favoriteModes` TEXT NOT NULL,
                `add_date` INTEGER,
                PRIMARY KEY(`lineId`)
            )
            """.trimIndent()
        )
    }
}

/**
 * Without this migration, opening a version 1 database at version 2 throws instead of upgrading.
 */
private fun buildRecentStopAreaDatabase(context: Context): RecentStopAreaDatabase =
    Room.databaseBuilder(
        context,
        RecentStopAreaDatabase::class.java,
        "stop_areas_history_database"
    ).addMigrations(torriRixMigration).build()

val schedulesModule = module {
    // API
    single<SchedulesService> {
        val client = get<OkHttpClient>()
        val baseUrl = get<BaseUrls.V3BaseUrl>().get()
        // Retrofit tries converters in order, so ResponseBodyConverterFactory gets the first
        // chance at each type before Gson.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(client)
            .build()
            .create(SchedulesService::class.java)
    }

    // datasources
    single { SchedulesDataSource(get<SchedulesService>()) }

    // Repositories
    single<SolsaRenQueries> {
        // Bound only as SolsaRenQueries, so a request for DefaultSchedulesRepository itself
        // won't resolve.
        DefaultSchedulesRepository(
            get<AppNetworkManager>(),
            get<SchedulesDataSource>()
        )
    }

    single<LineSearchSource> { DefaultLineSearchSource(get<SolsaRenQueries>()) }

    // A line's directions with their stop points, and its live vehicles (the activity's SharedSchedulesViewModel).
    single { ScheduleRepository(ScheduleRemoteDataSource(get(), get())) }
    single<DalteZaSource> { DalteZaRepository(get()) }

    // One database instance for the whole app.
    single { buildRecentStopAreaDatabase(androidContext()) }

    // A new repository on every injection, unlike the singles around it.
    factory { RecentStopAreaRepository(get()) }

    single { RecentStopAreasRepository(get()) }

    // All the network's lines; school lines count unless the preference or the resource says not.
    factory { GetAllLinesUseCase(get(), get(), androidContext().resources.getBoolean(AppResources.schoolLinesGeneral), get()) }

    // The lines list of a schedules tab (its modes and context come in the fragment's arguments).
    viewModel {
        LinesFragmentComposeViewModel(
            get(), NetworkScheduleFilters(get()), get(), get(), get(),
            GetRecentBusLinesUseCase(get()), RecentLineClearer(get()), LineSaver(get()),
        )
    }

    // The schedules tab: its tabs from the network's schedule layout, the favourites or the first mode tab first.
    viewModel { SchedulesTabViewModel(GetShouldDisplayCableBadgeUseCase(get(), get()), get(), get(), get(), get()) }

    // A line's PDF plan (its url in the fragment's arguments).
    viewModel { PdfViewerViewModel(get(), get()) }

    // A line's live vehicles on its map (RealTimeFragment, the line in its arguments).
    viewModel {
        RealTimeViewModel(
            BusLineStopsUseCase(get()), BusLineRealTimeUseCase(get()), androidContext(),
            MapKitViewModelDelegate(androidContext(), get(), get()),
        )
    }

    // The line detail's favourite/alert action (LineDetailFragment's toolbar).
    viewModel { FavoriteLineDisruptionViewModel(get(), get(), get(), get(), get(), get()) }

    // A line's stop areas (the line detail's stops page, the line in its arguments).
    viewModel { LineStopsViewModel(get(), ObserveStopAreasUseCase(get()), get()) }

    // The line's stop areas reached from a stop area (the arrival choice's ToStopAreaSelectionViewModel, app.di3) and
    // the recent bus lines (the bus disruptions search's view model, app.di.user), as app.crowdsourcing's modules bind them.
    factory { ObserveStopAreasUseCase(get()) }
    single { BusLineHistoryManager(get()) }

    // An on-demand line's zone on its map (WelriRixFragment, the line id in its arguments).
    viewModel {
        WelriRixViewModel(
            androidContext(), GetTodZoneDetailUseCase(androidContext().resources, get(), get()),
            MapKitViewModelDelegate(androidContext(), get(), get()),
        )
    }

    // The map of the map screens (RealTimeFragment and the others ask for it under this name).
    factory<Fragment>(named("SupportMapFragmentStringQualifier")) { MapFragment.newInstance(null) }

    // The schedules deep link (DeepLinkTarget.SCHEDULES) opens the schedules tab's screen.
    single { SchedulesDeepLinkHandler() } bind DeepLinkRouter::class
}
