/*
 * Picks a configuration key from Secrets, looked up with the Secrets package name: FORMATION has
 * its own key, and every other SessionEnvironment shares one default key.
 */
package app.di4

import com.calberio.repository.core.Secrets
import environment.SessionEnvironment
import environment.SessionLabelProvider

class UgapKeyProvider : SessionLabelProvider {
    override fun provideLabel(environment: SessionEnvironment) = Secrets().run {
        val packageName = this::class.java.`package`.name

        when (environment) {
            SessionEnvironment.FORMATION -> getUgapConfigurationKeyFormation(packageName)
            else -> getUgapConfigurationKey(packageName)
        }
    }
}
