/*
 * Groups the application module and the journey repository, and exposes one logger shared by all
 * instances.
 */
package app.settings.core

import app.autostart.CsApplicationModule
import app.journey.JourneyRepository
import logging.Logger2

class CsModule(
    val csApplicationModule: CsApplicationModule,
    val configuration: JourneyRepository,
) {

    companion object {
        @JvmField
        val defaultLogger: Logger2 = Logger2()
    }
}
