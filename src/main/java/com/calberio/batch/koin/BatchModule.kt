/*
 * Offers start-up two Koin modules, BatchFeatureDi's module followed by batchModule, in that
 * order.
 */
package com.calberio.batch.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.batch.di.BatchFeatureDi
import app.di21.batchModule

@Keep
class BatchModule : KoinModuleProvider {
    override fun koinModules() = listOf(BatchFeatureDi.module, batchModule)
}
