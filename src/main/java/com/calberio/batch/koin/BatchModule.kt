package com.calberio.batch.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.batch.core.BatchCoreDi
import app.batch.di.BatchFeatureDi

@Keep
class BatchModule : KoinModuleProvider {
    /**
     * Supplies the batch feature module and the core batch module together.
     */
    override fun koinModules() = listOf(BatchFeatureDi.module, BatchCoreDi.batchModule)
}
