/*
 * Builds SVG icon URLs on Google Cloud Storage from a bucket and an asset version that are
 * resolved lazily and cached in this object. Every URL getter first calls loadConfig. It fills
 * only the fields still null, taking dependencies from the Koin global context, so Koin must
 * already be started.
 */
package com.calberio.core.util

import android.content.Context
import android.content.SharedPreferences
import com.calberio.model.core.data.network.AppNetworkManager
import config.R
import org.koin.core.context.GlobalContext

object IconUrlBuilder {

    private var assetVersion: Int? = null
    private var assetBucket: String? = null

    fun getIconUrl(iconName: String): String {
        loadConfig()
        return "https://storage.googleapis.com/$assetBucket/$assetVersion/android/$iconName.svg"
    }

    fun getPlainIconUrl(iconName: String): String {
        return getIconUrl(iconName)
    }

    fun getCommercialIconUrl(iconName: String): String {
        loadConfig()
        return "https://storage.googleapis.com/$assetBucket/$assetVersion/android/commercial_mode/$iconName.svg"
    }

    fun loadConfig() {
        // After both fields are set, later calls return at once. They are never reset, so a
        // changed stored API address has no effect while the process lives.
        if(assetBucket != null && assetVersion != null) return
        val context = GlobalContext.get().get<Context>()
        val appNetworkManager = GlobalContext.get().get<AppNetworkManager>()
        val sharedPreferences = GlobalContext.get().get<SharedPreferences>()
        if(assetVersion == null) assetVersion = appNetworkManager.getId()
        if(assetBucket == null) {
            val apiUrl = sharedPreferences.getString(
                "KEY_ADDRESS_IP_CUSTOM_2",
                context.getString(R.string.ip_default)
            )
            val prodAuthority = context.getString(R.string.ip_domain_prod)
            // A null stored address counts as non-production, which selects the dev bucket.
            val isProd = apiUrl?.contains(prodAuthority) == true
            assetBucket = if(isProd) {
                "example-assets-prod"
            } else {
                "example-assets-dev"
            }
        }
    }
}
