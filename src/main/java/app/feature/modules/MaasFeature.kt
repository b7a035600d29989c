/*
 * Describes the maas module and groups helpers that build Bundles or key strings for its screens.
 * Each helper computes its result from its arguments alone, except getSupportFragmentClassName,
 * which also asks the Context whether the enterprise module is enabled.
 */
package app.feature.modules

import android.content.Context
import androidx.core.os.bundleOf
import app.enterprise.koin.EnterpriseKoinModule

object MaasFeature : AppModule {

    override val name: String
        get() = featureName
    private val featureName = "maas"
    override val prefKey: String? get() = preferenceKey

    /**
     * With no declared type this is inferred as Nothing?, so it can only hold null.
     */
    private val preferenceKey = null

    override val moduleClassName: String? get() = koinModuleClassName
    private const val koinModuleClassName = "com.calberio.maas.koin.MaasServiceModules"

    object UrlBundles {
        fun createUrlArgs(url: String) = bundleOf(
            "url" to url
        )
    }

    object TalnotorBundles {
        fun createTalnotorArgs(dockId: String, stationId: String, operatorId: String?) = bundleOf(
            "ARGS_CONTEXT" to "Talnotor",
            "ARGS_DOCK_ID" to dockId,
            "ARGS_STATION_ID" to stationId,
            "ARGS_OPERATOR_ID" to operatorId
        )
    }

    object PreFillKeys {
        fun createPreFillKey(fieldName: String): String {
            // For example, fieldName email yields INTENT_PRE_FILL_email; the name is used as
            // given, with no case change.
            return "INTENT_PRE_FILL_$fieldName"
        }
    }

    object MaasSupportBundles {
        fun getSupportFragmentClassName(context: Context): String? {
            @Suppress("KotlinConstantConditions")
            return when {
                context.isFeatureEnabled(EnterpriseKoinModule) -> "com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportFragment"
                else -> null
            }
        }

        fun createBrandArgs(brandId: String) = bundleOf("brandId" to brandId)

    }
}
