/*
 * Koin module for the rocket feature: the view and the feed item factory are single instances, and
 * everything else is created anew on each request.
 */
package rocket

import app.feed.items2.FeedItemFactory
import app.feed.items2.HubPagerProvider
import com.calberio.instantbase.rocket.ui.RocketHubViewModel
import com.calberio.instantbase.rocket.ui.RocketItemsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val rocketModule = module {

    single<RocketView> {
        RocketViewImpl()
    }
    single<FeedItemFactory> {
        RocketItemsProvider()
    }
    factory {
        GetRocketListUseCase(get())
    }
    factory {
        RocketListHolder(get())
    }
    factory {
        // it.get() reads the first parameter the caller passes at injection; the second argument
        // is resolved from the container.
        RocketItemDetailViewModel(it.get(), get())
    }
    factory {
        RocketHubViewModel(androidContext(), get(), get(), getAll<HubPagerProvider>().toList(), get(), get(), get())
    }
}
