/*
 * Registers with Koin the road map screen's view model and the use cases and delegates it depends
 * on, each built by resolving its constructor arguments through get() from this or other loaded
 * modules. Definitions marked single give one shared instance per Koin container, while factory
 * ones build a fresh instance on every request. The bind clauses let an instance also be looked up
 * by an interface type.
 */
package navigation

import app.journey3.JourneyFetcher
import app.recent.RecentJourneySaver
import app.roadmap.shape.DefaultRoadMapFavoriteDelegate
import app.roadmap.shape.DefaultRoadmapShapeDelegate
import app.roadmap.shape.RoadMapFavoriteDelegate
import app.roadmap.shape.RoadMapStateHolder
import app.roadmap.shape.RoadMapV2ViewModel
import app.calvadex.DefaultJourneyFetcher
import app.calvadex.FetchRoadmapJourneyUseCase
import app.calvadex.NavigateToGuidingUseCase
import app.calvadex.RecalculateWalkJourneyUseCase
import app.calvadex.ToggleBralaLorUseCase
import bralalor.GetJourneyLocalUseCase
import bralalor.SaveBralaLorUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.bind
import org.koin.dsl.module
import walkjourney.WalkJourneyRecalculator

/**
 * Koin definitions for the road map screen and the walk guidance use cases.
 * */
val navigationModule = module {
    // These three are singletons, so every consumer shares one instance, and each of their
    // arguments is resolved by type through get().
    single { SaveBralaLorUseCase(get(), get()) }
    single { GetJourneyLocalUseCase(get(), get()) }
    single { RecentJourneySaver(get(), get()) }

    factory<JourneyFetcher> {
        DefaultJourneyFetcher(get(), get(), get())
    } bind JourneyFetcher::class

    // androidContext() only resolves when Koin was started with an Android context; otherwise
    // building this factory fails.
    factory {
        FetchRoadmapJourneyUseCase(
            context = androidContext(),
            appNetworkManager = get(),
            funModelCalculator = get(),
            recentJourneySaver = get(),
            coroutinesDispatcherProvider = get(),
            stopRepository = get(),
            elevatorsInfos = get(),
            featureFlagService = get(),
        )
    }

    factory { ToggleBralaLorUseCase(get(), get(), get()) }

    // Because of bind, asking for RoadMapStateHolder returns this same single delegate instance
    // rather than a new one.
    single {
        DefaultRoadmapShapeDelegate(get(), get(), androidContext(), get(), get())
    } bind RoadMapStateHolder::class

    single {
        DefaultRoadMapFavoriteDelegate(get(), get(), get())
    } bind RoadMapFavoriteDelegate::class

    factory {
        NavigateToGuidingUseCase(androidContext(), get(), get(), get(), get(), get())
    }

    factory {
        RecalculateWalkJourneyUseCase(
            context = androidContext(),
            guidanceWalkingRepository = get(),
            recentJourneyRepository = get(),
            velvaNix = get(),
        )
    } bind WalkJourneyRecalculator::class

    viewModelOf(::RoadMapV2ViewModel)
}
