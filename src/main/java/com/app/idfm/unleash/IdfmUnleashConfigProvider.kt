/*
 * Builds two maps for the Unleash proxy, one keyed by proxy URL and one keyed by client secret,
 * each pointing to the endpoint that the settings provider lists under the same environment label.
 * Both methods read values from a new Secrets instance and keep only the provider's "recette" and
 * "preprod vn" entries.
 */
package com.app.idfm.unleash

import android.content.res.Resources
import com.app.idfm.settings.IdfmSettingsEndpointProvider
import com.calberio.feature.interop.unleash.provider.UnleashConfigProvider
import com.calberio.repository.core.Secrets

/**
 * Fournit les URL et secrets Unleash (proxy) pour l'app IDFM.
 * Les valeurs sont lues depuis [Secrets]; la clé de sélection (env) vient de [IdfmSettingsEndpointProvider].
 */
class IdfmUnleashConfigProvider(
    private val resources: Resources,
    private val idfmSettingsEndpointProvider: IdfmSettingsEndpointProvider
) : UnleashConfigProvider {

    override fun provideUnleashUrl(): HashMap<String, String> {
        val secrets = Secrets()
        // Throws if the Secrets class has no package; this name is passed to each secret getter.
        val packageName = secrets.javaClass.`package`!!.name
        val urls = hashMapOf(
            "recette" to secrets.getUnleashProxyRec(packageName),
            "preprod vn" to secrets.getUnleashProxyPprod(packageName),
        )
        return HashMap<String, String>().apply {
            // Entries with other labels are dropped; if two labels yield the same URL, the later
            // one overwrites the earlier.
            idfmSettingsEndpointProvider.provide(resources).forEach { (abstract, endpoint) ->
                if (urls.containsKey(abstract)) this[urls[abstract].toString()] = endpoint
            }
        }
    }

    override fun provideUnleashSecret(): HashMap<String, String> {
        val secrets = Secrets()
        val packageName = secrets.javaClass.`package`!!.name
        val secretsMap = hashMapOf(
            "recette" to secrets.getUnleashSecretRec(packageName),
            "preprod vn" to secrets.getUnleashSecretPprod(packageName),
        )

        return HashMap<String, String>().apply {
            idfmSettingsEndpointProvider.provide(resources).forEach { (abstract, endpoint) ->
                if (secretsMap.containsKey(abstract)) {
                    // The key is the secret itself and the value is the endpoint.
                    this[secretsMap[abstract].toString()] = endpoint
                }
            }
        }
    }
}
