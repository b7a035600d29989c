/*
 * Resolves the SAV API key for a given environment by calling the matching per-environment getter
 * on a new Secrets instance, passing it a package name.
 */
package com.app.idfm.keys

import com.calberio.repository.core.Secrets
import com.`is`.android.billetique.nfc.dal.api.SavEnvironment
import com.`is`.android.billetique.nfc.dal.api.SavEnvironmentKeyProvider

class IdfmSavEnvironmentKeyProvider : SavEnvironmentKeyProvider {

    override fun provideKeyForEnv(environment: SavEnvironment) =
        Secrets().run {
            // The receiver inside run is Secrets, so javaClass here is the Secrets class and this
            // is its package name, not this provider's.
            val packageName = javaClass.`package`.name
            when (environment) {
                SavEnvironment.PROD -> getSavApiKeyProd(packageName)
                SavEnvironment.PPROD -> getSavApiKeyPprod(packageName)
                SavEnvironment.ASSEMBLAGE -> getSavApiKeyAssemblage(packageName)
                SavEnvironment.INT4 -> getSavApiKeyInt4(packageName)
                // All three QLF environments share one key; the when has no else, so every
                // SavEnvironment value needs a branch.
                SavEnvironment.QLF1,
                SavEnvironment.QLF2,
                SavEnvironment.QLF3,
                -> getSavApiKeyQlf(packageName)
            }
        }
}
