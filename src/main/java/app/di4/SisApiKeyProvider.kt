/*
 * Resolves an Env to its API key from Secrets, mapping QLF1 to QLF3 and the three ASSEMBLAGE
 * variants onto shared keys.
 */
package app.di4

import com.calberio.repository.core.Secrets
import environment.Env
import environment.EnvironmentLabelProvider

class SisApiKeyProvider : EnvironmentLabelProvider {
    override fun provideLabel(environment: Env) = Secrets().run {
        val packageName = this::class.java.`package`.name

        // The when is the returned value and has no else, so each new Env constant needs its own
        // branch here.
        when (environment) {
            Env.PROD -> getSisApiKeyProd(packageName)
            Env.PPROD -> getSisApiKeyPprod(packageName)
            Env.PRA -> getSisApiKeyPra(packageName)
            Env.INT4 -> getSisApiKeyInt4(packageName)
            Env.QLF1,
            Env.QLF2,
            Env.QLF3 -> getSisApiKeyQlf(packageName)
            Env.ASSEMBLAGE,
            Env.ASSEMBLAGE2,
            Env.ASSEMBLAGE3 -> getSisApiKeyAssemblage(packageName)
            Env.FORMATION -> getSisApiKeyFormation(packageName)
        }
    }
}
