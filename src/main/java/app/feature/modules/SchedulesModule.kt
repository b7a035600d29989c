/*
 * Descriptor for the schedules module, which also holds a nested disruption module descriptor.
 * Both have null preference keys. The nested object builds the argument Bundle carrying a
 * disruption id.
 */
package app.feature.modules

import android.os.Bundle
import app.util.bundleOf
import kotlin.time.Duration.Companion.seconds

object SchedulesModule : AppModule {
    const val NAME = "schedules"
    const val MODULE_CLASS_NAME = "com.calberio.feature.schedules.koin.SchedulesModules"
    /**
     * A kotlin.time.Duration of 30 seconds, not a raw number.
     */
    val refreshIntervalMillis = 30.seconds

    override val name: String = NAME
    override val prefKey: String? = null
    override val moduleClassName = MODULE_CLASS_NAME

    object SchedulesDisruptionModule : AppModule {
        const val NAME = "traffic_info_v2"
        const val MODULE_CLASS_NAME = "com.calberio.feature.schedules.disruptions.koin.DisruptionModule"

        override val name: String = NAME
        override val prefKey: String? = null
        override val moduleClassName = MODULE_CLASS_NAME

        /**
         * Uses app.util.bundleOf rather than the androidx one, and stores the id under "args-id".
         */
        fun createDisruptionArgs(disruptionId: String): Bundle {
            return bundleOf("args-id" to disruptionId)
        }
    }
}
