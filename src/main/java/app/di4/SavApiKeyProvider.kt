/*
 * Maps an AppEnvironment to an API key read from Secrets and passes a package name into each
 * lookup. QLF1 to QLF3 share one key, and FORMATION gets no Secrets lookup.
 */
package app.di4

import com.calberio.repository.core.Secrets
import environment.AppEnvironment
import environment.ContextLabelProvider

class SavApiKeyProvider : ContextLabelProvider {
    override fun provideLabel(environment: AppEnvironment) = Secrets().run {
        // Inside run, this is the Secrets instance, so packageName is the package of Secrets, not
        // of this provider.
        val packageName = this::class.java.`package`.name

        when (environment) {
            AppEnvironment.PROD -> getSavApiKeyProd(packageName)
            AppEnvironment.PPROD -> getSavApiKeyPprod(packageName)
            AppEnvironment.INT4 -> getSavApiKeyInt4(packageName)
            AppEnvironment.QLF1, AppEnvironment.QLF2, AppEnvironment.QLF3 -> {
                getSavApiKeyQlf(packageName)
            }
            AppEnvironment.ASSEMBLAGE -> {
                getSavApiKeyAssemblage(packageName)
            }
            AppEnvironment.FORMATION -> ""
        }
    }
}
