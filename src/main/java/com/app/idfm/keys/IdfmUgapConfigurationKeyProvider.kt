/*
 * Chooses the UGAP configuration key from Secrets, with one key for FORMATION and another for all
 * other environments.
 */
package com.app.idfm.keys

import com.cysafen.sdk.ugap.common.entrypoint.Environment as UgapEnvironment
import com.calberio.repository.core.Secrets
import com.`is`.android.billetique.nfc.dal.api.UgapConfigurationKeyProvider

class IdfmUgapConfigurationKeyProvider : UgapConfigurationKeyProvider {
    override fun provideKeyForEnv(environment: UgapEnvironment): String =
        Secrets().run {
            val packageName = javaClass.`package`.name
            when (environment) {
                // Any environment other than FORMATION goes to else, so any value it gains later
                // also gets the general key.
                UgapEnvironment.FORMATION -> getUgapConfigurationKeyFormation(packageName)
                else -> getUgapConfigurationKey(packageName)
            }
        }
}
