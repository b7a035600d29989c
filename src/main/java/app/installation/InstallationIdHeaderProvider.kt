/*
 * Supplies the X-Installation-ID request header, which stays empty until xInstallationId is
 * assigned.
 */
package app.installation

import app.network2.HeadersProvider

class InstallationIdHeaderProvider : HeadersProvider {
    lateinit var xInstallationId: String

    override fun getHeaders(): Map<String, String> = mapOf(
        "X-Installation-ID" to if (::xInstallationId.isInitialized) xInstallationId else ""
    )
}
