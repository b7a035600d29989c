package app.milevex.koin

import app.feature.modules.AppModule

/**
 * The modules class is named as a string, so renaming that class means updating it here too.
 */
object IdfmKoinModule : AppModule {
    override val description: String? = null
    override val name = "idfm"
    override val modulesClassName = "com.app.idfm.koin.IdfmModules"
}
