/*
 * Resolves the SIS API key for a given environment from a new Secrets instance, with several
 * environments grouped onto a shared getter.
 */
package com.app.idfm.keys

import com.calberio.repository.core.Secrets
import com.`is`.android.billetique.nfc.dal.api.SisEnvironment
import com.`is`.android.billetique.nfc.dal.api.SisEnvironmentKeyProvider

class IdfmSisEnvironmentKeyProvider : SisEnvironmentKeyProvider {

    override fun provideKeyForEnv(environment: SisEnvironment) =
        Secrets().run {
            // javaClass resolves against the Secrets receiver of run, so this is the Secrets
            // package name.
            val packageName = javaClass.`package`.name
            when (environment) {
                SisEnvironment.PROD -> getSisApiKeyProd(packageName)
                SisEnvironment.PPROD -> getSisApiKeyPprod(packageName)
                // ASSEMBLAGE, ASSEMBLAGE2 and ASSEMBLAGE3 all return the same assemblage key.
                SisEnvironment.ASSEMBLAGE,
                SisEnvironment.ASSEMBLAGE2,
                SisEnvironment.ASSEMBLAGE3,
                -> getSisApiKeyAssemblage(packageName)
                SisEnvironment.INT4 -> getSisApiKeyInt4(packageName)
                // QLF1 to QLF3 share the single QLF key.
                SisEnvironment.QLF1,
                SisEnvironment.QLF2,
                SisEnvironment.QLF3,
                -> getSisApiKeyQlf(packageName)
                // FORMATION has a key of its own, unlike the grouped environments above.
                SisEnvironment.FORMATION -> getSisApiKeyFormation(packageName)
            }
        }
}
