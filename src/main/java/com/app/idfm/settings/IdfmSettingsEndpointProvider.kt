/*
 * Maps three IDFM server addresses, read from string resources, to display labels and to
 * environment kinds, and registers this provider with Koin as the SettingsEndpointProvider.
 */
package com.app.idfm.settings

import android.content.Context
import android.content.res.Resources
import com.app.idfm.R
import com.calberio.core.util.getEnv
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import org.koin.dsl.bind
import org.koin.dsl.module

class IdfmSettingsEndpointProvider : SettingsEndpointProvider {

    /**
     * Keys are labels and values are addresses, and provideCurrentEnv matches against the same
     * resource strings.
     */
    override fun provide(resources: Resources): Map<String, String> {
        return mapOf(
            "recette" to resources.getString(R.string.server_address_idfm_rec),
            "preprod vn" to resources.getString(R.string.server_address_idfm_pprod),
            "aqt" to resources.getString(R.string.server_address_idfm_aqt)
        )
    }

    /**
     * The recette and aqt addresses both resolve to QA, and any other value falls through to
     * context.getEnv.
     */
    override fun provideCurrentEnv(context: Context, currentEnv: String): Environments {
        return when (currentEnv) {
            context.getString(R.string.server_address_idfm_rec) -> Environments.QA
            context.getString(R.string.server_address_idfm_pprod) -> Environments.PPROD
            context.getString(R.string.server_address_idfm_aqt) -> Environments.QA
            else -> context.getEnv(currentEnv)
        }
    }
}

val idfmSettingsModule = module {
    // factory builds a new instance on each lookup.
    factory { IdfmSettingsEndpointProvider() } bind SettingsEndpointProvider::class
}
