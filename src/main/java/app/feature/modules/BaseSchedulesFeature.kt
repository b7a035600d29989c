/*
 * Describes the instant_base_schedules module, which has neither a preference key nor a module
 * class name, and packs navigation arguments into Bundles under fixed string keys. Each helper
 * builds and returns a fresh Bundle with bundleOf and keeps no state, so whoever reads these
 * Bundles must use the same key strings.
 */
package app.feature.modules

import android.os.Bundle
import androidx.core.os.bundleOf
import app.placedetail.ItemDetailContext
import app.placedetail.PlaceItem
import intentcontext.IntentContext
import transit.schedule.Place

object BaseSchedulesFeature : AppModule {
    override val prefKey: String? get() = preferenceKey
    override val moduleClassName: String? get() = koinModuleClassName

    private val preferenceKey: String? = null
    private val koinModuleClassName: String? = null

    /**
     * This reads featureName above its declaration and still gets the text because const values
     * are inlined; a plain val would still be null when this line runs.
     */
    override val name: String = featureName

    private const val featureName: String = "instant_base_schedules"

    /**
     * A null tagScreen becomes a null entry under INTENT_TAG_SCREEN, and resTitle is stored as the
     * raw Int.
     */
    fun createWebArgs(url: String, resTitle: Int, tagScreen: String? = null): Bundle {
        val args = bundleOf(
            "INTENT_HTML" to url,
            "INTENT_TITLE" to resTitle,
            "INTENT_TAG_SCREEN" to tagScreen
        )
        return args
    }

    object PlaceContextBundles {
            fun createPlaceArgs(placeId: String, brandId: String): Bundle {
                return bundleOf(
                    "currentContext" to PlaceItem.Place(
                        placeId,
                        brandId
                    )
                )
            }
        /**
         * Unlike createPlaceArgs, this also adds callContext, which may be null, and date beside
         * the currentContext entry.
         */
        fun createPoiArgs(poi: Place, placeItemId: String, callContext: String?, date: String, brandId: String): Bundle {
            return bundleOf(
                "currentContext" to PlaceItem.PlacePoi(
                    poi,
                    placeItemId,
                    brandId
                ),
                "callContext" to callContext,
                "date" to date
            )
            }
        }

    object ItemContextBundles {
        fun createVehicleArgs(brandId: String, vehicleName: String): Bundle {
            return bundleOf("itemContext" to ItemDetailContext.ReturnCode(brandId, vehicleName))
        }
        fun createBrandItemArgs(brandId: String): Bundle {
            return bundleOf("itemContext" to ItemDetailContext.LockCode(brandId))
        }
        fun createVehicleDetailArgs(brandId: String, vehicleName: String): Bundle {
            return bundleOf("itemContext" to ItemDetailContext.UnlockCode(brandId, vehicleName))
        }
    }

    object IntentContextBundles {
        fun createIntentContextArgs(placeId: String): Bundle {
            return bundleOf("intent-context" to IntentContext.FromPlace(placeId))
        }
    }
}
