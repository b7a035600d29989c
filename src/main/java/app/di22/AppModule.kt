/*
 * Registers the proximity map's dependencies with Koin, which builds each one on demand through
 * get(). The repository holder, the three proximity use cases and the map layer delegate are
 * factories, so each request gets a new instance. The bitmap delegate and the marker controller
 * are singles shared by every consumer. The map-items and shapes use cases both take the filters
 * use case, which reads the map filters repository.
 */
package app.di22

import android.view.LayoutInflater
import app.aroundme.mapfilters.MapFiltersRepository
import com.calberio.pribevio.ui.aroundme.AroundMeMapV4Delegate
import map.marker.DefaultMapPointBitmapDelegate
import map.marker.MapMarkerController
import map.marker.MapPointBitmapDelegate
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module
import app.proximity.GetProximityFiltersUseCase
import app.proximity.GetProximityMapItemsV4UseCase
import app.proximity.GetProximityShapesUseCase
import app.proximity.ProximityRepositoryHolder
import app.mapkit.MapKitViewModelDelegate
import proximityconfig.createProximityConfigContext

val proximityModule = module {
    factory {
        ProximityRepositoryHolder(
            repository = get(),
        )
    }
    factory {
        GetProximityMapItemsV4UseCase(
            proximityRepository = get(),
            appNetworkManager = get(),
            getProximityFiltersUseCase = get(),
        )
    }
    factory {
        GetProximityShapesUseCase(
            proximityRepository = get(),
            getProximityFiltersUseCase = get(),
        )
    }
    // Because this is a factory, each new filters use case builds a fresh config context from the
    // Android context.
    factory {
        GetProximityFiltersUseCase(
            aroundMeV2Repository = get<MapFiltersRepository>(),
            proximityConfigContext = createProximityConfigContext(androidContext()),
        )
    }
    // The map layer each map screen's view model (the home map's among them) drives its map through.
    factory { MapKitViewModelDelegate(androidContext(), get(), get()) }
    // One bitmap delegate is shared app-wide, and its LayoutInflater comes from the application
    // context rather than an activity.
    single<MapPointBitmapDelegate> {
        DefaultMapPointBitmapDelegate(
            context = androidContext(),
            dispatcherProvider = get(),
            layoutInflater = LayoutInflater.from(androidContext()),
        )
    } bind MapPointBitmapDelegate::class
    // Koin resolves each get() only when the controller is first requested, so the order of
    // declarations in this module does not matter.
    single<MapMarkerController> {
        AroundMeMapV4Delegate(
            context = androidContext(),
            appNetworkManager = get(),
            dispatcherProvider = get(),
            getMapItems = get(),
            filteringDelegate = get(),
            bitmapDelegate = get(),
            getShapes = get(),
        )
    }
}
