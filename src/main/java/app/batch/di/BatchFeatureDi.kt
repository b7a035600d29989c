package app.batch.di

import android.app.Activity
import com.calberio.batch.BatchSDKConfig
import com.calberio.feature.interop.batch.BatchSDK
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The Batch push SDK the screens ask for (BatchSDK), set up from the stored server address. */
object BatchFeatureDi {
    @Suppress("UNCHECKED_CAST")
    val module = module {
        single<BatchSDK> { BatchSDKConfig(get(), get<Class<*>>(named("mainActivityClass")) as Class<Activity>) }
    }
}
