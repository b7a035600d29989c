/*
 * AppModule entry named idfm that names its module class as a string, with a null preference key
 * and description.
 */
package app.milevex.koin

import app.feature.modules.AppModule

object IdfmKoinModule : AppModule {
    val description: String? = null
    override val name = "idfm"
    override val prefKey: String? = null
    override val moduleClassName = "com.app.idfm.koin.IdfmModules"
}
