/*
 * Hands app start-up the one Koin module held by GoogleBatchDi, through the KoinModuleProvider
 * contract.
 */
package com.calberio.batch.google.koin

import androidx.annotation.Keep
import app.bootstrap.KoinModuleProvider
import app.batch.google.GoogleBatchDi
import org.koin.core.module.Module

@Keep
class BatchGoogleModule : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(GoogleBatchDi.module)
}
