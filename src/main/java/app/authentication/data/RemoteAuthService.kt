/*
 * Keeps a private ConfigurationService reference and declares no members.
 */
package app.authentication.data

import com.calberio.repository.authentication.api.ConfigurationService

class RemoteAuthService(
    private val service: ConfigurationService
)
